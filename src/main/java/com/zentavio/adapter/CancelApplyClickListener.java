/*
 * Click handler for a record's cancel button: it asks for confirmation in an AlertDialog on the
 * adapter's activity. The dialog's button listeners keep this object so they can reach the adapter
 * and the item.
 */
package com.zentavio.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ApplysList;

/**
 *@fileName CancelApplyClickListener.java
 *@description 撤消售后申请
 */
class CancelApplyClickListener implements View.OnClickListener {
	
	final SalRecordsAdapter adapter;
	final ApplysList applyItem;
	CancelApplyClickListener(SalRecordsAdapter adapter, ApplysList applyItem){
		this.adapter = adapter;
		this.applyItem = applyItem;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
            // The dialog is only built and shown here. No request is sent until
            // ConfirmCancelListener runs on the positive button.
            new AlertDialog.Builder(adapter.activity)
                    .setTitle(R.string.tip_title1)
                    .setMessage("确定撤销本次售后申请吗？")
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .setPositiveButton("确定", new ConfirmCancelListener(this)).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
