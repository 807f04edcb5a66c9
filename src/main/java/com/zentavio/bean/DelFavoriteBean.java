/*
 * Carries the result code of removing a favorite as a single string.
 */
package com.zentavio.bean;

public class DelFavoriteBean {
    /**
     * 0=取消收藏失败；1=取消收藏成功
     */
    public String favoritedel;

}
