/*
 * Serializable holder for one ad: an id, two image fields, display and skip types, and an extra
 * condition. Its toString quotes each field.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class Ads implements Serializable {
    /**
     * The serial version is fixed, so stored forms stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 887878878787L;

    public String id;
    public String adImg;
    public String adImgNo2;
    public String showTyep;
    public String skipType;
    public String extendCondition;

    @Override
    public String toString() {
        return "Ads{" +
                "id='" + id + '\'' +
                ", adImg='" + adImg + '\'' +
                ", adImgNo2='" + adImgNo2 + '\'' +
                ", showTyep='" + showTyep + '\'' +
                ", skipType='" + skipType + '\'' +
                ", extendCondition='" + extendCondition + '\'' +
                '}';
    }
}
