/*
 * Holds a composite long image URL and the response code for it.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 合成图片bean
 */
public class ImageCommodityBean implements Serializable {

    public String longImageURL;//长图
    public String response;//长图返回结果，1:访问正常。

}
