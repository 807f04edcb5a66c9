/*
 * Thin helper around an AlertDialog that uses a full-screen style. createDialog must be called
 * first, because every other method goes through the dialog field. Views are looked up in the
 * dialog's window, so a content layout must be set before findView or any click binding.
 */
package com.zentavio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

public class CustomAlertDialog {

	AlertDialog dialog;
	Context context;

	public CustomAlertDialog(Context context){
		this.context = context;
	}
	
	public AlertDialog createDialog() {

	    dialog = new AlertDialog.Builder(context,R.style.dialog_fullscreen).create();
		return dialog;
	}

	public View findView(int id) {
		return dialog.getWindow().findViewById(id);
	}

	/**
	 * Makes the view with this id close the dialog when clicked.
	 */
	public void bindDismissClick( int id){
		setOnViewClick(id, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	public void setContentLayout( int layoutID){
		dialog.getWindow().setContentView(layoutID);
	}

	public void setOnViewClick( int id,View.OnClickListener listener) {
		findView(id).setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}
	
}
