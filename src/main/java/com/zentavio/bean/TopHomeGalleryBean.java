package com.zentavio.bean;

/**
 * 顶部九宫格
 */
public class TopHomeGalleryBean extends ImageBean {
}
