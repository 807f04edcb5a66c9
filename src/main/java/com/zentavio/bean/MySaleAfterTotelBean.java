/*
 * Holds a page of after-sale applications: an int total page count, a response string and a list
 * of ApplysList entries.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class MySaleAfterTotelBean implements Serializable{
    private static final long serialVersionUID = -1766624773981781352L;
    public int totalpage;
    /**
     * response is private and reached only through its getter and setter, while totalpage and
     * applys_list are public fields as well as having accessors.
     */
    private String response;
    public List<ApplysList> applys_list;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<ApplysList> getApplys_list() {
        return applys_list;
    }

    public void setApplys_list(List<ApplysList> applys_list) {
        this.applys_list = applys_list;
    }
    
    
}
