/*
 * Event whose constructor sets a type code and an id; cid and Sid start as empty strings and can
 * only be filled afterwards.
 */
package com.zentavio.bean;

public class SecKillTimeEvent {
    public int type;// 0：秒杀专场， 商品列表刷新
    // 1: 获取秒杀列表
    // 2：时间表下指向秒杀专场
    // 3: 时间表下指向券列表
    public String id;
    public String cid = "";
    public String Sid = "";

    public SecKillTimeEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
