/*
 * Builds a title row of icon, title and subtitle from the view_submit_title layout. The XML
 * constructor also reads an icon and title from the MoreItem styleable; later code changes the
 * texts through the setters or the exposed TextViews.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;

public class SubmitTitleView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    public SubmitTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public SubmitTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);

        // 获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoreItem);
        // Indexes are positions in the R.styleable.MoreItem array: 1 is read as the title, 0 as
        // the icon; a missing title sets null, which shows empty text.
        String title = typedArray.getString(1);
        Drawable drawable = typedArray.getDrawable(0);

        // 对控件进行赋值
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        titleView.setText(title);

        // 回收
        typedArray.recycle();
    }

    /**
     * Must run before the attributes are applied, since it assigns the three view fields they
     * write to.
     */
    private void initViews(Context context) {
        // Passing this as root attaches the layout and returns this view, so the lookups search
        // the inflated children.
        View inflate = View.inflate(context, R.layout.view_submit_title, this);

        iconView = (ImageView) inflate.findViewById(R.id.iv);
        titleView = (TextView) inflate.findViewById(R.id.tv);
        subtitleView = (TextView) inflate.findViewById(R.id.tv02);
    }

    /**
     * 获取“标题”对应的控件
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取“副标题”对应的控件
     */
    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * 设置标题文本
     *
     * @param titleText
     *            标题文本
     */
    public void setTitleText(CharSequence titleText) {
        titleView.setText(titleText);
    }

    /**
     * 设置副标题文本
     *
     * @param subtitleText
     *            副标题文本
     */
    public void setSubtitleText(String subtitleText) {
        subtitleView.setText(subtitleText);
    }
}
