/*
 * Checked exception for application errors, with or without a message.
 */
package com.zentavio.tools;

public class AppException extends Exception {

    private static final long serialVersionUID = -8681227563474212910L;

    public AppException() {
        super();
    }

    public AppException(String detailMessage) {
        super(detailMessage);
    }

}
