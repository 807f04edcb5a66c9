/*
 * Groups server messages into three Msg lists and a flat showList of DataBean rows, where each row
 * pairs an int type with one Msg for display. The three source lists stay null until assigned, and
 * nothing in this class fills showList.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean {

    public String response;
    public List<Msg> systemMessage; //资讯
    public List<Msg> labourMessage; //快报
    public List<Msg> messageData; //消息记录
    /**
     * Created eagerly, so rows can be added without a null check.
     */
    public ArrayList<DataBean> showList = new ArrayList<>(); //显示数据

    public static class DataBean {

        public int type;
        public Msg msg;

        /**
         * The no-arg constructor leaves type at 0 and msg null.
         */
        public DataBean() {}

        public DataBean(int type, Msg msg) {
            this.type = type;
            this.msg = msg;
        }

    }

    /**
     * 消息对象
     * 
     */
    public static class Msg {

        public String id; //消息ID
        public String messageContent; //消息内容
        public String messageDate; //消息时间
        public String messageImage; //消息图片路径
        public String messageTitle;//消息标题
        public String type; //消息数据对应表
        public String type_argu; //消息数据对应id
        public String messageType;//消息二级标题
    }
}
