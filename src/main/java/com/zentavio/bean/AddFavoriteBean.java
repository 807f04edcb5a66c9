/*
 * Carries one string field that holds the result of adding a favorite.
 */
package com.zentavio.bean;

public class AddFavoriteBean {
    public String addFavorite;
}
