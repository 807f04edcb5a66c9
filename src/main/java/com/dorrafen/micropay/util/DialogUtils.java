package com.dorrafen.micropay.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.view.MacroPayBankListView;
import com.dorrafen.micropay.sdk.view.MacroWithDrawOkView;
import com.zentavio.R;

import java.util.List;

/**
 * The SDK's dialogs: the request progress, the bound-card choosers and the withdraw result.
 */
public class DialogUtils {
	private static ProgressDialog progress;
	private static Dialog chooseCard;

	public interface BankOnItemClickListener {
		void onItemClick(int index);
	}

	public static void showProgressDialog(Context context) {
		if (isProgressShow())
			return;
		progress = new ProgressDialog(context);
		progress.setMessage("请稍候...");
		progress.setCancelable(false);
		progress.show();
	}

	public static boolean isProgressShow() {
		return progress != null && progress.isShowing();
	}

	public static void dismissProgressDialog() {
		if (isProgressShow())
			progress.dismiss();
		progress = null;
	}

	/** The bound cards ("bindBank"); a pick becomes "current_bindBank" and goes to itemClick. */
	public static Dialog showBankListDialog(Context context, BankOnItemClickListener itemClick) {
		return bankList(context, itemClick, null);
	}

	/** As above; the title's back icon (img_login_title_left) goes to click. */
	public static Dialog showBankListDialog(Context context, View.OnClickListener click) {
		return bankList(context, null, click);
	}

	private static Dialog bankList(Context context, final BankOnItemClickListener itemClick, View.OnClickListener click) {
		final List<CardBindInfo> cards = (List<CardBindInfo>) SDKApplication.getInstance().getTag("bindBank");
		String[] names = new String[cards == null ? 0 : cards.size()];
		for (int i = 0; i < names.length; i++) {
			String no = cards.get(i).bankAccountNo != null ? cards.get(i).bankAccountNo : cards.get(i).bankCardNo;
			names[i] = cards.get(i).bankName + " (" + no.substring(Math.max(0, no.length() - 4)) + ")";
		}
		ImageView back = new ImageView(context);
		back.setId(R.id.img_login_title_left);
		back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		back.setOnClickListener(click);
		return new AlertDialog.Builder(context).setCustomTitle(back).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SDKApplication.getInstance().setTag("current_bindBank", cards.get(which));
				if (itemClick != null)
					itemClick.onItemClick(which);
			}
		}).show();
	}

	/** The bound cards as MacroPayBankListView shows them; it closes itself on a pick. */
	public static Dialog showChooseCardDialog(Context context, View.OnClickListener click) {
		chooseCard = new Dialog(context);
		chooseCard.setContentView(new MacroPayBankListView((BaseActivity) context));
		chooseCard.show();
		return chooseCard;
	}

	public static void dismissChooseCardDialog() {
		if (chooseCard != null && chooseCard.isShowing())
			chooseCard.dismiss();
		chooseCard = null;
	}

	/** Shows the text of the given field with a close button (id cancel) that goes to click. */
	public static void showCodeMsgDialog(Context context, TextView field, final View.OnClickListener click, View.OnFocusChangeListener focus) {
		final Dialog d = new Dialog(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		TextView msg = new TextView(context);
		msg.setText(field.getText());
		msg.setOnFocusChangeListener(focus);
		Button close = new Button(context);
		close.setId(R.id.cancel);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				click.onClick(v);
			}
		});
		box.addView(msg);
		box.addView(close);
		d.setContentView(box);
		d.show();
	}

	public static void showWithDrawResultDialog(Context context) {
		Dialog d = new Dialog(context);
		d.setCancelable(false);
		d.setContentView(new MacroWithDrawOkView((BaseActivity) context));
		d.show();
	}
}
