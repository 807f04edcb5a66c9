/*
 * Holds an alarm's id, commodity code, seckill id and request code.
 */
package com.zentavio.bean;

public class MyAlarmBean {

    public int id;

    public String commodityCode;//商品Code

    public String secKillId;//秒杀编号, 只针对秒杀

    public int requestCode;
}
