/*
 * Shows the bind-success screen with the text from the "content" extra. The bind button, the head
 * back button and system back all go through one handler, which sets a result code chosen by the
 * "from" extra before closing.
 */
package com.zentavio.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;

public class CBindResultActivity extends BaseActivity{
	public static final int RESULT_BIND = 5;
	private RelativeLayout activityHead;
	private Button binding;
	private TextView content;
	private String flag;
	// 用于区分要返回到那个view
	private int from;

	private void findHeadViewById() {
		//标题
		TextView textHead = (TextView) activityHead.findViewById(R.id.title);
		textHead.setText("绑定成功");
		//返回按钮布局控件
		TextView textBackView=(TextView) activityHead.findViewById(R.id.textBack);
		textBackView.setVisibility(View.VISIBLE);
		textBackView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onGoCenterOrBackClick();
			}
		});
	}
	
	/**
	 * FROM_AFTER_SALE_RETURN_GOODS returns VERIFY_SUCESS_REQUEST_CODE and FROM_CPAYMENT returns
	 * RESULT_BIND (5); any other origin closes with no result set. The super call is needed
	 * because this class's own onBackPressed calls this method.
	 */
	private void onGoCenterOrBackClick(){
		if(from == CBindMobileActivity.FROM_AFTER_SALE_RETURN_GOODS ){
			setResult(CBindMobileActivity.VERIFY_SUCESS_REQUEST_CODE);
			CBindResultActivity.super.onBackPressed();
		}else if(from==CBindMobileActivity.FROM_CPAYMENT){
			setResult(RESULT_BIND);
			CBindResultActivity.super.onBackPressed();
		}else{
			CBindResultActivity.super.onBackPressed();
		}
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		LinearLayout activityBody = (LinearLayout) this.getLayoutInflater().inflate(R.layout.bingresultactivity, null);

		binding = (Button) activityBody.findViewById(R.id.binding);
		flag = this.getIntent().getStringExtra("flag");
		content = (TextView) activityBody.findViewById(R.id.content);
		String str = this.getIntent().getStringExtra("content");
		content.setText(str);
		binding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onGoCenterOrBackClick();
			}
		});
		// An absent "from" extra yields -1.
		from = getIntent().getIntExtra("from", -1);
		return activityBody;
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}
	
	@Override
	public void onBackPressed() {
		onGoCenterOrBackClick();
	}

}
