/*
 * Describes one topic banner: its id, open flag, header picture and link_type, which chooses how a
 * tap is handled. It is Serializable with a fixed serialVersionUID, so instances can be stored or
 * passed between components.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * "id":"上的id", "is_open":1, "head_pic":"", "link_type":1 //跳转类型 1 h5, 2 头条
 */
public class Topic implements Serializable{

    /**
     * Keeping this value fixed lets serialized instances still deserialize after compatible field
     * changes; changing it makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 34993483498934L;

    /**
     * 上面的id
     */
    private String id;
    /**
     * Primitive int, so a value that was never set reads as 0.
     */
    private int    is_open;
    private String head_pic;

    public String getHead_pic() {
        return head_pic;
    }

    public String getId() {
        return id;
    }

    public int getIs_open() {
        return is_open;
    }

    /**
     * 跳转类型 1 h5, 2 头条, 11 兑换, 12双11
     */
    private int    link_type;


    /**
     * Returns 0 when never set, which matches none of the listed jump types.
     */
    public int getLink_type() {
        return link_type;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    @Override
    public String toString() {
        return "Topic{" +
                "id='" + id + '\'' +
                ", is_open=" + is_open +
                ", head_pic='" + head_pic + '\'' +
                ", link_type=" + link_type +
                '}';
    }
}
