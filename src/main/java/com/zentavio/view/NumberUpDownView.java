/*
 * A counter with minus and plus buttons around a number shown in a TextView. The displayed text is
 * the live value: each button parses it, writes it back one lower or one higher and then calls the
 * matching public listener. A TextWatcher on the same text greys out and disables a button
 * whenever the value equals minValue or maxValue. The styled attributes and setValues supply the
 * starting value and the bounds, and getNumber reads the text back.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;

/**
 * 加减控件。
 */
public class NumberUpDownView extends RelativeLayout {

	/**
	 * 数值TextView。
	 */
	private TextView numberText;
	
	/**
	 * 加减按钮。
	 */
	private Button minusButton, plusButton;
	
	/**
	 * 当前数值。
	 */
	private int count = 1;

	/**
	 * 最小值。
	 */
	private int minValue = 1;

	/**
	 * 最大值。
	 */
	private int maxValue = 1;
	
	/**
	 * 减按钮的监听器。
	 */
	public View.OnClickListener minusClickListener;
	
	/**
	 * 加按钮的监听器。
	 */
	public View.OnClickListener plusClickListener;

	/**
	 * 加减控件构造器。
	 * 
	 * @param context 上下文。
	 */
	public NumberUpDownView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 加减控件构造器。
	 * @param context 上下文。
	 * @param attrs 属性。
	 */
	public NumberUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
		// Attribute index 0 is read into count, 2 into minValue and 1 into maxValue; an absent or
		// empty attribute keeps the default of 1.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AfterSaleNumber);
		String value = a.getString(0);
		if (null != value && !"".equals(value)) {
			count = Integer.parseInt(value);
		}
		value = a.getString(2);
		if (null != value && !"".equals(value)) {
			minValue = Integer.parseInt(value);
		}
		value = a.getString(1);
		if (null != value && !"".equals(value)) {
			maxValue = Integer.parseInt(value);
		}
		a.recycle();
		// initView already showed the default count against the default bounds; setting the text
		// again makes the watcher re-check both buttons against the bounds just read.
		numberText.setText(count + "");
	}

	/**
	 * 初始化界面。
	 * 
	 * @param context 上下文。
	 */
	private void initView(Context context) {
		
		inflate(context, R.layout.number_up_down_layout, this);
		
		numberText = (TextView) findViewById(R.id.tv);
		
		minusButton = (Button) findViewById(R.id.btn_minus);
		plusButton = (Button) findViewById(R.id.btn_plus);
		
		numberText.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int v = Integer.parseInt(s.toString());
				// Only equality is checked: with bounds 1 and 5, a value of 1 disables minus, 3
				// enables both, and 5 disables plus.
				if(v == minValue){
					minusButton.setBackgroundResource(R.drawable.shopcar_minus_no);
					minusButton.setClickable(false);
				}else{
					minusButton.setBackgroundResource(R.drawable.shopcar_minus_yes);
					minusButton.setClickable(true);
				}
				if(v == maxValue){
					plusButton.setBackgroundResource(R.drawable.shopcar_add_no);
					plusButton.setClickable(false);
				}else{
					plusButton.setBackgroundResource(R.drawable.shopcar_add_yes);
					plusButton.setClickable(true);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		
		minusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int oldNumber =
					Integer.parseInt(numberText.getText().toString().trim());
				// Setting the text runs the watcher before the outer listener below, so that
				// listener already sees the new number through getNumber.
				numberText.setText(oldNumber - 1 + "");
				
				if (null != minusClickListener){
					minusClickListener.onClick(v);
				}
			}
		});
		
		plusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int oldNumber =
					Integer.parseInt(numberText.getText().toString().trim());
				numberText.setText(oldNumber + 1 + "");
				
				if (null != plusClickListener){
					plusClickListener.onClick(v);
				}
			}
		});

		numberText.setText(count + "");
	}
	
	/**
	 * 隐藏按钮。
	 */
	public void hideButtons() {
		plusButton.setVisibility(View.GONE);
		minusButton.setVisibility(View.GONE);
	}
	
	/**
	 * 获取当前数值。
	 * 
	 * @return 当前数值。
	 */
	public int getNumber(){
		
		// Reads the displayed text rather than the count field, so it includes button clicks;
		// count only holds the value last set.
		return Integer.parseInt(numberText.getText().toString().trim());
	}

	/**
	 * 设置值、最小值、最大值。
	 * 
	 * @param count  当前值。
	 * @param minValue 最小值。
	 * @param maxValue 最大值。
	 */
	public void setValues(int count, int minValue, int maxValue) {
		this.count = count;
		this.minValue =minValue;
		this.maxValue = maxValue;
		numberText.setText(this.count + "");
		// When the value and the maximum are both 1, both buttons are hidden; nothing in this
		// class makes them visible again.
		if(count == 1 && maxValue == 1){
			hideButtons();
		}
		// A maximum of 0 replaces the value just shown with 0.
		if(maxValue == 0){
			numberText.setText("0");
			hideButtons();
		}
	}

}
