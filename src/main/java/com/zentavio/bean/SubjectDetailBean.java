/*
 * Describes one entry of a subject page: type and type_argu select the target page, and enable is
 * a label flag, all kept as strings.
 */
package com.zentavio.bean;

public class SubjectDetailBean {
    public String type;
    public String type_argu;
    public String link_title;
    public String image;
    public String subject_desc;
    public String enable;

    /**
     * The explicit no-argument constructor leaves every field null.
     */
    public SubjectDetailBean( ) {

    }

    @Override
    public String toString() {
        return "SubjectDetailBean [type=" + type +
                ", type_argu=" + type_argu +
                ", link_title=" + link_title +
                ", image=" + image +
                ", subject_desc=" + subject_desc +
                ", enable=" + enable +
                "]";
    }
}
