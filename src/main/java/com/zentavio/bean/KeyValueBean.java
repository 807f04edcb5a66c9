/*
 * Holds a name with one or two key-value string pairs; the constructors fill the name and first
 * pair, and optionally the second pair.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * @describe：存放键值对的对象
 */
public class KeyValueBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String key;
    public String value;
    public String key2;
    public String value2;

    /**
     * Leaves every field null.
     */
    public KeyValueBean() {
        super();
    }

    @Override
    public String toString() {
        return "KeyValuebean [ name=" + name + " key=" + key +
                " value=" + value + " key2=" + key2
                + " value2=" + value2 + "]";
    }

    /**
     * key2 and value2 stay null here, and toString prints them as null.
     */
    public KeyValueBean(String name, String key, String value) {
        super();
        this.name = name;
        this.key = key;
        this.value = value;
    }

    public KeyValueBean(String name, String key, String value, String key2, String value2) {
        super();
        this.name = name;
        this.key = key;
        this.value = value;
        this.key2 = key2;
        this.value2 = value2;
    }


}
