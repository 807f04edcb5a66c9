/*
 * Carries the filter conditions as one raw JSON string, unparsed here.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ListFilterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 带有筛选条件的json
     */
    public String jsonAllList;

    @Override
    public String toString() {
        // Prints the whole JSON string inside brackets.
        return "ListFilterBean [" + jsonAllList + "]";
    }

}
