/*
 * Declares an empty class with no fields or methods.
 */
package com.zentavio.view;

public class UnusedPlaceholder {
}
