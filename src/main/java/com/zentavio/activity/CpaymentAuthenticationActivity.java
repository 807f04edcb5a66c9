/*
 * Builds its head and scrolling body through BaseActivity's hooks and prefills the fields from the
 * card_name and card_num extras. The head's back and save texts share one click handler, and the
 * server's reply comes back through inflateContentViews.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.AddCardBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;

/**
 * 填写身份证信息: name and ID number for a cross-border order, saved with 201504; the checkout
 * screen gets RESULT_AUTHENTICATION and checks out again.
 */
public class CpaymentAuthenticationActivity extends BaseActivity implements View.OnClickListener {
	private TextView textBack;
	private EditText cardName;
	private EditText cardNum;

	@Override
	protected void initialize() {
		// Flags BaseActivity reads when it builds this screen.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected View createHead() {
		View head = getLayoutInflater().inflate(R.layout.activity_head, null);
		textBack = (TextView) head.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(this);
		((TextView) head.findViewById(R.id.title)).setText("身份证信息");
		TextView textNext = (TextView) head.findViewById(R.id.textNext);
		textNext.setVisibility(View.VISIBLE);
		textNext.setText("保存");
		textNext.setOnClickListener(this);
		return head;
	}

	@Override
	protected View createScrollBody() {
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		// A missing extra gives null, and setText(null) leaves the field empty.
		cardName = addField(body, "请输入真实姓名", getIntent().getStringExtra("card_name"));
		cardNum = addField(body, "请输入身份证号码", getIntent().getStringExtra("card_num"));
		return body;
	}

	private EditText addField(LinearLayout body, String hint, String value) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setText(value);
		body.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return edit;
	}

	@Override
	public void onClick(View v) {
		// Any other click comes from the save text, the only other view given this listener.
		if (v == textBack) {
			finish();
			return;
		}
		String name = cardName.getText().toString().trim();
		String num = cardNum.getText().toString().trim();
		// Both values are trimmed first, so spaces alone count as empty and nothing is sent.
		if ("".equals(name) || "".equals(num)) {
			showSimpleAlertDialog("请填写姓名和身份证号码");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("card_name", name);
		params.put("card_num", num);
		// A new handler is made for each save and kept in mRequestTask.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_ADD_ID_CARD, params);
	}

	@Override
	public void inflateContentViews(Object result) {
		// The base handling runs first for every result; only an AddCardBean closes the screen, so
		// other replies leave the form open.
		super.inflateContentViews(result);
		if (result instanceof AddCardBean) {
			setResult(CPaymentActivity.RESULT_AUTHENTICATION, new Intent());
			finish();
		}
	}
}
