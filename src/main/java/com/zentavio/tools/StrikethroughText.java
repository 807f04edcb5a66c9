/*
 * Wraps a string in a SpannableString whose strikethrough span covers every character, from index
 * 0 to its length.
 */
package com.zentavio.tools;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

/**
 * 为文字添加删除线
 */
public class StrikethroughText {

    public static SpannableString strikethrough(String content){
        SpannableString ss = new SpannableString(content);

        ss.setSpan(new StrikethroughSpan(),0,content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
