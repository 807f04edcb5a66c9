/*
 * Shows the user's gift cards and lets them bind a new card number or, when opened from checkout
 * with "from" set to 2, pick or cancel a card and hand it back to the caller. The body views are
 * found in createLinearBody, so it must run before process and the network callback touch them. In
 * checkout mode the list arrives in the "gift" extra and every choice ends with setResult(3) and
 * finish, so nothing is sent to the server. Otherwise requestNetData fetches the list,
 * requestAddData binds a card, and inflateContentViews picks its action by the result's type. The
 * fields listData, from and cancle are shared by the activity, its adapter and every click
 * handler.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的礼品卡信息
 */
public class CMyGiftCardActivity extends BaseActivity implements OnItemClickListener {
	
	// 头部 
	private RelativeLayout activityHead;

	// 主体
	private RelativeLayout activityBody;
	
	/** 显示数据列表 */
	private ListView giftListView; 
	
	/** 优惠券输入框  */
	EditText edittext_coupon_input;
	
	/**
	 * Shown together with the list when it has entries, hidden when it is empty.
	 */
	private TextView tips;
	
	/** 提示信息 */
	private LinearLayout nullMsg;
	
	private LinearLayout layout;
	
	/**卡券状态*/
	private String status = "0";
	/**卡券类型*/
	private String type = "5";
	// 礼包集合对象
	ArrayList<CouponsCardBean> listData;
	
	/**
	 * Its label becomes "使用" in checkout mode, and "绑定" when pageType is 1 outside checkout.
	 */
	private TextView text_coupons_confirm;// 立即绑定
	
	/**
	 * 绑定卡号
	 */
	String cardNum = "";
	
	private int pos = -1;
	
	/**
	 * Defaults to 0 when the extra is absent, which selects the normal fetch-and-bind mode.
	 */
	int from;	//2表示从结算页面过来的
	private int pageType = 0;//0表示查看 1表示使用

	private View foot;
	
	/**
	 * Read once, right after the footer is inflated, so it holds the field's initial text and not
	 * later typing.
	 */
	private String value;
	
	/**
	 * Shared by the back text and the footer button; of the two, only the textBack id leads to an
	 * action.
	 */
	OnClickListener MyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 点击返回键, 关闭本页
			case R.id.textBack:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};
	/**标示 是否取消*/
	boolean cancle;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Records "5" under CURRENTPAGE in the shared store when the page is set up.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
	}

	/**
	 * 创建头部内容
	 */
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	/**
	 * 创建主体内容
	 */
	@Override
	public View createLinearBody() {
		activityBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.giftcardactivity, null);
		findBodyViewById();
		return activityBody;
	}

	/**
	 * 初始化头部视图
	 */
	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		
		//设置标题为我的礼品卡
		textTitle.setText("我的礼品卡");
		textBack.setOnClickListener(MyClickListener);
	}

	/**
	 * 初始化主体视图
	 */
	private void findBodyViewById() {
		giftListView= (ListView) activityBody.findViewById(R.id.giftListView);
		edittext_coupon_input = (EditText) activityBody.findViewById(R.id.edittext_coupon_input);
		tips = (TextView) activityBody.findViewById(R.id.tips);
		layout = (LinearLayout) activityBody.findViewById(R.id.layout);
		text_coupons_confirm = (TextView) activityBody.findViewById(R.id.text_coupons_confirm);

		nullMsg = (LinearLayout) activityBody.findViewById(R.id.nullMsg);
		
		foot = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footview, null, false);
		// The footer is inflated on its own and is not attached to a parent.
		value = ((EditText) foot.findViewById(R.id.giftEdit)).getText().toString().trim();
		
		TextView giftBtn = (TextView) foot.findViewById(R.id.giftBtn);
		giftBtn.setOnClickListener(MyClickListener);
		text_coupons_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is uppercased before the empty check, so "ab12" is hashed and returned
				// as "AB12".
				cardNum = edittext_coupon_input.getText().toString().toUpperCase();
				// Only an empty field is refused; the text is not trimmed, so a field of only
				// spaces still goes on.
				if (cardNum == null || "".equals(cardNum)) {
					showSimpleAlertDialog("请输入礼品卡号");
				} else { 
					// Checkout mode returns the typed card with no server call: giftId is the
					// getMD5Str value, giftName is the plain number.
					if(from == 2){
						Intent intent = new Intent();
						intent.putExtra("giftId", getMD5Str(cardNum));
						intent.putExtra("giftName", cardNum);
						// cancle only turns true after a row's cancel button is tapped, so a typed
						// card normally returns "0".
						if(cancle){
							intent.putExtra("cancle", "2");
						}else{
							intent.putExtra("cancle", "0");
						}
						setResult(3, intent);
						finish();
					}else{
						requestAddData();
					}
				}
				
			}
		});
		
		
		giftListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlike the activity's own onItemClick, this sends priceinfo as giftName and also
				// passes the row position.
				if(from == 2){
					Intent intent=new Intent(CMyGiftCardActivity.this,CPaymentActivity.class);
					intent.putExtra("giftId", listData.get(position).id);
					intent.putExtra("giftName", listData.get(position).priceinfo);
					intent.putExtra("pos", position);
					if(cancle){
						intent.putExtra("cancle", "2");
					}else{
						intent.putExtra("cancle", "0");
					}
					setResult(3, intent);
					finish();
				}
				
			}
		});
		
	}
	
	/** 
	 * 拦截Key实现返回前页面的效果 
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击手机端返回按钮, 关闭本页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishing here runs before the base class gets the key, so the page closes even if
			// the base also handles back.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void process(Bundle savedInstanceState) {
		from = getIntent().getIntExtra("from", 0);
		pos = getIntent().getIntExtra("pos", -1);
		pageType = getIntent().getIntExtra("pageType", 0);
		if(from == 2){
			Serializable object = getIntent().getSerializableExtra("gift");
			
			// A missing extra or one of another type leaves an empty list with no adapter, and
			// nullMsg keeps its layout visibility.
			if(object != null && object instanceof ArrayList){
				listData = (ArrayList<CouponsCardBean>) object;
				if(listData.size() > 0){
					tips.setVisibility(View.VISIBLE);
					giftListView.setVisibility(View.VISIBLE);
					nullMsg.setVisibility(View.GONE);
					giftListView.setAdapter(new MyAdapter(this));
				}else{
					tips.setVisibility(View.GONE);
					giftListView.setVisibility(View.GONE);
					nullMsg.setVisibility(View.VISIBLE);
				}
			}else{
				listData = new ArrayList<CouponsCardBean>();
			}
			
			// Checkout mode also swaps the empty-list text and the title.
			text_coupons_confirm.setText("使用");
			((TextView)nullMsg.findViewById(R.id.nullMsg_text)).setText("目前还没有可用的礼品卡哦！");
			//设置标题为礼品卡
			TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
			textTitle.setText("礼品卡");
		}
	
		// Applied after the checkout block; in checkout mode it sets the same "使用" label again.
		if (pageType == 1) {
			if (from == 2) {
				text_coupons_confirm.setText("使用");
			} else {
				text_coupons_confirm.setText("绑定");
			}
		}
	}
	
	
	/**
	 * 请求礼品卡列表
	 */
	@Override
	protected void requestNetData() {
		
		// Checkout mode skips the fetch because its list came in the intent; the request sends
		// status "0" and type "5".
		if(from !=2){
			Map<String, String> params = new HashMap<String, String>();
			params.put("status", status);
			params.put("type", type);
			mRequestTask = new RequestTask(CMyGiftCardActivity.this);
			mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS, params);
		}
	}
	
	/**
	 * list适配器
	 *
	 */
 	class MyAdapter extends BaseAdapter{
		
 		/**
 		 * The adapter reads the activity's listData directly, so each new list is shown by
 		 * creating a new adapter.
 		 */
 		Context context;
 		
		/** 当前项视图 */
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

		/**
		 * The holder is rebuilt only for a fresh row view; recycled rows get theirs back from the
		 * view tag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			if(null == convertView){
				convertView = LayoutInflater.from(context).inflate(R.layout.giftcardlist_item, parent, false);
				holder = new ViewHolder();
				holder.bg = (LinearLayout) convertView.findViewById(R.id.giftcard_text_re);
				holder.giftId = (TextView) convertView.findViewById(R.id.giftcard_miyao);
				holder.priceinfo = (TextView) convertView.findViewById(R.id.giftcard_miane);
				holder.giftCheck = (ImageView) convertView.findViewById(R.id.now_select_text);
				holder.text_coupons_canncle = (TextView) convertView.findViewById(R.id.text_coupons_canncle);
				holder.gift_fanwei = (TextView) convertView.findViewById(R.id.giftcard_fanwei);
				holder.giftcard_qudao=(TextView) convertView.findViewById(R.id.giftcard_qudao);
				holder.gift_shijian=(TextView) convertView.findViewById(R.id.giftcard_shijian);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			/* 取消按钮监听，每次绑定当前位置 */
			holder.text_coupons_canncle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is set before cancle(position) so the returned intent carries "2".
					cancle = true;
					cancle(position);
				}
			});
			
			// Checkout rows show the card's name; the normal list shows its id.
			if(from == 2){
				holder.giftId.setText(listData.get(position).name);
			}else{
				holder.giftId.setText(listData.get(position).id);
			}
			// Only rows whose defaultCoupon is the string "true" show the check icon and the
			// cancel button.
			if(listData!=null&&listData.get(position).defaultCoupon.equals("true")){
				holder.giftCheck.setVisibility(View.VISIBLE);
				holder.text_coupons_canncle.setVisibility(View.VISIBLE);
			}else{
				holder.giftCheck.setVisibility(View.GONE);
				holder.text_coupons_canncle.setVisibility(View.GONE);
			}
			holder.priceinfo.setText(listData.get(position).priceinfo);
			holder.gift_shijian.setText("有效期："+listData.get(position).timeinfo);
			// The channel line is hidden when qudao is null or empty.
			if(listData.get(position).qudao!=null&&!""
					.equals(listData.get(position).qudao)){
			holder.giftcard_qudao.setText("获取渠道："+listData.get(position).qudao);
			holder.giftcard_qudao.setVisibility(View.VISIBLE);
			}else{
				holder.giftcard_qudao.setVisibility(View.GONE);
			}
			holder.gift_fanwei.setText("使用范围："+listData.get(position).use_scope_info);
			return convertView;
		}
	}


	/**
	 * Returns the tapped card to the caller; a position outside the list still returns code 3 and
	 * finishes, only without extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(from == 2){  // 进入结算页选择优惠券
			Intent intent = new Intent();
			if(position < listData.size() && position >= 0){ // 点击列表中选择优惠券
				intent.putExtra("giftId", listData.get(position).id);
				intent.putExtra("giftName", listData.get(position).name);
				if(cancle){	// 标识取消优惠券
					intent.putExtra("cancle", "2");
				}else{
					intent.putExtra("cancle", "0");
				}
			}
			setResult(3, intent);
			finish();
		}
	}
	
	/** 列表项视图 */
	class ViewHolder {
		/** 背景  */
		LinearLayout bg;
		
		/**券ID*/
		TextView giftId;
		/**优惠券信息*/
		TextView priceinfo;
		
		/**选择图标*/
		ImageView giftCheck;
		/**取消按钮*/
		TextView text_coupons_canncle;
		/**使用范围*/
		TextView gift_fanwei;
		/**获取渠道*/
		TextView giftcard_qudao;
		/**时间*/
		TextView gift_shijian;
	}

	/**
	 * 取消
	 * @param position
	 */
	public void cancle(int position) {
		// Follows the same path as onItemClick, except that a false flag gives an empty "cancle"
		// instead of "0"; from the row button the flag is always true.
		if(from == 2){	// 进入结算页选择优惠券
			Intent intent = new Intent();
			if(position < listData.size() && position >= 0){ // 点击列表中选择优惠券
				intent.putExtra("giftId", listData.get(position).id);
				intent.putExtra("giftName", listData.get(position).name);
				if(cancle){	// 标识取消优惠券
					intent.putExtra("cancle", "2");
				}else{
					intent.putExtra("cancle", "");
				}
			}
			setResult(3, intent);
			finish();
		}
		
	}


	/**
	 * 绑定卡号
	 */
	final void requestAddData() {
		// The server receives the getMD5Str value of the card number, never the typed text itself,
		// plus the same status and type as the list fetch.
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", status);
		params.put("value", getMD5Str(cardNum));
		params.put("type", type);
		params.put("cancle", "0");
		mRequestTask = new RequestTask(CMyGiftCardActivity.this);
		mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS_ADD, params);
	}


	/**
	 * 数据回调
	 */
	@Override
	public void inflateContentViews(Object obj) {
		// Runs the base handling first, then acts on the result's type: a list replaces the page
		// data, while a String or bind bean may start a refetch.
		super.inflateContentViews(obj);
		if (obj != null) {
			if (obj instanceof ArrayList) {
				// Replaces the list wholesale; a new adapter is set below because the old one
				// would not know the list changed.
				listData = (ArrayList<CouponsCardBean>) obj;
				
				if(listData.size()!=0){
					nullMsg.setVisibility(View.GONE);
					giftListView.setVisibility(View.VISIBLE);
					tips.setVisibility(View.VISIBLE);
					giftListView.setAdapter(new MyAdapter(this));	
				}else{
					nullMsg.setVisibility(View.VISIBLE);
					giftListView.setVisibility(View.GONE);
					tips.setVisibility(View.GONE);
				}
			}else if (obj instanceof String) {
				// Any String result sets the fragment's update flag, but only "addcouponcard"
				// starts a new list fetch.
				AMyZentaVioFragment.isUpdata = true;
				if ("addcouponcard".equals(obj)) {// 添加优惠券
					requestNetData();
				}
			} else if(obj instanceof BindGifCouponsBean){
				// A bean whose response is "addcouponcard" shows its message for 1000 ms, flags
				// the fragment and refetches; any other response is ignored.
				BindGifCouponsBean data = (BindGifCouponsBean) obj;
				/*绑定成功后刷新列表*/
				if ("addcouponcard".equals(data.getResponse())) {
					ToastUtil.showToast(this, data.getMessage(), 1000);
					AMyZentaVioFragment.isUpdata = true;
					requestNetData();
				}
				
			}
		}
	}
	
}
