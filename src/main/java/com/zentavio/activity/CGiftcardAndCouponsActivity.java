/*
 * Shows the user's coupons and gift cards as two tabs, each a fragment added once to the
 * fragmentRoot container under a fixed tag and afterwards only hidden or shown. The intent
 * supplies the starting tab, a mode flag and optional lists of cards, and key tracks the selected
 * tab as the tab buttons change it. The confirm button either returns the typed code to the caller
 * when from is 2, or sends its MD5 hash to the server to bind it. A successful bind reply then
 * reloads both fragments.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.fragment.CCouponsFragment;
import com.zentavio.fragment.CGiftCardFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("Recycle")
public class CGiftcardAndCouponsActivity extends BaseActivity {

    /** fragment管理器 */
    private static FragmentManager fMgr;
    private int key = 0;	 // 控制fragment显示，值为0时，优惠卷显示，否则礼品卡显示
    
    /** 底部导航条布局 */
    protected LinearLayout mFootLayout = null;
    private RelativeLayout rl_toolbar_coupons = null;
	private RelativeLayout rl_toolbar_gift = null;
    public TextView tv_coupons = null,
    		tv_gift = null;
	private View 
			tv_coupons_line = null,
			tv_gift_line = null;
	
	/**
	 * giftpos and couponPos come from the intent and reach the fragments as "pos" only when a card
	 * list was passed in.
	 */
	int from, giftpos, couponPos;		// from为2时，确认按钮直接返回输入的卡券，否则绑定卡券
	/**
	 * hideFrag refreshes these from the fragment manager by tag, so they point at the live
	 * fragments; inflateContentViews calls into both, so both must have been set.
	 */
	CCouponsFragment couponsFragment;
	CGiftCardFragment giftcardFragment;
	/**
	 * Null unless the intent carries "coupons" or "gift"; when set, the list goes to the matching
	 * fragment instead of the pageType argument.
	 */
	ArrayList<CouponsCardBean> coupons, gift;
	EditText edittext_coupon_input;
	TextView text_coupons_confirm;
	
	/** 查找底部导航条控件 */
	private void findMenuButton() {
		mFootLayout = (LinearLayout) findViewById(R.id.base);
		rl_toolbar_coupons = (RelativeLayout) findViewById(R.id.rl_toolbar_coupons);
		tv_coupons = (TextView) findViewById(R.id.tv_coupons);
		tv_coupons_line = findViewById(R.id.tv_coupons_line);
		rl_toolbar_gift = (RelativeLayout) findViewById(R.id.rl_toolbar_gift);
		tv_gift = (TextView) findViewById(R.id.tv_gift);
		tv_gift_line = findViewById(R.id.tv_gift_line);
	}
	/**
	 * Each tab sets key before showing its fragment, so the confirm button later knows whether to
	 * return a coupon or a gift card.
	 */
	private void dealBottomButtonsClickEvent() {
		rl_toolbar_coupons.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				key = 0;
				initCouponsFragment();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_toolbar_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				key = 1;
				initGiftCardFragment();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/** 高亮选中的tab */
	private void changeFocus(int state) {
		// Resetting both tabs first leaves only one highlighted; a state other than 0 or 1 leaves
		// both grey.
		clearStatus();
		switch (state) {
		case 0:
				tv_coupons.setTextColor(getResources().getColor(R.color.color_ff4664));
				tv_coupons_line.setVisibility(View.VISIBLE);
			break;
		case 1:
				tv_gift.setTextColor(getResources().getColor(R.color.color_ff4664));
				tv_gift_line.setVisibility(View.VISIBLE);
			break;
		}
	}
	/** 初始化底部导航条外观 */
	public void clearStatus() {
		tv_coupons.setTextColor(getResources().getColor(R.color.color_333333));
		tv_gift.setTextColor(getResources().getColor(R.color.color_333333));
		tv_coupons_line.setVisibility(View.GONE);
		tv_gift_line.setVisibility(View.GONE);
	}
	/** 隐藏所有fragment */
	private void hideFrag() {
		// Hiding runs in its own committed transaction before the caller opens a second one that
		// shows the target, so whichever fragment was visible is hidden.
		FragmentTransaction ft = fMgr.beginTransaction();
		couponsFragment = (CCouponsFragment) fMgr.findFragmentByTag("couponsFragment");
		giftcardFragment = (CGiftCardFragment) fMgr.findFragmentByTag("giftcardFragment");
		if (couponsFragment != null) 
			ft.hide(couponsFragment);
		if (giftcardFragment != null) 
			ft.hide(giftcardFragment);
		
		ft.commitAllowingStateLoss();
	}
	/** 优惠卷fragment */
	private void initCouponsFragment() {
		try {
			hideFrag();
			FragmentTransaction ft = fMgr.beginTransaction();

			Fragment fragment = fMgr.findFragmentByTag("couponsFragment");
			// Fragment and arguments are built only on first use; later calls just show the
			// existing instance, so its arguments never change afterwards.
			if (fragment == null) {
				couponsFragment = new CCouponsFragment();
				Bundle bundle =  new Bundle();
				// For example, a caller passing three coupons and couponPos 1 gives the fragment
				// pos 1, from and the list; a caller passing none gives only pageType, default 0.
				if(coupons!=null){	//判断传过来的优惠券是否为空
					bundle.putInt("pos", couponPos);
					bundle.putInt("from", from);
					bundle.putSerializable("coupons", coupons);
				}else{
					bundle.putInt("pageType", getIntent().getIntExtra("pageType", 0));
				}
				couponsFragment.setArguments(bundle);
				ft.add(R.id.fragmentRoot, couponsFragment, "couponsFragment");
			}
			ft.show(couponsFragment);			
			ft.commitAllowingStateLoss();
			changeFocus(0);
		} catch (Exception e) {
		} 
	}
	/** 礼品卡fragment */
	private void initGiftCardFragment() {
		try {
			hideFrag();
			FragmentTransaction ft = fMgr.beginTransaction();
			Fragment fragment = fMgr.findFragmentByTag("giftcardFragment");
			if (fragment == null) {
				giftcardFragment = new CGiftCardFragment();
				Bundle bundle =  new Bundle();
				if(gift!=null){
					bundle.putInt("pos", giftpos);
					bundle.putInt("from", from);
					bundle.putSerializable("gift", gift);
				}else{
					bundle.putInt("pageType", getIntent().getIntExtra("pageType", 0));
				}
				giftcardFragment.setArguments(bundle);
				ft.add(R.id.fragmentRoot, giftcardFragment, "giftcardFragment");
			}
			ft.show(giftcardFragment);	
			ft.commitAllowingStateLoss();
			changeFocus(1);
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 界面附加到窗口时：根据key显示优惠券或礼品卡列表
	 */
	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
		// onCreate has already added both fragments and ends by showing the gift card tab, so this
		// switches to the tab the intent asked for.
		if(key==0){
			initCouponsFragment();
		}else{
			initGiftCardFragment();
		}
	}
	
	/** 初始化标题，绑定点击事件 */
	public void initHead() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的卡券");
		final TextView textBack = (TextView) findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The keyboard is hidden before leaving so it does not stay open over the previous
				// screen.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textBack.getWindowToken(),0);
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_and_coupons);
		// Assigned before any fragment call below, since every transaction uses it.
		fMgr = getSupportFragmentManager();//得到FragmentManager对象
		
		findMenuButton();		//初始化底部导航条
		
		key = getIntent().getIntExtra("key", 0);	//获取是显示优惠卷还是礼品卡
		from = getIntent().getIntExtra("from",0); //获取跳转界面的标识
		giftpos = getIntent().getIntExtra("giftpos", 0);
		couponPos = getIntent().getIntExtra("couponPos", 0);
		
		// The tab label shows the size of the passed list; for example, three coupons give
		// "优惠券（3）". Without the extra the layout's text stays.
		if(getIntent().hasExtra("coupons")){	//如果传入了优惠券，则显示优惠券的数量
			coupons = (ArrayList<CouponsCardBean>)getIntent().getSerializableExtra("coupons");
		    tv_coupons.setText("优惠券（"+coupons.size()+"）");	
		}

		if(getIntent().hasExtra("gift")){		//如果传入了礼品卡，则显示礼品卡的数量
			gift = (ArrayList<CouponsCardBean>)getIntent().getSerializableExtra("gift");
		    tv_gift.setText("礼品卡（"+gift.size()+"）");	
		}
		
		initHead();		//初始化标题
		
		edittext_coupon_input = (EditText)findViewById(R.id.edittext_coupon_input);
		text_coupons_confirm = (TextView)findViewById(R.id.text_coupons_confirm);
		if(from == 2){
			text_coupons_confirm.setText("确认使用");
		}else{
			text_coupons_confirm.setText("确认绑定");
		}
		text_coupons_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(text_coupons_confirm.getWindowToken(),0);
				MobclickAgent.onEvent(CGiftcardAndCouponsActivity.this, "1031");
				// Uppercased so a code typed in either case hashes the same; the result is kept in
				// the value field for requestAddData.
				value = edittext_coupon_input.getText().toString().toUpperCase();
				if (value == null || "".equals(value)) {
					showSimpleAlertDialog("请输入卡券编号");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					if (from == 2) {
						// key comes from the intent and is updated on tab clicks, so the
						// result type follows the tab now selected.
						if (key == 0) {
							// Result code 2 carries a coupon and code 3 below a gift card; both
							// give the MD5 hex of the code as id, the code itself as name, and
							// cancle "0".
							Intent intent = new Intent();
							intent.putExtra("couponsid", ViewPathUtils.md5Hex(value));
							intent.putExtra("couponsname", value);
							intent.putExtra("cancle", "0");
							setResult(2, intent);
							finish();
						} else {
							Intent intent = new Intent();
							intent.putExtra("giftId", ViewPathUtils.md5Hex(value));
							intent.putExtra("giftName", value);
							intent.putExtra("cancle", "0");
							setResult(3, intent);
							finish();
						}
					} else {
						// Bind mode: nothing here waits for the reply; inflateContentViews handles
						// a BindGifCouponsBean when it arrives.
						requestAddData();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Adding both fragments up front means both exist when a bind succeeds and both get
		// refreshed; the tab buttons are wired only after that.
		initCouponsFragment();
		initGiftCardFragment();
		dealBottomButtonsClickEvent();
	}
	
	private String value;
	
	/** 绑定优惠券和礼品卡 */
	private void requestAddData() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the MD5 hex digest of the uppercased code is sent, not the code as typed.
		params.put("value", ViewPathUtils.md5Hex(value));
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COUPONS_ADD, params);
	}
	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof BindGifCouponsBean) {
			BindGifCouponsBean bean = (BindGifCouponsBean) object;
			// Only a response equal to "addcouponcard" counts as success; any other bean is
			// ignored without a message.
			if ("addcouponcard".equals(bean.getResponse())) {
				ToastUtil.showToast(this, bean.getMessage(), 1000);
				DebugLog.logLongErrorAlt("绑定成功");
				// Flags the account page fragment to update, then reloads both lists, since the
				// bound code may be either kind of card.
				AMyZentaVioFragment.isUpdata = true;
				couponsFragment.server_coupons();
				giftcardFragment.server_gift();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void initialize() {
		mHasMenuBar = false;
		mIsTop = true;
	}

	
}
