/*
 * Runs the apply-for-exchange screen of an order's after-sale flow. On creation it reads the
 * sub-order, product and active ids from the launching intent, builds the header and body,
 * prepares the colour/size popup and sends the preparation request. Responses arrive in
 * inflateContentViews, which branches on the bean type. It fills the reason dialog, quantity,
 * stock state, address and tip, refills the colour/size popup, or moves on to the logistics
 * screen. The flag isUpdataBean decides whether opening the picker fetches fresh size data or
 * reuses what the popup already holds. The reason chosen in the dialog lives as an index in the
 * reason field's tag, with -1 meaning none yet.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.AfterSaleLogisticsBean;
import com.zentavio.bean.GetExchangeProductSizeBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.PrepareExchangeBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ActivityStack;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.ColorSizePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请换货页面
 */
public class CExchangeGoodsActivity extends BaseActivity implements View.OnClickListener{
	/** 复合 -> 颜色尺码弹窗 */
	ColorSizePopupWindow colorSizePopupWindow;
	/**
	 * 订单号
	 */
	String oldSubOrderId;
	/**
	 * 商品号
	 */
	String oldProductNo;
	/**
	 * Passed unchanged from the launching intent into every request and on to the next screen.
	 */
	String activeId;
	/** 页面顶部标题栏 */
	RelativeLayout activityHead;
	/** 页面主体内容 */
	View activityBody;
	/** 选择换货原因 */
	EditText exchange_goods_reason;
	/**
	 * Free-text remark sent with the exchange request; an empty field is sent as an empty string.
	 */
	EditText exchange_goods_reason_tx;
	/******** 选择换货商品 ********/
	/** 有货布局 */
	LinearLayout exchange_goods_select_can;
	/** 无货布局  */
	LinearLayout exchange_goods_select_cannot;
	/**
	 * Shows the product picked for exchange; also reused, together with the no-stock label, when
	 * the picked product turns out to be out of stock.
	 */
	LinearLayout exchange_goods_select_has;
	/** 地址模块 */
	LinearLayout exchange_goods_addr_layout;
	/**
	 * Opens the after-sale service page.
	 */
	TextView see_more;
	/** 换货商品名称 */
	TextView exchange_goods_name;
	/** 换货商品颜色和尺码 */
	TextView exchange_goods_color_size;
	/** 换货商品网络图片 */
	ImageView exchange_goods_img;
	/**
	 * Shown only in the picked-but-out-of-stock state of updataProductUI.
	 */
	TextView exchange_goods_no_stock;
	
	/** 对话框标记是否需要更新bean */
	private boolean isUpdataBean = true;
	/**
	 * Submits the exchange; disabled whenever the current state shows no stock.
	 */
	Button next_button;
	
	/** 退货原因对话框  */
	AlertDialog dialogReason;
	/**
	 * Set by the preparation response and null until then; the click handlers ignore address,
	 * product and submit clicks while it is null.
	 */
	PrepareExchangeBean prepareExchangeBean;
	/**
	 * Parameters of the last submitted exchange request, forwarded to the logistics screen.
	 */
	HashMap<String, String> nextMap;
	
	/**
	 * Shows the rule tips text from the preparation data.
	 */
	TextView tip;
	
	/**
	 * Builds the title bar; the confirm text gets a listener but stays hidden, and onClick has no
	 * branch for its id, so only back acts.
	 */
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		
		title.setText("申请换货");
		textNext.setText("确认");
		textNext.setOnClickListener(this);
		textBack.setOnClickListener(this);
		return activityHead;
	}
	
	/**
	 * Inflates the body, reads the ids from the intent, wires the listeners and starts loading.
	 * The reason tag must be set to -1 before initReasonDialog runs, because the dialog uses it as
	 * its checked item and submit reads it as an int. The popup must exist before any size data or
	 * picker click arrives.
	 */
	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(
				R.layout.exchange_goods_activity, null);
		oldSubOrderId = getIntent().getStringExtra("subOrderNo");
		oldProductNo = getIntent().getStringExtra("productNo");
		activeId = getIntent().getStringExtra("activeId");
		DebugLog.logInfo("ws", "getExchangeProductSize接口页面"+activeId);
		DebugLog.logInfo("ws", "prepareExchange +checkExchange接口页面"+activeId);
		//申请信息
		exchange_goods_reason = (EditText) activityBody.findViewById(R.id.exchange_goods_reason);
		next_button = (Button) activityBody.findViewById(R.id.next_button);
		exchange_goods_reason_tx = (EditText) activityBody.findViewById(R.id.exchange_goods_reason_tx);
		exchange_goods_select_can = (LinearLayout) activityBody.findViewById(R.id.exchange_goods_select_can);
		exchange_goods_select_cannot = (LinearLayout) activityBody.findViewById(R.id.exchange_goods_select_cannot);
		exchange_goods_select_has = (LinearLayout) activityBody.findViewById(R.id.exchange_goods_select_has);
		exchange_goods_addr_layout = (LinearLayout) activityBody.findViewById(R.id.exchange_goods_addr_layout);
		see_more =  (TextView) activityBody.findViewById(R.id.see_more);
		exchange_goods_name =  (TextView) activityBody.findViewById(R.id.exchange_goods_name);
		exchange_goods_color_size =  (TextView) activityBody.findViewById(R.id.exchange_goods_color_size);
		exchange_goods_no_stock = (TextView) activityBody.findViewById(R.id.exchange_goods_no_stock);
		exchange_goods_img = (ImageView) activityBody.findViewById(R.id.exchange_goods_img);
		tip = (TextView) activityBody.findViewById(R.id.tip);
		exchange_goods_reason.setOnClickListener(this);
		next_button.setOnClickListener(this);
		//编辑地址
		exchange_goods_addr_layout.setOnClickListener(this);
		see_more.setOnClickListener(this);
		
		exchange_goods_select_can.setOnClickListener(this);
		exchange_goods_select_has.setOnClickListener(this);
		
		//换货原因设置标记默认-1
		exchange_goods_reason.setTag(new Integer(-1));
		//触摸时弹出换货原因对话框
		exchange_goods_reason.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog exists only once preparation data with a reason list has arrived;
				// returning false lets the touch keep its normal handling by the field.
				if(dialogReason != null){
					dialogReason.show();
				}
				return false;
			}
		});
		
		
		// Starts on the picked-product layout until the preparation response switches it through
		// updataProductUI.
		showSelectLayout(2);
		
		//初始化颜色尺码选择框
		initColorSizeWindow();
		
		//初始化申请换货信息
		getDataToServer_prepareExchange();
		return activityBody;
	}
	
	/** 切换选择换货商品的布局：1 无货，2 已选择，其他 可选择 */
	private void showSelectLayout(int type){
		// Hides all three layouts first so exactly one is left visible: 1 shows no stock, 2 the
		// picked product, any other value the choose prompt.
		exchange_goods_select_can.setVisibility(View.GONE);
		exchange_goods_select_cannot.setVisibility(View.GONE);
		exchange_goods_select_has.setVisibility(View.GONE);
		if(type == 1){
			exchange_goods_select_cannot.setVisibility(View.VISIBLE);
		}else if(type == 2){
			exchange_goods_select_has.setVisibility(View.VISIBLE);
		}else{
			exchange_goods_select_can.setVisibility(View.VISIBLE);
		}
	}
	
	
	/** 到服务器申请换货 */
	public void getDataToServer_checkExchange() {
		// The tag holds the index picked in the reason dialog, or -1 when none was picked, which
		// stops the submit here.
		int reasonIndex = (Integer) exchange_goods_reason.getTag();
		if(reasonIndex == -1){
			showSimpleAlertDialog("换货原因不能为空");
			return;
		}
		String remark = exchange_goods_reason_tx.getText().toString();
		if(TextUtils.isEmpty(remark)){
			remark = "";
		}
		//拿到选择颜色尺码的对象
		ColorSizePopupWindow.SkuSelection sku = colorSizePopupWindow.sku;
		// The picked size is the last size entry flagged isdefault, and its name is sent as the
		// new productNo. If the popup has no sizes, or none is flagged, the user is told no
		// product was chosen.
		String size = null;
		if(sku.sizes != null){
			for (int i = 0; i < sku.sizes.size(); i++) {
				NameValueBean item =  sku.sizes.get(i);
				if(item.isdefault){
					size = item.name;
				}
			}
			if(size == null){
				showSimpleAlertDialog("您还未选择换货商品");
				return;
			}else{
				HashMap<String, String> map = new HashMap<String, String>();
				mRequestTask = new ActivityResponseHandler(this);
				map.put("oldSubOrderId", oldSubOrderId);
				map.put("oldProductNo", oldProductNo);
				// Quantity, reason id and consignee come from the preparation data. The reason id
				// is looked up by the index the dialog stored, so the dialog list and reason_list
				// must share order; picking the third reason stores 2 and sends
				// reason_list.get(2).reason_id.
				map.put("commodityCount", this.prepareExchangeBean.sale_num);
				map.put("reasonId", prepareExchangeBean.reason_list.get(reasonIndex).reason_id);
				map.put("remark", remark);
				map.put("productNo", size);
				map.put("consigneeId", this.prepareExchangeBean.consignee_info.id);
				map.put("activeId",activeId);
				// Kept so toActivityNext can pass exactly these parameters on.
				nextMap = map;
				mRequestTask.request(ApiClient.TYPE_GET, 201603, map);
			}
		}else{
			showSimpleAlertDialog("您还未选择换货商品");
			return;
		}
	}
	
	/** 到服务器获取商品颜色尺码数据 */
	public void getDataToServer_getExchangeProductSize(String commodityNo) {
		// Asks for the colour and size options of the given commodity. It is called with the
		// preparation data's commodity number when the picker opens, and with a colour's value
		// when a colour is tapped.
		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("oldSubOrderId", oldSubOrderId);
		paramsMap.put("oldProductNo", oldProductNo);
		paramsMap.put("commodityNo", commodityNo);
		paramsMap.put("activeId", activeId);
		mRequestTask.request(ApiClient.TYPE_GET, 201605, paramsMap);
	}
	
	/**
	 * 
	 * 
	 * @Title: getDataToServer_prepareExchange
	 * @Description: 申请换货
	 */
	public void getDataToServer_prepareExchange() {
		// Asks for the data that fills the page: reasons, quantity, stock state, address and tips.
		HashMap<String, String> map = new HashMap<String, String>();
		mRequestTask = new ActivityResponseHandler(this);
		map.put("oldSubOrderId", oldSubOrderId);
		map.put("oldProductNo", oldProductNo);
		map.put("activeId", activeId);
		mRequestTask.request(ApiClient.TYPE_GET, 201602, map);
	}
	
	
	/**
	 * Reacts to each response by its bean type. The preparation bean must carry commodity_info and
	 * consignee_info, as both are read without checks. For the submit answer, an empty
	 * selected_product_no_inventory_error lets the flow continue; otherwise the page switches to
	 * the picked-but-no-stock state and stays.
	 */
	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if(data instanceof PrepareExchangeBean){//填充数据
			this.prepareExchangeBean = (PrepareExchangeBean) data;
			ArrayList<PrepareExchangeBean.Reason> reason_list = prepareExchangeBean.reason_list;
			if(reason_list != null){//原因
				 // Rebuilt on each preparation response, so its checked item is whatever reason
				 // index the tag holds at that moment.
				 dialogReason = initReasonDialog(reason_list);
			}
			//商品数量
			if(!TextUtils.isEmpty(prepareExchangeBean.sale_num)){
				TextView exchange_goods_sale_num = (TextView)activityBody.findViewById(R.id.exchange_goods_sale_num);
				exchange_goods_sale_num.setText("申请数量："+prepareExchangeBean.sale_num);
			}
			//判断是不是默认无货商品
			String error = prepareExchangeBean.commodity_info.all_product_no_inventory_error;			
			// A non-empty error means no product can be exchanged: its text is shown and submit is
			// disabled.
			if(!TextUtils.isEmpty(error)){
				TextView exchangeGoodsSelectCannot = (TextView)exchange_goods_select_cannot.findViewById(R.id.exchange_goods_select_cannot_tip);
				exchangeGoodsSelectCannot.setText(error);
				updataProductUI(1);
			}else{
				updataProductUI(0);
			}
			//地址管理
			updataAddressUI(prepareExchangeBean.consignee_info);
			
			//默认的tip
			tip.setText(prepareExchangeBean.rule_tips);
			
			
		}else if(data instanceof AfterSaleLogisticsBean){//申请换货
			AfterSaleLogisticsBean afterSaleLogisticsBean = (AfterSaleLogisticsBean) data;
			boolean iserror = TextUtils.isEmpty(afterSaleLogisticsBean.selected_product_no_inventory_error);
			if(iserror){
				toActivityNext(afterSaleLogisticsBean);
			}else{
				updataProductUI(3);
			}
			
		}else if(data instanceof GetExchangeProductSizeBean){//商品颜色尺码更改
			GetExchangeProductSizeBean bean = (GetExchangeProductSizeBean) data;
			//赋值
			if(colorSizePopupWindow != null){
				// Refills the popup's selection from the new size data and opens it if closed, so
				// a colour tap updates the open popup in place.
				updataColorSizeWindow(bean,isUpdataBean);
				if(!colorSizePopupWindow.isShowing()) {  
					colorSizePopupWindow.show(findViewById(R.id.mainFrame));
		    	} 
			}
		}
	}
	
	
	/********* 地址选择  ********/
	
	static final int requestCodeAddr = 100; 
	/**
	 * Fills the address block: name and mobile separated by two full-width spaces, then the
	 * location with plain spaces removed, followed by the detail. For example, location "A B" and
	 * detail "C" give "ABC". data must not be null.
	 */
	private void updataAddressUI(AddressBean data){
		//地址管理
		TextView exchange_goods_addr_name_tel = (TextView) exchange_goods_addr_layout.findViewById(R.id.exchange_goods_addr_name_tel);
		TextView exchange_goods_addr_detail = (TextView) exchange_goods_addr_layout.findViewById(R.id.exchange_goods_addr_detail);
		exchange_goods_addr_name_tel.setText(data.name+"　　"+data.mobile);
		exchange_goods_addr_detail.setText(data.location.replace(" ", "")+data.detail);
	}
	
	
	/********* 更新颜色尺码选择窗口实例 *********/
	private void initColorSizeWindow() {
		// Creates the popup once. Its confirm listener copies the current selection to the page,
		// and its colour listener reloads sizes for the tapped colour. The colour tap sets
		// isUpdataBean so the response replaces the popup's data.
		colorSizePopupWindow = new ColorSizePopupWindow(CExchangeGoodsActivity.this,0);
		colorSizePopupWindow.confirmListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ColorSizePopupWindow.SkuSelection location = colorSizePopupWindow.sku;
				//更新列表中显示的数据
				updataProductUI(2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		colorSizePopupWindow.colorSelectListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NameValueBean value = (NameValueBean) v.getTag();
				// The tapped view's tag is the colour entry, whose value is sent as commodityNo.
				isUpdataBean = true;
				getDataToServer_getExchangeProductSize(value.value);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
	}
	
	/** 更新商品颜色尺码选择View */
	private void updataColorSizeWindow(GetExchangeProductSizeBean data, boolean isUpdata){
		//赋值
		ColorSizePopupWindow.SkuSelection location = colorSizePopupWindow.sku;
		// With isUpdata set, name, image, colours and sizes are replaced from the response,
		// passing its colour and size lists through JSON into the selection's parse methods;
		// colorName becomes the last colour flagged isdefault. Without it, the existing selection
		// is only re-applied.
		if(isUpdata){
			location.name = data.current_commodity_name;
			location.imageUrl = data.current_commodity_pic;
			location.parseColors(new Gson().toJson(data.color));
			location.parseSizes(new Gson().toJson(data.size));
			//更新location对颜色的选择
			for (int i = 0; i < location.colors.size(); i++) {
				com.zentavio.bean.NameValueBean value = location.colors.get(i);
				if(value.isdefault){
					location.colorName = value.name;
				}
			}
		}
		// Pushes the possibly updated selection into the popup's views.
		colorSizePopupWindow.setSkuData(location);
	}
	
	
	/**
	 * Sets the product area and the submit button for one of four states: 0 can choose, 1 nothing
	 * in stock, 2 product picked, 3 picked product out of stock. Other values change nothing.
	 * State 2 reads the popup's selection, and clearing isUpdataBean there makes later picker
	 * opens reuse that selection without a request.
	 */
	private void updataProductUI(int index){
		switch (index) {
		case 0://默认可以换货的备选商品
			//更新UI
			exchange_goods_select_can.setVisibility(View.VISIBLE);
			exchange_goods_select_cannot.setVisibility(View.GONE);
			exchange_goods_select_has.setVisibility(View.GONE);
			next_button.setEnabled(true);
			break;
		case 1://无货
			exchange_goods_select_can.setVisibility(View.GONE);
			exchange_goods_select_cannot.setVisibility(View.VISIBLE);
			exchange_goods_select_has.setVisibility(View.GONE);
			next_button.setEnabled(false);
			break;
		case 2://最根本的商品更换数据
			exchange_goods_select_can.setVisibility(View.GONE);
			exchange_goods_select_cannot.setVisibility(View.GONE);
			exchange_goods_select_has.setVisibility(View.VISIBLE);
			exchange_goods_no_stock.setVisibility(View.GONE);
			next_button.setEnabled(true);
			
			//更新本地UI
			ColorSizePopupWindow.SkuSelection location = colorSizePopupWindow.sku;
			exchange_goods_name.setText(location.name);
			ImageUtils.loadImageWithPlaceholder(this, location.imageUrl, false, exchange_goods_img, R.drawable.exchange_goods_img_def, R.drawable.exchange_goods_img_def);
			// For example, colour "Red" and size "M" show as "Red，M", with a full-width comma.
			exchange_goods_color_size.setText(location.colorName+"，"+location.sizeName);
			isUpdataBean = false;
			break;
		case 3://选择商品无货情况
			exchange_goods_select_can.setVisibility(View.GONE);
			exchange_goods_select_cannot.setVisibility(View.GONE);
			exchange_goods_select_has.setVisibility(View.VISIBLE);
			exchange_goods_no_stock.setVisibility(View.VISIBLE);
			next_button.setEnabled(false);
			break;
		}
	}
	
	
	/**
	 * Reuses the launching intent, so its extras such as subOrderNo and productNo travel along. It
	 * retargets the intent to the logistics screen and adds the response bean, the submitted
	 * parameters and the source marker.
	 */
	private void toActivityNext(AfterSaleLogisticsBean bean){
		Intent intent = getIntent();
		intent.setClass(CExchangeGoodsActivity.this, CAfterSaleLogisticsActivity.class);
		intent.putExtra("AfterSaleLogisticsBean", bean);
		intent.putExtra("ExchangeGoodsMap", nextMap);
		intent.putExtra("activeId", activeId);
		intent.putExtra("from", CAfterSaleLogisticsActivity.FROM_EXCHANGE_GOODS);
		startActivity(intent);
	}
	
	/**选择退货原因弹出框  */
	protected AlertDialog initReasonDialog(ArrayList<PrepareExchangeBean.Reason> reason_list) {
		// Lists the reason names in reason_list order, so the chosen index equals the index into
		// reason_list. A choice writes the name into the field, stores the index in its tag and
		// closes the dialog.
		final ArrayList<String> reason = new ArrayList<String>();
		for (PrepareExchangeBean.Reason item : reason_list) {
			reason.add(item.reason_name);
		}
		
		AlertDialog ad = new AlertDialog.Builder(this)
			.setTitle("退货原因")
			.setSingleChoiceItems((CharSequence[])reason.toArray(new String[reason.size()]),(Integer)exchange_goods_reason.getTag(), new DialogInterface.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(final DialogInterface dialog, int which) {
					exchange_goods_reason.setText(reason.get(which));
					exchange_goods_reason.setTag(new Integer(which));
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			})
			.create();
		if(ad != null){
			// Requests the no-title window feature and makes the dialog's window full screen.
			ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
			return ad;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Dispatches clicks from the header and body; the reason field is registered here too but
		// has no branch, as its dialog opens through the touch listener.
		switch (v.getId()) {
		case R.id.textBack://返回
			onBackPressed();
			break;
		
		case R.id.exchange_goods_addr_layout://地址
			// The address list opens with the current consignee id and request code
			// requestCodeAddr; the chosen address comes back in onActivityResult.
			if(this.prepareExchangeBean != null){
				Intent intent = new Intent(CExchangeGoodsActivity.this,CAddressListActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("addressid",this.prepareExchangeBean.consignee_info.id);
				startActivityForResult(intent, requestCodeAddr);
			}
			
			break;
		case R.id.exchange_goods_select_can:
		case R.id.exchange_goods_select_has:
			//弹出颜色尺码, 点击弹出时，判断是否获取过数据
			if(this.prepareExchangeBean != null){
				// While isUpdataBean is true, the options are fetched and the response opens the
				// popup; after a confirm, the popup opens with the data it already holds.
				if(isUpdataBean){
					getDataToServer_getExchangeProductSize(this.prepareExchangeBean.commodity_info.commodity_no);
				}else{
					if(!colorSizePopupWindow.isShowing()) {  
						colorSizePopupWindow.show(findViewById(R.id.mainFrame));
					} 
				}
				
			}
			break;
		case R.id.see_more://售后服务说明页
			Intent intent = new Intent();
			// Passes the sale service URL as the url extra to the base class's startActivity
			// overload.
			intent.putExtra("url", ApiClient.getSaleServiceUrl());
			startActivity("104021", 0, intent);
			break;
		case R.id.next_button://下一步
			//首先到后台
			if(this.prepareExchangeBean != null){
				getDataToServer_checkExchange();
			}
			
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the address list counts. The returned address replaces
		// consignee_info so the next submit sends its id, and a missing address leaves everything
		// as is.
		if(requestCode == requestCodeAddr && resultCode ==1){
			AddressBean ab = (AddressBean) data.getSerializableExtra("AddressBean");
			if(ab == null){
				return;
			}else{
				prepareExchangeBean.consignee_info = ab;
				updataAddressUI(ab);
			}
		}
	}
	
	/**
	 * Sets the base class's layout flags and registers the page in ActivityStack; onDestroy
	 * removes it again, so the two must stay paired.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
		ActivityStack.getInstance().getActivities().add(this);
	}

	/**
	 * Adds nothing beyond the base class; neither does onPause.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().getActivities().remove(this);
	}
	
}
