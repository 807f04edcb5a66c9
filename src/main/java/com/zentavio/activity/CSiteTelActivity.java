/*
 * Customer-service phone page. createScrollBody wires two rows to onClick, and each row opens the
 * phone dialer with its own preset number, while createHead only sets the title text. initialize
 * sets the base-class layout flags and turns the menu bar on.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

/**
 * <ul>
 * <li>页面描述：客服热线</li>
 * </ul>
 */
public class CSiteTelActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Reused for whichever dial intent was built last.
	 */
	private Intent intent;
	private LinearLayout linCallOne;
	private LinearLayout linCallTwo;

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数 - 重写父类函数--创建页面的头Head</li>
	 * <li>功能详细描述： 重写父类函数--创建页面的头Head</li>
	 * </ul>
	 */
	@Override
	public View createHead() {
		LayoutInflater inflater = getLayoutInflater();
		View headLinear = inflater.inflate(R.layout.activity_head, null);
		TextView title = (TextView) headLinear.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("客服电话");
		return headLinear;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数 - 重写父类函数--创建页面滚动的主体Body</li>
	 * <li>功能详细描述： 重写父类函数--创建页面滚动的主体Body</li>
	 * </ul>
	 */
	@Override
	protected View createScrollBody() {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout scrollLinear = (LinearLayout) inflater.inflate(R.layout.site_tel_activity, null);
		linCallOne = (LinearLayout) scrollLinear.findViewById(R.id.linCallOne);
		linCallTwo = (LinearLayout) scrollLinear.findViewById(R.id.linCallTwo);
		// Both rows share onClick, which tells them apart by view id.
		linCallOne.setOnClickListener(this);
		linCallTwo.setOnClickListener(this);
		return scrollLinear;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数- 重写父类函数--初始化activity行为</li>
	 * <li>功能详细描述： 重写父类函数--初始化activity行为</li>
	 * </ul>
	 */
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函 - 重写父类函数--监听页面控件事件</li>
	 * <li>功能详细描述： 重写父类函数--监听页面控件事件</li>
	 * </ul>
	 * 
	 * @param v
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linCallOne:
			// ACTION_DIAL only fills the number into the dialer, and the user still places the
			// call, so no call permission is needed.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000001"));
			startActivity(intent);
			break;
		case R.id.linCallTwo:
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000002"));
			startActivity(intent);
			break;
		case R.id.textBack:
			onBackPressed();
			break;
		default:
			break;
		}
		// Every click is reported to Sensors Data analytics after its action, including ids that
		// match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
