/*
 * Carries a text message, a show flag, or a type with a cart selection string, depending on which
 * constructor is used.
 */
package com.zentavio.bean;

public class Event {

    private String msg;
    private int ishow;
    private int type;
    private String nowAllselectCar;

    /**
     * Each constructor sets only its own fields; the rest stay null or zero, so readers must know
     * which form was sent.
     */
    public Event(String msg) {
        super();
        this.msg = msg;
    }

    public int getIshow() {
        return this.ishow;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getNowAllselectCar() {
        return this.nowAllselectCar;
    }

    public int getType() {
        return this.type;
    }

    public Event(int ishow) {
        super();
        this.ishow = ishow;
    }

    public Event(int type, String nowAllselectCar) {
        super();
        this.type = type;
        this.nowAllselectCar = nowAllselectCar;
    }


}
