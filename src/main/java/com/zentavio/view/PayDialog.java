/*
 * Builds and shows the dialogs used around payment: a non-cancelable pay-or-cancel prompt, a
 * prompt to bind a mobile number, a one-button message dialog from a custom layout, a
 * delivery-time picker and a plain message. Each show method creates a new AlertDialog and stores
 * it in a field, replacing the previous reference, and the dismiss methods close whatever
 * cancelDialog or deliveryDialog last held. Callers supply the listeners that react to the
 * choices.
 */
package com.zentavio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CBindMobileActivity;
import com.zentavio.adapter.PaySelectAdapter;
import com.zentavio.bean.DeliverTimeBean;
import com.zentavio.bean.SelectionBean;
import com.zentavio.tools.DebugLog;

public class PayDialog {
	
	private AlertDialog cancelDialog;
	
	/**
	 * 标准弹出框。
	 */
	public  AlertDialog currentDialog = null;
	
	/**
	 * 屏幕信息。
	 */
	public  DisplayMetrics metrics = null;
	
	AlertDialog logoutDialog, deliveryDialog;
	
	public void dismissCancelDialog(){
		if(cancelDialog != null){
			cancelDialog.dismiss();
		}
	}

	public void dismissDeliveryDialog(){
		if(deliveryDialog != null){
			deliveryDialog.dismiss();
		}
	}
	
	/**
	 * Copies each selectionText in order into an array of the same length; an empty array gives an
	 * empty result.
	 */
	public String[] getSelectionTexts(SelectionBean[] selections) {
		String[] result = new String[selections.length];
		for (int i = 0, len = selections.length; i < len; i++){
			result[i] = selections[i].selectionText;
		}
		return result;
	}
	
	public void showCancelDialog(final Context context, View.OnClickListener cancelListener) {
		cancelDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.setCancelable(false);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_cancel, null);
		final TextView hintPay=(TextView) view.findViewById(R.id.hint_pay_tv);
		final TextView hintCancal=(TextView) view.findViewById(R.id.hint_cancal_tv);
		// The caller's listener gets the cancel option and this code does not dismiss the dialog
		// for it, so closing it is left to the caller, for example through dismissCancelDialog.
		hintCancal.setOnClickListener(cancelListener);
		hintPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
			}
		});
		cancelDialog.setView(view);
		cancelDialog.show();
		// Sizing is applied after show(), once the dialog's window exists, so the window wraps the
		// custom view.
		cancelDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
	}
	
	public void showBindDialog(final Context context) {
		currentDialog = new AlertDialog.Builder(context)
		.setTitle(context.getString(R.string.tip_title1))
		.setMessage("使用货到付款，第一次必须绑定手机号")
		.setPositiveButton(R.string.OKB,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(context,
								CBindMobileActivity.class);
						// The context must be an Activity for this cast; the bind screen opens
						// with extra from set to 2 and request code 1, so its result returns to
						// that activity's onActivityResult.
						intent.putExtra("from", 2);
						((Activity) context).startActivityForResult(intent, 1);
					}
				})
		.setNegativeButton(R.string.cancelB, null)
		.create();
		currentDialog.show();
	}
	
	public void showLogoutDialog(Activity activity, final View.OnClickListener cancelListener,String info) {
		DebugLog.logLongError(info+"----info_______________________________________");
		// Double spaces in the message become line breaks, so "A  B" shows as two lines; an empty
		// result leaves the layout's own hint text.
		String newInfo = info.replace("  ", "\n");
		logoutDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
				.create();
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.dialog_login_logout, null);
		logoutDialog.setCanceledOnTouchOutside(false);
		logoutDialog.setCancelable(false);
		TextView yesView = (TextView) layout.findViewById(R.id.tv_dialog_yes);
		TextView titleView = (TextView) layout
				.findViewById(R.id.tv_dialog_title);
		TextView msgView = (TextView) layout
				.findViewById(R.id.tv_dialog_hint_info);
		
		if (!TextUtils.isEmpty(newInfo)) {
			msgView.setText(newInfo);
		}
		yesView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses first, so the caller's listener runs with the dialog already closed.
				logoutDialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		logoutDialog.setView(layout);
		logoutDialog.show();
		logoutDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	public void showDeliveryPopup(BaseActivity activity, DeliverTimeBean[] deliverTime, int checkedPosition, AdapterView.OnItemClickListener listener) {
		// 获取LayoutInflater对象
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 由layout文件创建一个View对象
		View layout = layoutInflater.inflate(R.layout.pay_peisong_pop, null);
		ListView view=(ListView) layout.findViewById(R.id.lv_peisong);
		view.setOnItemClickListener(listener);
		// The DeliverTimeBean array is passed as SelectionBean[], and checkedPosition tells the
		// adapter which row is marked.
		view.setAdapter(new PaySelectAdapter(activity, getSelectionTexts(deliverTime), checkedPosition));
		
		layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deliveryDialog.dismiss();
			}
		});
		deliveryDialog = new AlertDialog.Builder(activity).create();
		deliveryDialog.setCancelable(true);
		deliveryDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window is sized and given the custom layout, so these
		// settings replace what the first show() set up.
		deliveryDialog.show();

		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams params = deliveryDialog.getWindow().getAttributes();
		// Width is 225 dp converted to pixels, e.g. 450 px at density 2.0.
		params.width = (int) (225 * metrics.density);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		deliveryDialog.getWindow().setAttributes(params);
		deliveryDialog.getWindow().setContentView(layout);
		deliveryDialog.show();
	}
	
	public void showMessage(final Context context, boolean show, final String message) {
		if (!show){
			return;
		}
		currentDialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.tip_title1)).setMessage(message)
				.setPositiveButton(context.getString(R.string.OK),null)
				.create();
		currentDialog.show();
	}

}
