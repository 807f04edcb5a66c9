package com.zentavio.tools;

// Held by Home_item_5Adapter; it is used for nothing else.
public class ViewUtils {
}
