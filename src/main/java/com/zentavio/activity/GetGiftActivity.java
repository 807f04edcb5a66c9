/*
 * Lets the user pick a size for either a free gift or an add-on purchase item. requestNetData
 * chooses the mode from the intent. When a "gifts" extra is present, the grid is built locally
 * from it, and a size tap sends an add-gift request whose StateMsg reply, on "success", ends the
 * screen with result 250. Otherwise a gift list is requested by productid and addPriceSizeNo; the
 * returned GetGiftBean is drawn by addLayout, and a size tap ends the screen with result 1000,
 * carrying the chosen size id and product id.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.GetGiftSizeAdapter;
import com.zentavio.adapter.GiftSizeAdapter;
import com.zentavio.bean.GetGiftBean;
import com.zentavio.bean.ShopcargroupBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.StateMsgParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetGiftActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private LinearLayout body;
	private ImageView giftImg;
	private TextView giftText;
	private LinearLayout layout;
	private GetGiftBean bean;
	/**活动换购信息*/
	private ShopcargroupBean.CarGetGifts carGetGifts = null;
	/**赠品信息*/
	private ShopcargroupBean.CarGifts carGift;
	/**
	 * This field is never assigned here; the listener in addShopLayout uses its own local of the
	 * same name.
	 */
	private ShopcargroupBean.CarGifts.Gifts gifts;
	/**判断是否是港版**/
	private String isHk;
	/**判断是否是韩国版**/
	private String isKER;
	/**判断是否使用KRW_ZF币种*/
	private String isKERZF;
	/**
	 * Compared against "true". When it is set, a non-empty mainProduct replaces the gift's own
	 * main product number in the SKU.
	 */
	private String ischange;
	/**要选赠品ID**/
	private String giftProduct;
	
	/**首选的主商尺码号**/
	private String mainProduct;

	/**
	 * Clears the container first, so repeated calls redraw the list instead of stacking rows. Each
	 * product adds a header view (image and name) followed by its own size grid.
	 */
	public void addLayout(ArrayList<GetGiftBean.Product> productList) {
		layout.removeAllViews();
		for (int i = 0; i < productList.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.gift_product_item, null);
			// giftImg and giftText are reassigned for every row, so after the loop they refer only
			// to the last row's views.
			giftImg = (ImageView) view.findViewById(R.id.gift_img);
			giftImg.setScaleType(ImageView.ScaleType.FIT_XY);
			giftText = (TextView) view.findViewById(R.id.gift_name);
			giftText.setText(productList.get(i).productname);
			giftText.setBackgroundDrawable(null);
			ImageUtils.loadImageWithPlaceholder(this, productList.get(i).imgurl, true, giftImg, R.drawable.image_loading_product, R.drawable.image_error_product);
			layout.addView(view);
			GetGiftSizeAdapter adapter = new GetGiftSizeAdapter(this, productList.get(i).sizeList);
			// Captured as final so each grid's listener reports its own product, not the loop's
			// last one.
			final GetGiftBean.Product product = productList.get(i);
		    MyGridView gridView = (MyGridView) getLayoutInflater().inflate(R.layout.gift_gridview, null);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("addPriceSizeNo", product.sizeList.get(position).id);
					intent.putExtra("choseproductid", product.productid);
					GetGiftActivity.this.setResult(1000, intent);
					GetGiftActivity.this.finish();
					SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
				}
			});
			layout.addView(gridView);
		}
	}
	
	public void addShopLayout(final ShopcargroupBean.CarGifts carGifts) {
		layout.removeAllViews();
		for (int i = 0; i < carGifts.gifts.size(); i++) {
			
			View view = getLayoutInflater().inflate(R.layout.gift_product_item, null);
			giftImg = (ImageView) view.findViewById(R.id.gift_img);
			giftImg.setScaleType(ImageView.ScaleType.FIT_XY);
			giftText = (TextView) view.findViewById(R.id.gift_name);
			giftText.setText(carGifts.gifts.get(i).giftName);
			giftText.setBackgroundDrawable(null);
			ImageUtils.loadImageWithPlaceholder(this, carGifts.gifts.get(i).pic, true, giftImg, R.drawable.image_loading_product, R.drawable.image_error_product);
			layout.addView(view);
			// Unlike addLayout's adapter, this one also receives the add-on data and the ischange
			// flag.
			GiftSizeAdapter adapter = new GiftSizeAdapter(this, carGifts.gifts.get(i).sizes, carGetGifts,ischange);
			final ShopcargroupBean.CarGifts.Gifts gifts = carGifts.gifts.get(i);
			MyGridView gridView = (MyGridView) getLayoutInflater().inflate(R.layout.gift_gridview, null);
			gridView.setAdapter(adapter);
		
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					TextView giftdivide = (TextView) itemView.findViewById(R.id.gift_size_text);
					// The size text's Boolean tag marks whether the size can be chosen; a false
					// tag means the tap is only tracked and nothing is sent.
					if(giftdivide!=null && !(Boolean) giftdivide.getTag()){
						SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
						return;
					}//该尺码不可选
					
					String ss = "";
				
					// Builds giftSku as mainActive:mainProduct:sizeProduct:giftProduct. For
					// example, "A1", "P9", "S3" and "G7" give "A1:P9:S3:G7".
					StringBuffer sb = new StringBuffer();
					sb.append(gifts.mainActiveId);
					sb.append(":");
					if(ischange!=null&&"true".equals(ischange)){
						if(mainProduct!=null&&!"".equals(mainProduct)){
							sb.append(mainProduct);
							sb.append(":");
						}else{
							sb.append(gifts.mainProductNo);
							sb.append(":");
						}
					}else{
						sb.append(gifts.mainProductNo);
						sb.append(":");
					}
					sb.append(gifts.sizes.get(position).productNo);
					sb.append(":");
					sb.append(giftProduct);
					ss = sb.toString().trim();
					Map<String, String> map = new HashMap<String, String>();
					map.put("giftSku", ss);
					// The currency flags are checked in a fixed order (isHk, then isKER, then
					// isKERZF), and the first one equal to "yes" wins; if none is, CNY is used.
					if("yes".equals(isHk)){
						map.put("currency", "HKD");
					}else if("yes".equals(isKER)){
						map.put("currency", "KRW");
					}else if("yes".equals(isKERZF)){
						map.put("currency", "KRW_ZF");
					}else{
						map.put("currency", "CNY");
					}
					// The reply arrives in inflateContentViews as a StateMsg, which either closes
					// this screen or shows an alert.
					mRequestTask = new ActivityResponseHandler(GetGiftActivity.this);
					mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDGIFTTOSHAOPCAR, map);
					SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
				}
			});
			layout.addView(gridView);
		}
	}

	@Override
	protected View createHead() {
		RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		// Despite the variable name, this is the header's back button, R.id.textBack.
		TextView textNext = (TextView) head.findViewById(R.id.textBack);
		title = (TextView) head.findViewById(R.id.title);
		textNext.setVisibility(View.VISIBLE);
		textNext.setOnClickListener(this);
		title.setText("");
		return head;
	}

	@Override
	protected View createScrollBody() {
		body = (LinearLayout) getLayoutInflater().inflate(R.layout.getgift_body, null);
		layout = (LinearLayout) body.findViewById(R.id.layout);
		return body;
	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof StateMsgParser.StateMsg) {
			StateMsgParser.StateMsg msg = (StateMsgParser.StateMsg) data;
			// A successful add-gift reply returns result 250 with an empty intent; any other state
			// shows the server's message and keeps the screen open.
			if (msg.state.equals("success")) {
				Intent intent = new Intent();
				this.setResult(250, intent);
				this.finish();
			} else {
				showSimpleAlertDialog(msg.msg);
			}
		}
		// Only the add-on mode's gift-list request produces a GetGiftBean.
		if (data instanceof GetGiftBean) {
			bean = (GetGiftBean) data;
			addLayout(bean.productList);
		}
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			// The back button finishes without calling setResult.
			this.finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void requestNetData() {
		// carGetGifts is read in either mode; it matters only to the gift-mode size adapter.
		if(getIntent() != null && getIntent().getSerializableExtra("carGetGifts")!=null){
			carGetGifts = (ShopcargroupBean.CarGetGifts)getIntent().getSerializableExtra("carGetGifts");
		}
		if(getIntent() != null && getIntent().getSerializableExtra("gifts")!=null){
			carGift = (ShopcargroupBean.CarGifts)getIntent().getSerializableExtra("gifts");
			isHk = getIntent().getStringExtra("isHk");
			isKER = getIntent().getStringExtra("isKER");
			// isKERZF is read from the "KRW_ZF" extra, not from a key matching its field name.
			isKERZF = getIntent().getStringExtra("KRW_ZF");
			ischange = getIntent().getStringExtra("ischange");
			title.setText("赠品");
			if(getIntent() != null && getIntent().getStringExtra("giftProduct")!=null){
				giftProduct =   getIntent().getStringExtra("giftProduct");
			}
			if(getIntent() != null && getIntent().getStringExtra("mainProduct")!=null){
				mainProduct =   getIntent().getStringExtra("mainProduct");
			}
			// Gift mode draws the grid straight from the intent data, with no network request.
			addShopLayout(carGift);
		}else{
			title.setText("加价购");
			ActivityResponseHandler requestTask = new ActivityResponseHandler(this);
			Map<String, String> map = new HashMap<String, String>();
			// A missing productid or addPriceSizeNo is sent as an empty string instead of being
			// left out.
			if(getIntent() != null && getIntent().getStringExtra("productid")!=null){
				map.put("productid", getIntent().getStringExtra("productid"));
			}else{
				map.put("productid","");
			}
			if(getIntent() != null && getIntent().getStringExtra("addPriceSizeNo")!=null){
				map.put("addPriceSizeNo", getIntent().getStringExtra("addPriceSizeNo"));
			}else{
				map.put("addPriceSizeNo","");
			}
			requestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_GETGIFTLIST, map);
		}
	
	}

}
