/*
 * Pairs an icon with a title for one after-sale progress step; both can come from XML attributes,
 * and the title can also be changed later through setTitle.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;

public class AfterSaleProgressView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;

    public AfterSaleProgressView(Context context) {
        super(context);
        initView(context);
    }

    public AfterSaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Styleable indexes: 0 is the icon drawable, 1 the title text and 2 a colour string such
        // as "#FF0000" for Color.parseColor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AfterSaleItem);
        String title = a.getString(1);
        Drawable icon = a.getDrawable(0);
        String color = a.getString(2);
        // The icon is applied as the ImageView background, not as its image source.
        iconView.setBackground(icon);
        titleView.setText(title);
        // Without a colour attribute, the title keeps the colour defined in the layout.
        if (color != null && !"".equals(color)) {
            titleView.setTextColor(Color.parseColor(color));
        }
        a.recycle();
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_after_sale, this);
        iconView = (ImageView) findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.tv);
    }

    public void setTitle(String text){
        titleView.setText(text);
    }
}
