/*
 * Holds two string values on one lazily created shared instance; both stay null until set.
 */
package com.zentavio.tools;

public class SessionStore {
    private String first;

    private String second;

    private static SessionStore	instance;

    public static SessionStore getInstance() {
        // The instance is created on the first call and reused afterward.
        if (null == instance) {
            instance = new SessionStore();

        }

        return instance;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
