/*
 * Event object that carries one flag saying whether the favorite state changed.
 */
package com.zentavio.bean;

public class NewFavoritiEvent {
    public boolean isChangeState;

    public NewFavoritiEvent(boolean isChangeState) {
        this.isChangeState = isChangeState;
    }
    
}
