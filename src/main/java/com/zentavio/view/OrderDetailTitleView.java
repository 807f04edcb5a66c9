/*
 * A title row with an icon, a text and an underline inflated from view_order_detail_title. The XML
 * constructor fills the icon and text from styled attributes, setTitle replaces the text and
 * hideLine removes the underline.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;

/**
 * 订单详情页所用标题栏
 * 
 */
public class OrderDetailTitleView extends LinearLayout {

	/**
	 * 左侧图标。
	 */
	private ImageView icon;

	/**
	 * 显示文字。
	 */
	private TextView titleView;

	private View lineView;

	/**
	 * 构造器。
	 * 
	 * @param context 上下文。
	 * @param attrs 属性。
	 */
	public OrderDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
		// From the MoreItem attribute set, index 1 is the title and index 0 the icon drawable; the
		// array is recycled once both are applied.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreItem);
		String title = a.getString(1);
		Drawable i = a.getDrawable(0);
		icon.setImageDrawable(i);
		titleView.setText(title);
		a.recycle();
	}

	/**
	 * 构造器。
	 * 
	 * @param context 上下文。
	 */
	public OrderDetailTitleView(Context context) {
		// Built in code, the icon and title stay as the layout defines them until setTitle is
		// called.
		super(context);
		initView(context);
	}
	
	/**
	 * 初始化View。
	 * 
	 * @param context 上下文。
	 */
	private void initView(Context context) {
		inflate(context, R.layout.view_order_detail_title, this);
		icon = (ImageView) findViewById(R.id.iv);
		titleView = (TextView) findViewById(R.id.tv);
		lineView = findViewById(R.id.view_line);
	}
	
	/**
	 * 不显示下划线
	 */
	public void hideLine() {
		lineView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
