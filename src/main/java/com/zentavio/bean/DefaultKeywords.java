package com.zentavio.bean;

import java.io.Serializable;

/**
 * type holds one of the codes below as text, not as an int.
 */
public class DefaultKeywords implements Serializable {
    public String keyWordName;//文字
    /**
     * 0 :品牌页, 普通效果
     * 1 :品牌页,去掉LOGO
     * 2 :特卖惊爆价列表
     * 3 :标签列表
     * 4 :单个标签商品列表(搜索)
     * 5 :搜索页
     * 6 :自选页
     * 7 :至尊特卖
     */
    public String type;
    public String type_argu;//参数

}
