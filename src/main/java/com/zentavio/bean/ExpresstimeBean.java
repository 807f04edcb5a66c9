/*
 * Pairs a delivery time slot id with its text description, both as public strings.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ExpresstimeBean implements Serializable {

    /**
     * id:配送时间段,desc:配送时间段的文本描述
     */
    public String id;
    public String desc;

    @Override
    public String toString() {
        return "ExpresstimeBean id:" + id + " desc" + desc;
    }
}
