/*
 * Shows a quantity between two stepper buttons for an after-sale request, and the TextView's text
 * holds the current value. Each button click parses that text, adds or subtracts one and writes it
 * back. A TextWatcher on the same text runs on every change and compares the value with minNumber
 * and maxNumber to swap the button drawables and clickability. The bounds come from XML attributes
 * or from setNumberAndRange, which must store them before writing the text so that the watcher
 * compares against the new range.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

public class AfterSaleNumberView extends RelativeLayout {

    private TextView numberText;
    /**
     * Starting value only; clicks change the displayed text, not this field.
     */
    private int number = 1;// 默认
    private int minNumber = 1;
    private int maxNumber = 1;
    private Button minusButton;
    private Button plusButton;

    public AfterSaleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Styleable indexes used here: 0 is the start value, 1 the maximum and 2 the minimum. An
        // absent or empty string keeps the field default of 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AfterSaleNumber);
        String sNumber = a.getString(0);
        if (sNumber != null && !"".equals(sNumber)) {
            number = Integer.parseInt(sNumber);
        }
        String sMinNumber = a.getString(2);
        if (sMinNumber != null && !"".equals(sMinNumber)) {
            minNumber = Integer.parseInt(sMinNumber);
        }
        String sMaxNumber = a.getString(1);
        if (sMaxNumber != null && !"".equals(sMaxNumber)) {
            maxNumber = Integer.parseInt(sMaxNumber);
        }
        a.recycle();
        // initView already wrote the default 1 while both bounds were 1, so this second write
        // re-runs the watcher with the parsed bounds; for example number 2, min 1 and max 5 leaves
        // both buttons enabled.
        numberText.setText(number + "");
    }

    public AfterSaleNumberView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_after_sale_number, this);
        numberText = (TextView) findViewById(R.id.tv);
        minusButton = (Button) findViewById(R.id.btn_minus);
        plusButton = (Button) findViewById(R.id.btn_plus);

        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // A button is disabled only when the value equals its bound exactly, so a value
                // outside the range leaves both buttons clickable.
                int n = Integer.parseInt(s.toString());
                if (n == minNumber) {
                    minusButton.setBackgroundResource(R.drawable.minus_disable);
                    minusButton.setClickable(false);
                } else {
                    minusButton.setBackgroundResource(R.drawable.minus_enable);
                    minusButton.setClickable(true);
                }
                if (n == maxNumber) {
                    plusButton.setBackgroundResource(R.drawable.add_disable);
                    plusButton.setClickable(false);
                } else {
                    plusButton.setBackgroundResource(R.drawable.add_enable);
                    plusButton.setClickable(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Writing the text fires the watcher, which disables this button once the new
                // value reaches minNumber.
                numberText.setText((Integer.parseInt(numberText.getText().toString().trim()) - 1) + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                numberText.setText((Integer.parseInt(numberText.getText().toString().trim()) + 1) + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        numberText.setText(number + "");
    }

    /**
     * Nothing in this class makes the buttons visible again once they are gone.
     */
    public void hideButtons() {
        plusButton.setVisibility(View.GONE);
        minusButton.setVisibility(View.GONE);
    }

    public int getNumber() {
        // Returns the live value from the text; for example, a start of 2 and one plus click gives
        // 3.
        return Integer.parseInt(numberText.getText().toString().trim());
    }

    // 设置原始数量、最小值、最大值
    public void setNumberAndRange(int number, int minNumber, int maxNumber) {
        // The fields are assigned before setText because the watcher that setText fires compares
        // against minNumber and maxNumber.
        this.number = number;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        numberText.setText(number + "");
        if (number == 1 && maxNumber == 1) {// 如果只有1个商品且只允许1个申请售后，则隐藏两个按钮
            hideButtons();
        }
        // The text is first set to number and then overwritten with 0. The watcher sees 0 equal to
        // maxNumber and disables plus before both buttons are hidden.
        if (maxNumber == 0) {
            numberText.setText("0");// 如果商品允许的最大数量为0，直接显示0
            hideButtons();
        }
    }

}
