package com.zentavio.bean;

import java.io.Serializable;

public class GiveCouponMessageBean implements Serializable {

    /**
     * Defaults are false and empty strings, so an unset bean means a status bar message with no
     * content.
     */
    public boolean isAlertMessage = false; //true 弹框; false 页面status bar提示
    public String content = ""; // 提示框context
    public String showstyle = ""; // 如果为百宝箱则带领用码跳转
    public String image = "";
    public String type = "";//接口返回type字段
    public String type_argu = "";
}
