/*
 * Screen for changing an existing order's recipient address and delivery time. The order id, the
 * initial address and time text, and the list of delivery-time options come from intent extras in
 * initialize. The recipient row opens CAddressListActivity for a result, and the returned
 * AddressBean sets addressId and the shown text. The time row opens a single-choice dialog that
 * stores the chosen index. The confirm button sends both choices with COMMAND_ID_EDITORDER, and an
 * EditorderBean response closes the screen.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.EditorderBean;
import com.zentavio.bean.ExpresstimeBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.tools.Command;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 类描述:修改订单页面
 * 
 */
public class CModifyOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private View recipientInfoLayout = null;
	private View paymentTypeLayout = null;
	private View deliverTimeLayout = null;
	private View couponInfoLayout = null;
	private TextView textDeliverTime = null;
	private TextView textRecipientName = null;
	private TextView textback;
	private TextView textnext;
	private AlertDialog menuDialog = null;
	private int deliverTime = 0;
	/**
	 * Display text and the order id, read once from the "adress", "nowtime" and "orderid" extras.
	 */
	private String adress,nowtime,orderId;
	/**
	 * Holds null until an address comes back from the address list, and it is sent as it stands.
	 */
	private String addressId;
	/**
	 * Compared with the result code, not the request code, so a returned address applies only when
	 * the list activity finishes with code 1.
	 */
	private int RESULT_ADDRESS = 1;
	/**
	 * Delivery-time options; deliverTime indexes this list, so it must be present and non-empty
	 * before the time row is tapped or confirm is pressed.
	 */
	private ArrayList<ExpresstimeBean> arraytime;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		adress = getIntent().getStringExtra("adress");
		nowtime = getIntent().getStringExtra("nowtime");
		orderId = getIntent().getStringExtra("orderid");
		// The extra must hold an ArrayList of ExpresstimeBean, or the unchecked cast fails later
		// when an element is read.
		arraytime = (ArrayList<ExpresstimeBean>) getIntent().getSerializableExtra("arraytime");
	}

	@Override
	protected View createHead() {
		RelativeLayout myActivityHead = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_head, null);
		TextView textTitle = (TextView) myActivityHead.findViewById(R.id.title);
		textback = (TextView) myActivityHead.findViewById(R.id.textBack);
		textnext = (TextView) myActivityHead.findViewById(R.id.textNext);
		textnext.setVisibility(View.VISIBLE);
		textnext.setText("确定");
		textback.setVisibility(View.VISIBLE);
		textback.setOnClickListener(this);
		textnext.setOnClickListener(this);
		textTitle.setText("修改订单");
		return myActivityHead;
	}

	@Override
	protected View createScrollBody() {
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.payment_userinfo_login, null);
		recipientInfoLayout = layout.findViewById(R.id.recipient_name_layout);
		recipientInfoLayout.setOnClickListener(this);
		textRecipientName = (TextView) layout.findViewById(R.id.recipient_name);
		couponInfoLayout = layout.findViewById(R.id.recipient_coupon_layout);
		// The coupon and payment-type rows of the shared form layout are hidden, since only the
		// address and time can change here.
		couponInfoLayout.setVisibility(View.GONE);
		paymentTypeLayout = layout.findViewById(R.id.payment_type_layout);
		paymentTypeLayout.setVisibility(View.GONE);
		deliverTimeLayout = layout.findViewById(R.id.deliver_time_layout);
		deliverTimeLayout.setOnClickListener(this);
		View line2 = layout.findViewById(R.id.line2);
		View line3 = layout.findViewById(R.id.line3);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		textDeliverTime = (TextView) layout.findViewById(R.id.deliver_time);
		// Shows the passed-in values until the user picks new ones.
		textRecipientName.setText(adress);
		textDeliverTime.setText(nowtime);
		return layout;
	}

	/***************************** 单选对话框********************************************/
	private void showSelectionDialog(int titleId, String[] selections,
			int checkedIndex, DialogInterface.OnClickListener listener) {
		menuDialog = new AlertDialog.Builder(this).setTitle(titleId)
				.setSingleChoiceItems(selections, checkedIndex, listener)
				.setNegativeButton(R.string.Cancel, null).create();
		menuDialog.show();
	}

	/**
	 * Copies each bean's desc in list order, so a dialog index maps straight back to the same
	 * position in beans; an empty list gives an empty array.
	 */
	public String[] getSelections(ArrayList<ExpresstimeBean> beans) {

		int length = beans.size();
		String[] selections = new String[length];
		for (int i = 0; i < length; i++) {
			selections[i] = beans.get(i).desc;
		}
		return selections;
	}

	/**
	 * 处理回填的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Flags the activity as active again on return from the address list.
		mIsActive = true;
		if (resultCode == RESULT_ADDRESS) {
			AddressBean bean = (AddressBean) data.getSerializableExtra("AddressBean");
			if (bean != null) {
				addressId = bean.id;
				// Shows name, mobile, location and detail on four lines.
				StringBuffer recipientTmp = new StringBuffer();
				recipientTmp.append(bean.name);
				recipientTmp.append("\n");
				recipientTmp.append(bean.mobile);
				recipientTmp.append("\n");
				recipientTmp.append(bean.location);
				recipientTmp.append("\n");
				recipientTmp.append(bean.detail);
				textRecipientName.setText(recipientTmp);
			}
		}
	}

	@Override
	protected void requestNetData() {
		mRequestTask = new DataRequestTask(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderId);
		map.put("addressid", addressId);
		// Uses the chosen index, which starts at 0, so the first option is sent if the user never
		// opens the time dialog.
		map.put("expresstime", arraytime.get(deliverTime).id);
		mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_EDITORDER, map);

	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof EditorderBean) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == recipientInfoLayout) {
			Intent intent;
			// 已登录时跳到地址列表
			if (UserEntityBean.getInstance().isValid()) {
				intent = new Intent(this, CAddressListActivity.class);
			} else {
				return;
			}
			intent.putExtra("from", 2);
			intent.putExtra("type", 3);
			// Request code 0 is not checked; onActivityResult relies on the result code alone.
			startActivityForResult(intent, 0);
		}
		else if (v == deliverTimeLayout) {
			showSelectionDialog(R.string.deliver_time,
					getSelections(arraytime),
					deliverTime, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is an index into arraytime because getSelections kept the list
							// order.
							deliverTime = which;
							textDeliverTime
									.setText(arraytime.get(deliverTime).desc);
							
							// A single-choice list does not close the dialog on its own, so it is
							// dismissed after each pick.
							menuDialog.dismiss();
						}
					});
		} else if(v ==textback){
			finish();
		}else if(v ==textnext){
			requestNetData();
		}

	}
	protected void onStart() {
		super.onStart();
		// Reports a page view under this screen's title whenever it becomes visible.
		myTracker.trackView("修改订单");
	}
}
