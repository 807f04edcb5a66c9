/*
 * Lists coupon cards in one of two modes chosen by the "from" extra. With from 0 it asks the
 * server for the user's coupons and can send a typed coupon code to an add request; a successful
 * add reply triggers a reload of the list. With from 2 it shows a list passed in the "coupons"
 * extra and acts as a picker: tapping a row, a row's cancel button or the confirm button returns
 * the chosen coupon through setResult(2, ...) and finishes. MyAdapter reads the activity's
 * listData field directly, so every change to that list is followed by setting a new adapter. The
 * cancle flag set by a row's cancel button decides the "cancle" extra in every later result.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DefaultLocale is suppressed because onClick calls toUpperCase() without a Locale.
 */
@SuppressLint("DefaultLocale")
public class CCouponsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View activityBody;
	private RelativeLayout activityHead;
	private ListView couponsListView;
	private TextView couponsTitle, couponsConfirm;
	private TextView cancleBtn;
	private EditText editCoupon;

	/**
	 * Shared by the adapter, item clicks, cancle and onActivityResult; replaced by a server list
	 * or the intent list and prepended to by onActivityResult.
	 */
	private ArrayList<CouponsCardBean> listData;
	private LinearLayout nullMsg;
	/**
	 * Sent as "status" with both the list request and the add request.
	 */
	private String status = "1";
	private TextView loginBtn;
	private TextView tips;

	/**
	 * The upper-cased code typed by the user, read by requestAddData.
	 */
	private String value;
	/**
	 * 0 by default, which loads coupons from the server; 2 turns the screen into a picker that
	 * returns a result.
	 */
	private int from;

	private int couponPos = -1;

	/**
	 * When 1, sets the confirm button's label from the mode: "使用" for the picker, "绑定" otherwise.
	 */
	private int pageType = 0;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	public View createHead() {

		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(
				R.layout.coupons_activity, null);
		findBodyViewById();
		return activityBody;
	}

	private void findHeadViewById() {
		cancleBtn = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		loginBtn = (TextView) activityHead.findViewById(R.id.textNext);
		cancleBtn.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		// The add button starts hidden, though its label and listener are still set.
		loginBtn.setVisibility(View.GONE);

		textTitle.setText("我的优惠券");
		loginBtn.setText("添加");

		cancleBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	private void findBodyViewById() {
		couponsListView = (ListView) activityBody
				.findViewById(R.id.list_coupons);
		couponsListView.setOnItemClickListener(this);

		couponsTitle = (TextView) activityBody
				.findViewById(R.id.text_coupons_title);
		tips = (TextView) activityBody.findViewById(R.id.tips);
		couponsTitle.setVisibility(View.GONE);
		couponsConfirm = (TextView) activityBody
				.findViewById(R.id.text_coupons_confirm);
		couponsConfirm.setOnClickListener(this);

		editCoupon = (EditText) activityBody
				.findViewById(R.id.edittext_coupon_input);

		nullMsg = (LinearLayout) activityBody.findViewById(R.id.nullMsg);

	}

	@Override
	protected void process(Bundle savedInstanceState) {

		from = getIntent().getIntExtra("from", 0);

		pageType = getIntent().getIntExtra("pageType", 0);

		couponPos = getIntent().getIntExtra("pos", -1);

		// Picker mode takes its list from the intent instead of the network.
		if (from == 2) {
			Serializable couponsSerializable = getIntent()
					.getSerializableExtra("coupons");

			// Only the container type is checked; elements are cast to CouponsCardBean when the
			// adapter and click handlers read them.
			if (couponsSerializable != null
					&& couponsSerializable instanceof ArrayList) {
				@SuppressWarnings("unchecked")
				ArrayList<CouponsCardBean> coupons = (ArrayList<CouponsCardBean>) couponsSerializable;
				listData = coupons;

				if (listData.size() > 0) {
					tips.setVisibility(View.VISIBLE);
					couponsListView.setVisibility(View.VISIBLE);
					nullMsg.setVisibility(View.GONE);
					couponsListView.setAdapter(new MyAdapter(this));
				} else {
					tips.setVisibility(View.GONE);
					couponsListView.setVisibility(View.GONE);
					nullMsg.setVisibility(View.VISIBLE);
				}

			} else {

				// An empty list keeps listData non-null for item clicks and onActivityResult; the
				// list views keep their layout defaults in this branch.
				listData = new ArrayList<CouponsCardBean>();
			}

			couponsConfirm.setText("使用");
			((TextView) nullMsg.findViewById(R.id.nullMsg_text))
					.setText("目前还没有可用的优惠券哦！");

			((TextView) activityHead.findViewById(R.id.title)).setText("优惠券");

		}

		// Runs after the picker block, so for pageType 1 it sets the final confirm label.
		if (pageType == 1) {

			if (from == 2) {
				couponsConfirm.setText("使用");

			} else {
				couponsConfirm.setText("绑定");
			}

		}

	}

	@Override
	protected void requestNetData() {

		super.requestNetData();

		// Only mode 0 fetches from the server; the picker relies on the intent list. This also
		// runs again after a successful add to reload.
		if (from == 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("status", status);
			params.put("type", "1");

			mRequestTask = new RequestTask(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS, params);
		}

	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		DebugLog.log("inflateContentViews-->" + data);
		if (data != null) {

			// Three result shapes are handled: a coupon list replaces listData, and a String or a
			// BindGifCouponsBean whose value is "addcouponcard" marks the My Zentavio fragment for
			// refresh and reloads the list.
			if (data instanceof ArrayList) {
				// A non-empty list gets a fresh adapter; an empty one hides tips and shows the
				// empty message.
				listData = (ArrayList<CouponsCardBean>) data;
				if (listData.size() != 0) {
					nullMsg.setVisibility(View.GONE);
					couponsListView.setAdapter(new MyAdapter(this));
					tips.setVisibility(View.VISIBLE);
				} else {
					tips.setVisibility(View.GONE);
					nullMsg.setVisibility(View.VISIBLE);
				}
			} else if (data instanceof String) {
				// Any String result sets the fragment flag, but only "addcouponcard" reloads the
				// list.
				AMyZentaVioFragment.isUpdata = true;

				DebugLog.log(data.toString());
				if ("addcouponcard".equals(data)) {
					requestNetData();
				}

			} else if (data instanceof BindGifCouponsBean) {

				BindGifCouponsBean bindBean = (BindGifCouponsBean) data;
				// A bind is treated as successful only when the response equals "addcouponcard";
				// the server message is then toasted with duration 1000 and the list reloaded.
				if ("addcouponcard".equals(bindBean
						.getResponse())) {
					ToastUtil.showToast(this, bindBean.getMessage(),
							1000);
					DebugLog.log("绑定优惠券成功");

					AMyZentaVioFragment.isUpdata = true;

					requestNetData();

				}

			}

		}
	}

	/**
	 * Sends the typed code passed through getMD5Str as "value", with "cancle" fixed at "0"; the
	 * reply comes back through inflateContentViews.
	 */
	private void requestAddData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", status);
		params.put("value", getMD5Str(value));
		params.put("type", "1");

		params.put("cancle", "0");

		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS_ADD, params);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.no_result_button:
		// Both ids open CCouponsAddActivity with request code 1; onActivityResult prepends any
		// coupon it returns.
		case R.id.textNext:
			startActivityForResult(new Intent(CCouponsActivity.this,
					CCouponsAddActivity.class), 1);

			break;

		case R.id.textBack:
			onBackPressed();

			break;
		case R.id.text_coupons_confirm:
			MobclickAgent.onEvent(CCouponsActivity.this, "1031");
			// Input is not trimmed, so whitespace-only input passes the empty check below.
			value = editCoupon.getText().toString().toUpperCase();// 转换成大写

			if (value == null || "".equals(value)) {
				showSimpleAlertDialog("请输入优惠券编号");
			} else {

				// The picker returns the code without a request: the getMD5Str result as
				// "couponsid" and the raw code as "couponsname".
				if (from == 2) {
					Intent intent = new Intent();
					intent.putExtra("couponsid", getMD5Str(value));
					intent.putExtra("couponsname", value);
					// Once a row's cancel button has set the flag, a typed code is also returned
					// with cancle "1".
					if (cancle) {
						intent.putExtra("cancle", "1");
					} else {
						intent.putExtra("cancle", "0");
					}
					setResult(2, intent);
					finish();
				} else {

					requestAddData();
				}

			}

			break;

		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the base onBackPressed directly, then the key event still goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(CCouponsActivity.this, "1032");
		if (from == 2) {
			Intent intent = new Intent();

			// An out-of-range position still returns result 2, but with an intent that has no
			// extras.
			if (position < listData.size() && position >= 0) {

				// Here "pos" is an int; cancle puts an empty String under the same key instead.
				intent.putExtra("pos", position);

				intent.putExtra("couponsid", listData.get(position).id);
				intent.putExtra("couponsname", listData.get(position).name);
				if (cancle) {
					intent.putExtra("cancle", "1");
				} else {
					intent.putExtra("cancle", "0");
				}
			}

			setResult(2, intent);
			finish();
		}
	}

	/**
	 * Set to true by a row's cancel button and never set back to false in this class.
	 */
	boolean cancle;

	/**
	 * Mirrors onItemClick for a row's cancel button; with cancle true, as the adapter sets it, the
	 * result carries cancle "1" and an empty "pos".
	 */
	public void cancle(int position) {
		MobclickAgent.onEvent(CCouponsActivity.this, "1032");
		if (from == 2) {
			Intent intent = new Intent();
			if (position < listData.size() && position >= 0) {
				intent.putExtra("pos", "");
				intent.putExtra("couponsid", listData.get(position).id);
				intent.putExtra("couponsname", listData.get(position).name);

				if (cancle) {
					intent.putExtra("cancle", "1");
				} else {
					intent.putExtra("cancle", "");
				}

			}

			setResult(2, intent);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither request nor result code is checked: any result carrying a "couponsbean" extra is
		// added at index 0 and the adapter rebuilt.
		if (data != null && data.getExtras() != null) {
			CouponsCardBean bean = (CouponsCardBean) data.getExtras()
					.getSerializable("couponsbean");
			if (bean != null) {
				listData.add(0, bean);
				couponsListView.setAdapter(new MyAdapter(this));
				couponsTitle.setText("已有优惠券");
			}
		}

	}

	/**
	 * Reads listData from the enclosing activity on every call, so it always shows whatever list
	 * the field holds when a view is built.
	 */
	class MyAdapter extends BaseAdapter {
		Context context;
		private ViewHolder holder;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {

				view = LayoutInflater.from(context).inflate(
						R.layout.giftcardlist_item, parent, false);
				holder = new ViewHolder();

				holder.bg = (LinearLayout) view
						.findViewById(R.id.giftcard_text_re);
				holder.tvId = (TextView) view.findViewById(R.id.giftcard_miyao);

				holder.tvPriceinfo = (TextView) view
						.findViewById(R.id.giftcard_miane);
				holder.giftCard_check = (ImageView) view
						.findViewById(R.id.now_select_text);

				holder.text_coupons_canncle = (TextView) view
						.findViewById(R.id.text_coupons_canncle);

				holder.gift_fanwei = (TextView) view
						.findViewById(R.id.giftcard_fanwei);
				holder.gift_shijian = (TextView) view
						.findViewById(R.id.giftcard_shijian);

				holder.giftcard_qudao = (TextView) view
						.findViewById(R.id.giftcard_qudao);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Rebound on every call so a recycled row cancels its current position
			holder.text_coupons_canncle
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							cancle = true;

							cancle(position);

						}
					});

			// The picker shows the coupon name; the other modes show its id.
			if (from == 2) {
				holder.tvId.setText(listData.get(position).name);
			} else {
				holder.tvId.setText(listData.get(position).id);
			}

			// defaultCoupon must be non-null; only the exact string "true" shows the check mark
			// and the cancel button.
			if (listData != null
					&& listData.get(position).defaultCoupon.equals("true")) {
				holder.giftCard_check.setVisibility(View.VISIBLE);
				holder.text_coupons_canncle.setVisibility(View.VISIBLE);
			} else {
				holder.giftCard_check.setVisibility(View.GONE);

				holder.text_coupons_canncle.setVisibility(View.GONE);
			}

			holder.tvPriceinfo.setText(listData.get(position).priceinfo);
			holder.gift_shijian.setText("有效期："
					+ listData.get(position).timeinfo);
			holder.gift_fanwei.setText("使用范围："
					+ listData.get(position).use_scope_info);

			// The channel line is shown only when qudao is non-null and non-empty.
			if (listData.get(position).qudao != null
					&& !"".equals(listData.get(position).qudao)) {
				holder.giftcard_qudao.setText("获取渠道："
						+ listData.get(position).qudao);
				holder.giftcard_qudao.setVisibility(View.VISIBLE);
			} else {
				holder.giftcard_qudao.setVisibility(View.GONE);
			}

			return view;
		}

	}

	/**
	 * Holds the row views found once per inflated row and stored in the row's tag, so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout bg;
		TextView tvId = null;
		TextView tvPriceinfo = null;
		TextView tvStatusinfo = null;
		TextView tvTimeinfo = null;
		ImageView giftCard_check;
		TextView text_coupons_canncle;
		TextView gift_fanwei;
		TextView gift_shijian;
		TextView giftcard_qudao;

	}

}
