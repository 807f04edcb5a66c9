/*
 * List adapter for an account's after-sale applications. Each row shows an item's order number,
 * time, product details, type, status and picture, with a button that opens the progress page. A
 * cancel button shows only while the item's cancel flag is "true". The adapter also holds the HTTP
 * client and request parameters that ConfirmCancelListener fills in and uses, and builds request
 * headers from RequestHeaders.buildBaseParams.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.AFterSalRecordsProgressActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ApplysList;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 *@fileName SalRecordsAdapter.java
 *@description 帐号下的售后记录适配器
 */
public class SalRecordsAdapter extends BaseAdapter {

	/** 查询结果列表 */
	private List<ApplysList> applys;
	/**
	 * Package-visible so the cancel listeners can show dialogs, start activities and track events
	 * with it.
	 */
	BaseActivity activity;
	/**
	 * Null until the first confirmed cancel; ConfirmCancelListener replaces it on every confirm.
	 */
	HttpUtils httpClient = null;
	RequestParams requestParams = null;

	public SalRecordsAdapter(BaseActivity activity,
			List<ApplysList> applys) {
		this.activity = activity;
		this.applys = applys;
	}

	/**
	 * Turns each entry of the base parameter map into one header, in the map's iteration order,
	 * and logs each pair. An empty map gives an empty list.
	 */
	public List<Header> buildHeaders() {

		Map<String, String> paramsMap = RequestHeaders
				.buildBaseParams(activity);
		List<Header> hs = new ArrayList<Header>();

		for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
			hs.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.log("httpHeaders[ " + entry.getKey() + "="
					+ entry.getValue() + "]");
		}
		return hs;
	}

	public int getCount() {
		return applys.size();
	}

	public Object getItem(int position) {
		return applys.get(position);
	}

	public long getItemId(int position) {
		// Always 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View v, ViewGroup parent) {
		SalRecordsHolder holder = null;
		final ApplysList applyItem = applys.get(position);
		if (v == null) {
			RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(
					R.layout.sale_records_list_item, null, false);
			v = layout;
			holder = new SalRecordsHolder();
			holder.searchButton = (Button) v.findViewById(R.id.search);
			holder.dealNo = (TextView) v.findViewById(R.id.deal_no);
			holder.time = (TextView) v.findViewById(R.id.time);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.color = (TextView) v.findViewById(R.id.color);
			holder.size = (TextView) v.findViewById(R.id.size);
			holder.count = (TextView) v.findViewById(R.id.count);
			holder.type = (TextView) v.findViewById(R.id.type);
			holder.state = (TextView) v.findViewById(R.id.state);
			holder.shopPic = (ImageView) v.findViewById(R.id.shop_pic);
			holder.cancelButton = (Button) v.findViewById(R.id.cancle);
			v.setTag(holder);
		} else {
			holder = (SalRecordsHolder) v.getTag();
		}
		holder.dealNo.setText(applyItem.getOrderNo());
		holder.time.setText(applyItem.getCreateTime());
		holder.name.setText(applyItem.getName());
		holder.color.setText(applyItem.getColor());
		holder.size.setText(applyItem.getSize());
		holder.count.setText("X" + applyItem.getApplyCount());
		holder.type.setText("类型 : " + applyItem.getType());
		holder.state.setText("状态 : " + applyItem.getStatus());
		ImageUtils.loadImage(activity, applys.get(position).getPic(), holder.shopPic);
		// The button follows the item's cancel flag. CancelApplyCallback sets that flag to "false"
		// after a confirmed cancel or back to "true" otherwise, then redraws the list through this
		// method.
		if ("true".equals(applyItem.getCancel())) {
			holder.cancelButton.setVisibility(View.VISIBLE);
		} else {
			holder.cancelButton.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so a recycled row acts on the item at its current
		// position. The progress button passes that item's applyId to
		// AFterSalRecordsProgressActivity.
		holder.searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("applyId", applyItem.getApplyId());
				intent.setClass(activity, AFterSalRecordsProgressActivity.class);
				activity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Each bind creates a fresh CancelApplyClickListener tied to this adapter and item. The
		// dialog and callback chain uses it to update this row.
		holder.cancelButton.setOnClickListener(new CancelApplyClickListener(this, applyItem));
		return v;
	}

	class SalRecordsHolder {
		Button searchButton; // 查询进度
		Button cancelButton; //撤消售后申请
		TextView dealNo = null;
		TextView time = null;
		TextView name = null;
		TextView color = null;
		TextView size = null;
		TextView count = null;
		TextView type = null;
		TextView state = null;
		ImageView shopPic = null;
	}
}
