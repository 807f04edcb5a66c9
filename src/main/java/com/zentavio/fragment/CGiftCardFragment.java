/*
 * Shows the user's gift cards in a list inside a host activity and lets the user type in a card
 * code. onCreateView inflates the layout, wires the views in findBodyViewById, reads the "from",
 * "pos" and "pageType" arguments in process, and then calls server_gift, which fetches cards over
 * HTTP only outside picker mode. When "from" is 2, the list comes from the "gift" argument, and a
 * tapped card or typed code goes back to the calling activity with result code 3 before that
 * activity finishes. Otherwise a typed code is hashed and sent to be bound, and
 * inflateContentViews reloads the list after a successful bind. listData is shared by the adapter,
 * the click handlers and cancle, and each successful fetch replaces it.
 */
package com.zentavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CGiftcardAndCouponsActivity;
import com.zentavio.activity.CPaymentActivity;
import com.zentavio.activity.CommoditiesCouponListActivity;
import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.parse.CouponsParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CGiftCardFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView giftListView;
	private LinearLayout nullMsg;
	/**
	 * status and type go out as the query parameters of server_gift, and no code here changes
	 * them.
	 */
	private String status = "0";
	private String type = "5";
	private ArrayList<CouponsCardBean> listData;
	private View activityBody;
	private View foot;
	/**
	 * Read from the arguments in process; the value 2 selects picker mode in every handler and in
	 * server_gift.
	 */
	private int from;
	private String value;
	private EditText edittext_coupon_input;
	private LinearLayout layout;
	/**
	 * Holds the last code confirmed from edittext_coupon_input, already upper-cased.
	 */
	private String cardNum = "";
	private TextView text_coupons_confirm;
	/**
	 * Taken from the arguments and set to -1 when the argument is absent.
	 */
	private int pos = -1;
	BaseActivity baseActivity;
	private int pageType = 0;

	/**
	 * Requires activityBody and baseActivity to be set first, since it looks views up in the body
	 * and inflates the footer through the activity's inflater service; onCreateView keeps that
	 * order.
	 */
	private void findBodyViewById() {
		giftListView = (ListView) activityBody.findViewById(R.id.giftListView);
		edittext_coupon_input = (EditText) activityBody
				.findViewById(R.id.edittext_coupon_input);
		layout = (LinearLayout) activityBody.findViewById(R.id.layout);
		text_coupons_confirm = (TextView) activityBody
				.findViewById(R.id.text_coupons_confirm);
		nullMsg = (LinearLayout) activityBody.findViewById(R.id.nullMsg);
		LayoutInflater inflater1 = (LayoutInflater) baseActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		foot = inflater1.inflate(R.layout.footview, null, false);
		EditText giftEdit = (EditText) foot.findViewById(R.id.giftEdit);
		value = giftEdit.getText().toString().trim();
		TextView giftBtn = (TextView) foot.findViewById(R.id.giftBtn);
		giftBtn.setOnClickListener(MyClickListener);
		text_coupons_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Upper-casing means "ab12" and "AB12" yield the same giftName and the same MD5
				// hash.
				cardNum = edittext_coupon_input.getText().toString()
						.toUpperCase();
				// An empty entry shows an alert asking for a card number. The click is tracked
				// before the early return, because the tracking call at the end of the method is
				// then skipped.
				if (cardNum == null || "".equals(cardNum)) {
					baseActivity.showSimpleAlertDialog("请输入礼品卡号");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					// Picker mode (from == 2) returns the code to the caller with result 3;
					// otherwise the code is bound, and the host's inflateContentViews takes the reply.
					if (from == 2) {
						Intent data = new Intent();
						// The result carries the MD5 hex of the code as giftId and the code itself
						// as giftName; the cancle flag picks "2" or "0".
						data.putExtra("giftId",
								ViewPathUtils.md5Hex(cardNum));
						data.putExtra("giftName", cardNum);
						if (cancle) {
							data.putExtra("cancle", "2");
						} else {
							data.putExtra("cancle", "0");
						}
						baseActivity.setResult(3, data);
						baseActivity.finish();
					} else {
						Map<String, String> params = new HashMap<String, String>();
						params.put("value", ViewPathUtils.md5Hex(cardNum));
						new ActivityResponseHandler(baseActivity).request(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS_ADD, params);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Outside picker mode, a row tap only records analytics.
				if (from == 2) {
					Intent intent = new Intent(baseActivity, CPaymentActivity.class);
					// Here giftName is the card's priceinfo, while cancle and onItemClick send
					// name instead. A card whose defaultCoupon is "true" sends "2", and any other
					// card sends "0".
					CouponsCardBean gift = listData.get(position);
					intent.putExtra("giftId", gift.id);
					intent.putExtra("giftName", gift.priceinfo);
					intent.putExtra("pos", position);
					if ("true".equals(gift.defaultCoupon)) {
						intent.putExtra("cancle", "2");
					} else {
						intent.putExtra("cancle", "0");
					}
					baseActivity.setResult(3, intent);
					baseActivity.finish();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
	 * Must run after findBodyViewById, because it touches giftListView, nullMsg and
	 * text_coupons_confirm.
	 */
	protected void process() {
		// getInt returns 0 for a missing "from" or "pageType", which gives non-picker mode and the
		// default page.
		from = getArguments().getInt("from");
		pos = getArguments().getInt("pos", -1);
		pageType = getArguments().getInt("pageType");
		if (from == 2) {
			// In picker mode the list comes from the caller instead of the network, because
			// server_gift does nothing when from is 2.
			Serializable serializable = getArguments().getSerializable("gift");
			if (serializable != null && serializable instanceof ArrayList) {
				listData = (ArrayList<CouponsCardBean>) serializable;
				if (listData.size() > 0) {
					giftListView.setVisibility(View.VISIBLE);
					nullMsg.setVisibility(View.GONE);
					giftListView.setAdapter(new MyAdapter(baseActivity));
				} else {
					giftListView.setVisibility(View.GONE);
					nullMsg.setVisibility(View.VISIBLE);
				}
			} else {
				// A missing or non-list argument leaves an empty list, so that getCount and later
				// size checks still work; the visibility of the views is left as it is.
				listData = new ArrayList<CouponsCardBean>();
			}
			// Picker mode labels the button "使用" (use) and sets the empty-state text.
			text_coupons_confirm.setText("使用");
			TextView textView = (TextView) nullMsg
					.findViewById(R.id.nullMsg_text);
			textView.setText("目前还没有可用的礼品卡哦！");
		}
		// pageType 1 relabels the button: "使用" in picker mode and "绑定" (bind) otherwise.
		if (pageType == 1) {
			if (from == 2) {
				text_coupons_confirm.setText("使用");
			} else {
				text_coupons_confirm.setText("绑定");
			}
		}

	}

	private boolean cancle;

	/**
	 * Only acts in picker mode. It returns the card at pos with result 3 and finishes the host. A
	 * pos outside 0..size-1 still returns result 3, but with an intent that has no extras. The
	 * "cancle" extra is "2" when the flag is set and an empty string otherwise.
	 */
	public void cancle(int pos) {
		if (from == 2) {
			Intent intent = new Intent();
			if (pos < listData.size() && pos >= 0) {
				CouponsCardBean gift = listData.get(pos);
				intent.putExtra("giftId", gift.id);
				intent.putExtra("giftName", gift.name);
				if (cancle) {
					intent.putExtra("cancle", "2");
				} else {
					intent.putExtra("cancle", "");
				}

			}
			baseActivity.setResult(3, intent);
			baseActivity.finish();

		}
	}

	/**
	 * Takes the bind reply either as a plain String or as a BindGifCouponsBean, and does nothing
	 * on null. Any String sets AMyZentaVioFragment.isUpdata, while a bean sets it only when its
	 * response is "addcouponcard". Either form with "addcouponcard" reloads the list through
	 * server_gift; the bean also shows its message in a 1000 ms toast.
	 */
	public void inflateContentViews(Object result) {
		if (result != null) {
			if (result instanceof String) {
				// 刷新列表
				AMyZentaVioFragment.isUpdata = true;
				if ("addcouponcard".equals(result)) {
					server_gift();
				}
			} else if (result instanceof BindGifCouponsBean) {
				BindGifCouponsBean bean = (BindGifCouponsBean) result;
				if ("addcouponcard".equals(bean.getResponse())) {
					ToastUtil.showToast(baseActivity, bean.getMessage(), 1000);
					// 刷新列表
					AMyZentaVioFragment.isUpdata = true;
					server_gift();
				}
			}
		}
	}

	/**
	 * Reads the fragment's listData field on every call instead of keeping a copy, so the rows
	 * follow whichever list is currently assigned.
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
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a holder is built and stored as the tag on first inflation, and
			// read back from the tag afterwards. The shared holder field always points at the row
			// being bound.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.giftcard_and_coupons_listitem, parent, false);
				holder = new ViewHolder();
				holder.bg = (LinearLayout) convertView
						.findViewById(R.id.giftcard_text_re);
				holder.tvPriceinfo = (TextView) convertView
						.findViewById(R.id.giftcard_miane);
				holder.giftCard_check = (ImageView) convertView
						.findViewById(R.id.now_select_text);
				holder.gift_fanwei = (TextView) convertView
						.findViewById(R.id.giftcard_fanwei);
				holder.gift_shijian = (TextView) convertView
						.findViewById(R.id.giftcard_shijian);

				holder.giftcard_miane_rmb = (TextView) convertView
						.findViewById(R.id.giftcard_miane_rmb);
				holder.giftcard_miane_from = (TextView) convertView
						.findViewById(R.id.giftcard_miane_from);
				holder.giftcard_miane_desp = (TextView) convertView
						.findViewById(R.id.giftcard_miane_desp);
				holder.giftcard_shijian_left = (TextView) convertView
						.findViewById(R.id.giftcard_shijian_left);
				holder.giftcard_fanwei_kl = (TextView) convertView
						.findViewById(R.id.giftcard_fanwei_kl);
				holder.coupons_item_not_start = (ImageView) convertView
						.findViewById(R.id.coupons_item_not_start);
				holder.giftcard_immediatelyuse = (ImageView) convertView
						.findViewById(R.id.giftcard_immediatelyuse);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CouponsCardBean calculate = listData.get(position);
			// The background, colours and icons are reset on every bind, so a recycled row never
			// keeps styling from its previous item.
			convertView.setBackgroundResource(R.drawable.giftcard_item_bg);
			holder.tvPriceinfo.setTextColor(Color.parseColor("#8d69f7"));
			holder.giftcard_miane_rmb.setTextColor(Color.parseColor("#8d69f7"));
			holder.giftcard_miane_desp.setTextColor(Color.parseColor("#8d69f7"));
			holder.giftcard_miane_from.setVisibility(View.INVISIBLE);
			holder.giftCard_check
					.setImageResource(R.drawable.giftcard_item_selected);
			holder.giftcard_fanwei_kl.setTextColor(Color.parseColor("#8d69f7"));
			holder.giftcard_immediatelyuse
					.setImageResource(R.drawable.giftcar_immediatelyuse_bg);
			// The selected mark shows only for cards whose defaultCoupon is "true".
			if (listData != null
					&& calculate.defaultCoupon.equals("true")) {
				holder.giftCard_check.setVisibility(View.VISIBLE);
			} else {
				holder.giftCard_check.setVisibility(View.GONE);
			}
			String priceinfo = calculate.priceinfo;
			// When priceinfo contains "¥", the first character is dropped, so "¥50" shows as "50";
			// giftcard_miane_rmb is the view for the currency sign.
			if (priceinfo.contains("¥")) {
				String str2 = priceinfo.substring(1);
				holder.tvPriceinfo.setText(str2);
			} else {
				holder.tvPriceinfo.setText(priceinfo);
			}
			holder.gift_shijian.setText(calculate.timeinfo);
			if (TextUtils.isEmpty(calculate.commonCode)) {
				holder.giftcard_fanwei_kl.setVisibility(View.INVISIBLE);
			} else {
				holder.giftcard_fanwei_kl.setVisibility(View.VISIBLE);
				holder.giftcard_fanwei_kl.setText(calculate.commonCode);
			}
			// A lowestPay of "0" or empty hides the threshold. A value of "100" shows "满100可用",
			// meaning usable once the spend reaches 100.
			if ("0".equals(calculate.lowestPay)
					|| TextUtils.isEmpty(calculate.lowestPay)) {
				holder.giftcard_miane_desp.setVisibility(View.INVISIBLE);
			} else {
				holder.giftcard_miane_desp.setVisibility(View.VISIBLE);
				holder.giftcard_miane_desp.setText("满" + calculate.lowestPay
						+ "可用");
			}
			holder.giftcard_shijian_left.setText(calculate.tip);
			if (TextUtils.isEmpty(calculate.use_scope_info)) {
				holder.gift_fanwei.setVisibility(View.INVISIBLE);
			} else {
				holder.gift_fanwei.setVisibility(View.VISIBLE);
				holder.gift_fanwei.setText(calculate.use_scope_info);
			}
			// 未开始的标识
			if ("未开始".equals(calculate.statusinfo)) {
				holder.coupons_item_not_start.setVisibility(View.VISIBLE);
			} else {
				holder.coupons_item_not_start.setVisibility(View.INVISIBLE);
			}
			// 立即使用按钮点击事件
			holder.giftcard_immediatelyuse
					.setOnClickListener(new View.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							DebugLog.logInfo("ws", "立即使用了---");
							Intent intent = new Intent(getActivity(),
									CommoditiesCouponListActivity.class);
							// The coupon's commodity list opens, with from set to 1, only when
							// schemeId is non-empty; otherwise the tap only records analytics.
							if (!TextUtils.isEmpty(calculate.schemeId)) {
								intent.putExtra("schemeId", calculate.schemeId);
								intent.putExtra("from", 1);
								startActivity(intent);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

			return convertView;
		}

	}

	class ViewHolder {
		LinearLayout bg;// 背景
		TextView tvPriceinfo = null;// 面额价格
		TextView tvStatusinfo = null;
		TextView tvTimeinfo = null;

		ImageView giftCard_check;// 选中标识
		TextView gift_fanwei;// 适用范围
		TextView gift_shijian;
		TextView giftcard_miane_rmb;// 人民币符号
		TextView giftcard_miane_from;// 来源
		TextView giftcard_miane_desp;
		TextView giftcard_shijian_left;
		TextView giftcard_fanwei_kl;
		ImageView coupons_item_not_start;// 未开始的标识
		ImageView giftcard_immediatelyuse;// 立即使用

	}

	/**
	 * Runs only outside picker mode. It sends a GET to couponCardUrl with the status and type
	 * query parameters, the base headers and a cache expiry of 100, and fills the list from the
	 * parsed reply.
	 */
	public void server_gift() {
		if (from != 2) {
			HttpUtils http = new HttpUtils(
					HttpUserAgent.getUserAgent());
			http.configCurrentHttpCacheExpiry(100L);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("status", status);
			params.addQueryStringParameter("type", type);
			params.z(RequestHeaders.getBaseHeaders(baseActivity));
			DebugLog.logLongErrorAlt("请求地址--->" + ApiClient.couponCardUrl +
					"?status=" + status + "&type=" + type);
			http.send(HttpRequest.HttpMethod.GET,
					ApiClient.addRandomQuery(ApiClient.couponCardUrl),
					params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							baseActivity.dismissLoadingDialog();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onStart() {
							// onStart shows the loading dialog, and both onFailure and onSuccess
							// dismiss it.
							if (baseActivity != null) {
								baseActivity.showLoadingDialog("请稍候...");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								DebugLog.logLongErrorAlt(responseInfo.result.toString());
								CouponsParser couponsparser = new CouponsParser();
								Object result = couponsparser.parse(baseActivity, responseInfo.result.toString());
								// The parser result is cast to a list. A failure in parsing,
								// casting or updating the views drops into the empty catch and
								// leaves the views as they were, and the dialog is still dismissed
								// afterwards.
								listData = (ArrayList<CouponsCardBean>) result;
								if (listData.size() != 0) {
									nullMsg.setVisibility(View.GONE);
									giftListView.setVisibility(View.VISIBLE);
									giftListView.setAdapter(new MyAdapter(
											baseActivity));
									// Assumes the host is CGiftcardAndCouponsActivity and writes
									// the count into its tab title, so 3 cards show as "礼品卡（3）".
									final CGiftcardAndCouponsActivity activity = (CGiftcardAndCouponsActivity) baseActivity;
									activity.tv_gift.setText("礼品卡（"
											+ listData.size() + "）");
								} else {
									// An empty reply shows nullMsg and leaves the tab count
									// unchanged.
									nullMsg.setVisibility(View.VISIBLE);
									giftListView.setVisibility(View.GONE);
								}
							} catch (Exception e) {
							}
							baseActivity.dismissLoadingDialog();
						}
					});

		}
	}

	/**
	 * activityBody is kept after the first inflation, so later calls reuse the same layout. Each
	 * call still looks up the views again, re-reads the arguments and reloads the list.
	 * baseActivity must be set before findBodyViewById, and that method must run before process.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (activityBody == null) {
			activityBody = inflater.inflate(R.layout.giftcard_fragment,
					container, false);
		}
		baseActivity = (BaseActivity) getActivity();
		findBodyViewById();
		process();
		server_gift();
		return activityBody;
	}

	/**
	 * Attached to the footer button. Only a view with id textBack triggers back navigation; any
	 * other id is just tracked.
	 */
	View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.textBack:
					baseActivity.onBackPressed();
					break;
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Range-checked picker result that sends the card's name. A position outside the list still
	 * returns result 3 and finishes the host, with an intent that has no extras.
	 */
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (from == 2) {
			Intent intent = new Intent();
			if (position < listData.size() && position >= 0) {
				CouponsCardBean gift = listData.get(position);
				intent.putExtra("giftId", gift.id);
				intent.putExtra("giftName", gift.name);
				if ("true".equals(gift.defaultCoupon)) {
					intent.putExtra("cancle", "2");
				} else {
					intent.putExtra("cancle", "0");
				}

			}
			baseActivity.setResult(3, intent);
			baseActivity.finish();
		}

		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * This override and the lifecycle overrides after it call super first and then report the
	 * event to the analytics helper.
	 */
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
