/*
 * A Dialog that spans the full screen width along the bottom edge, using the layout passed in for
 * its share buttons. Each setter finds one button by id and sets its click listener. The layout
 * must contain every id a called setter looks up.
 */
package com.zentavio.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zentavio.R;

public class ShareDialog extends Dialog {

	public ShareDialog(Activity context, int layoutResID, int theme) {
		super(context,theme);
		setContentView(layoutResID);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// MATCH_PARENT width with CENTER | BOTTOM gravity stretches the dialog across the screen
		// at its bottom edge, and its height follows the layout's content.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER | Gravity.BOTTOM;
		window.setAttributes(params);
	}

	/**
	 * The ids are looked up in the content view set in the constructor, so the setters work on any
	 * instance built through it.
	 */
	public void setQqButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.qqBtn).setOnClickListener(clickListener);
	}
	public void setQzoneButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.qzoneBtn).setOnClickListener(clickListener);
	}

	public void setWeixinButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.weixinBtn).setOnClickListener(clickListener);
	}

	public void setWeixinFriendsButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.wxpengyouBtn).setOnClickListener(clickListener);
	}

	public void setSinaButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.sinaBtn).setOnClickListener(clickListener);
	}

	public void setCopyButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.copyBtn).setOnClickListener(clickListener);
	}

	public void setCancelButtonListener(View.OnClickListener clickListener) {
		findViewById(R.id.cancelBtn).setOnClickListener(clickListener);
	}
}
