/*
 * Serializable holder for one normal picture and an array of large pictures. picNormal starts as
 * an empty string while the array and id start null, and toString prints the array's elements but
 * not id.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.Arrays;

public class BigPicBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 正常流的图片
     */
    public String picNormal = "";
    /**
     * 大图的数组集合
     */
    public String[] picBigList;
    
    public String id;

    @Override
    public String toString() {
	return "picNormal=" + picNormal + ",picBig="
		+ Arrays.toString(picBigList);
    }
}
