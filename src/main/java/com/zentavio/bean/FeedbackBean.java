package com.zentavio.bean;

/**
 * response is text. "0" means an exception occurred, which is distinct from the "2" failure code.
 */
public class FeedbackBean {
    /**
     * 1:意见提交成功, 2=意见提交失败, 0=操作异常
     */
    public String response;
    /**
     * 提交成功或失败错误打印信息
     */
    public String message;

}
