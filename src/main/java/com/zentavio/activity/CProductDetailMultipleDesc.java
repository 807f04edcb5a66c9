/*
 * Builds a product description screen from the launching intent's extras and lets the user toggle
 * a favourite through network requests. createHead must run before createScrollBody, because the
 * body sets the background of textnext. createScrollBody must run before checkFoot, because the
 * footer icon reads isCanAddFavourite, which the body loads. The favourite requests go through
 * NetRequestTask, and their result beans reach inflateContentViews, which repaints both favourite
 * icons. isLeft and isRight decide which of the web page and detailLayout a selector tap may
 * reveal.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * Product description screen: a header with tabs, two text columns filled from a "|"-separated
 * description, a size page in a WebView, and a favourite toggle on the title bar's next button and
 * the footer's icon. The footer's buy-now and add-to-cart close it for the detail page below.
 */
public class CProductDetailMultipleDesc extends BaseActivity implements
		OnClickListener {

	private TextView first;
	private TextView tabSales;
	private TextView tabDetail;
	private TextView tabComment;
	private TextView tabRecommend;
	private TextView textnext;
	private TextView tabIntroduction;
	private RelativeLayout layoutRecommend;
	private RelativeLayout layoutDetail;
	private ImageView textcollect;
	private RelativeLayout homemenu;
	/**
	 * True while the product counts as favourited: both icons show collect_yes, and a tap sends
	 * the delete request instead of the add request.
	 */
	private boolean isCanAddFavourite = false;

	@Override
	public void initialize() {
		super.mHideInfoBar = true;
		super.mHideTitleBar = true;
		super.mHasTitle = true;
		super.mHasMenuBar = true;
		super.mShowBody = true;
		super.mIsTop = false;
	}

	@Override
	protected View createHead() {
		RelativeLayout headview = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_new_productdetail, null);
		tabIntroduction = (TextView) headview
				.findViewById(R.id.tab_introduction);
		tabIntroduction.setOnClickListener(this);
		tabSales = (TextView) headview.findViewById(R.id.tab_sales);
		tabDetail = (TextView) headview.findViewById(R.id.tab_detail);
		layoutDetail = (RelativeLayout) headview.findViewById(R.id.layout_detail);
		tabSales.setOnClickListener(this);
		tabDetail.setOnClickListener(this);
		tabComment = (TextView) headview.findViewById(R.id.tab_comment);
		tabComment.setOnClickListener(this);
		tabRecommend = (TextView) headview.findViewById(R.id.tab_recommend);
		tabRecommend.setOnClickListener(this);

		// 设置居中显示
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// A centred label placed inside layoutDetail and tagged "first", holding a copy of
		// tabDetail's text taken at this moment.
		first = new TextView(this);
		first.setTag("first");
		first.setGravity(Gravity.CENTER);
		first.setTextColor(Color.parseColor("#2e2118"));
		first.setText(tabDetail.getText());
		layoutDetail.addView(first, lp);
		TextView back = (TextView) headview.findViewById(R.id.textBack);
		TextView title = (TextView) headview.findViewById(R.id.title);
		// Kept as a field because createScrollBody and inflateContentViews both set its
		// background, so it must be assigned before either of them runs.
		textnext = (TextView) headview.findViewById(R.id.textNext);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textnext.setVisibility(View.VISIBLE);
		title.setText("商品详情");
		textnext.setOnClickListener(this);
		// Finishes without calling setResult, so the caller gets no button id back, unlike the
		// footer's buy-now and add-to-cart buttons.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		return headview;
	}

	/**
	 * These two flags are always opposite; the body starts with detailLayout hidden, so at first
	 * only a rightDetail tap has any effect.
	 */
	private boolean isLeft = false;
	private boolean isRight = true;
	private String product_id = "";
	private TextView selectorTag;
	private LinearLayout detailSelector;
	private LinearLayout detailLayout;
	private TextView mainProductName;
	private TextView mainProductNO;
	private TextView productfrom;
	private TextView productPriceType;
	private TextView productPrice;
	private TextView productMarketPrice;
	private TextView productMarket;
	private TextView leftDetail;
	private TextView rightDetail;
	private WebView webView;

	@Override
	protected View createScrollBody() {
		Bundle b = getIntent().getExtras();
		// Bundle.getBoolean returns false when the key is absent, so a missing extra treats the
		// product as not favourited.
		isCanAddFavourite = b.getBoolean("isCanAddFavourite");
		if (isCanAddFavourite) {
			textnext.setBackgroundResource(R.drawable.toolbar_collect_yes);
		} else {
			textnext.setBackgroundResource(R.drawable.toolbar_collect_no);
		}
		String sizeshowurl = b.getString("sizeShowUrl");
		String brandName = b.getString("brandName");
		String merchant = b.getString("merchant");
		String price1Name = b.getString("price1Name");
		String price2Name = b.getString("price2Name");
		String price1Value = b.getString("price1Value");
		String price2Value = b.getString("price2Value");
		product_id = b.getString("productId");
		String product_multipledisc = b.getString("product_multipledisc");
		// A null description stays null, and the two columns then keep whatever text the layout
		// inflated with.
		product_multipledisc = product_multipledisc == null ? null : product_multipledisc.trim();

		RelativeLayout content = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.product_detail_multiple_desc, null);
		TextView text_product_desca = (TextView) content.findViewById(R.id.text_product_detail_desc_bodya);
		TextView text_product_descb = (TextView) content.findViewById(R.id.text_product_detail_desc_bodyb);
		StringBuffer stringa = new StringBuffer();
		StringBuffer stringb = new StringBuffer();
		detailSelector = (LinearLayout) content
				.findViewById(R.id.detailSelector);
		detailLayout = (LinearLayout) content.findViewById(R.id.detailLayout);
		mainProductName = (TextView) content.findViewById(R.id.mainProductName);
		// String concatenation renders a missing brandName as the text "null".
		mainProductName.setText("品牌名称:" + brandName);

		mainProductNO = (TextView) content.findViewById(R.id.mainProductNO);
		mainProductNO.setText("商品编号:" + product_id);

		productfrom = (TextView) content.findViewById(R.id.productfrom);
		productfrom.setText(merchant);

		productPriceType = (TextView) content
				.findViewById(R.id.productPriceType);
		// The second price pair fills the main price row, and the first pair fills the market
		// price row.
		productPriceType.setText(price2Name);

		productPrice = (TextView) content.findViewById(R.id.productPrice);
		productPrice.setText(price2Value);

		productMarketPrice = (TextView) content
				.findViewById(R.id.productMarketPrice);
		productMarketPrice.setText(price1Name);

		productMarket = (TextView) content.findViewById(R.id.productMarket);
		productMarket.setText(price1Value);

		if(product_multipledisc != null){
			// 以"|"分隔，交替填入两列
			String[] stringArray = product_multipledisc.split("\\|");
			for(int i = 0; i < stringArray.length; i++) {
				if(i%2 == 0){
					stringa.append(stringArray[i].trim() + "\n\n");
				}else {
					stringb.append(stringArray[i].trim() + "\n\n");
				}
			}
			text_product_desca.setText(stringa);
			text_product_descb.setText(stringb);
		}
		webView = (WebView) content.findViewById(R.id.webView);
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(sizeshowurl);
		// Hiding the detail block leaves the size page as the first view, which matches isRight
		// starting true.
		detailLayout.setVisibility(View.GONE);

		leftDetail = (TextView) content.findViewById(R.id.leftDetail);
		leftDetail.setOnClickListener(this);
		rightDetail = (TextView) content.findViewById(R.id.rightDetail);
		rightDetail.setOnClickListener(this);

		return content;
	}

	/**
	 * Only defers to the superclass, but installing any WebViewClient keeps link loads inside this
	 * WebView rather than handing them to another app.
	 */
	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

	}

	@Override
	protected void checkFoot() {
		// Converts 45 dp to pixels; for example, a density of 2.0 gives a footer 90 px tall.
		int height = (int) (mDisplayMetrics.density * 45);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		LinearLayout layoutFoot = (LinearLayout) getLayoutInflater().inflate(
				R.layout.prodectfoot, null);
		tvbuynow = (TextView) layoutFoot.findViewById(R.id.tv_buy_now);
		addCar = (TextView) layoutFoot.findViewById(R.id.tv_input_shopcar);
		textcollect = (ImageView) layoutFoot.findViewById(R.id.iv_collect);
		tvbuynow.setText("立即购买");
		tvbuynow.setOnClickListener(this);
		addCar.setOnClickListener(this);
		textcollect.setOnClickListener(this);
		// Reads the flag loaded in createScrollBody; if the footer were built before the body, it
		// would always show collect_no.
		textcollect.setBackgroundResource(isCanAddFavourite ? R.drawable.toolbar_collect_yes : R.drawable.toolbar_collect_no);
		mFootLayout.addView(layoutFoot, lp);
	}

	@Override
	protected void onStart() {
		super.onStart();
		myTracker.trackPageView("商品描述");
	}

	private TextView tvbuynow;
	private TextView addCar;
	private TextView saddShopcar;
	private TextView sbuuyNow;

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		// Icons change only when a success bean arrives, while the flag itself already flipped
		// when the request was sent in onClick.
		if (data instanceof AddFavoriteBean) {
			showSimpleAlertDialog("添加收藏成功");
			textnext.setBackgroundResource(R.drawable.toolbar_collect_yes);
			textcollect.setBackgroundResource(R.drawable.toolbar_collect_yes);
		} else if (data instanceof DelFavoriteBean) {
			showSimpleAlertDialog("删除收藏成功");
			textnext.setBackgroundResource(R.drawable.toolbar_collect_no);
			textcollect.setBackgroundResource(R.drawable.toolbar_collect_no);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		Map<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.tv_buy_now:
		case R.id.tv_input_shopcar:
			// The size and count are chosen on the detail page, which runs the tapped button's
			// own path when this screen closes with the button's id as its result.
			setResult(v.getId());
			finish();
			break;
		case R.id.iv_collect:
		case R.id.textNext:
			// The flag flips as soon as a request is sent, not when it succeeds, so a second tap
			// before the reply sends the opposite request.
			if (!isCanAddFavourite) {
				if (!UserEntityBean.getInstance().isValid()) {
					// Without a valid user, this screen's own intent is reused with tag "1" and
					// passed to startActivity with "110000"; the flag stays unchanged, so a later
					// tap tries the add again.
					Intent intent = getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					startActivity("110000", 0, intent);
					break;
				}
				mRequestTask = new NetRequestTask(this);
				Map<String, String> myfavoritemaps = new HashMap<String, String>();
				myfavoritemaps.put("productid", product_id);
				mRequestTask.sendRequest(
						ApiClient.TYPE_GET,
						Command.COMMAND_ID_ADDFAVORITE,
						myfavoritemaps);
				isCanAddFavourite = true;
			} else {
				mRequestTask = new NetRequestTask(this);
				Map<String, String> myfavoritemaps = new HashMap<String, String>();
				myfavoritemaps.put("productid", product_id);
				mRequestTask.sendRequest(
						ApiClient.TYPE_GET,
						Command.COMMAND_ID_DELFAVORITE,
						myfavoritemaps);
				isCanAddFavourite = false;
			}
			break;
		case R.id.leftDetail:
			// Each accepted switch replaces the selectorTag view in detailSelector.
			if (isLeft) {
				detailLayout.setVisibility(View.GONE);
				if (selectorTag != null) detailSelector.removeView(selectorTag);
				selectorTag = new TextView(this);
				selectorTag.setTag("selectorTag");
				selectorTag.setGravity(Gravity.CENTER);
				selectorTag.setTextColor(Color.parseColor("#FFFFFF"));
				selectorTag.setText(leftDetail.getText());
				webView.setVisibility(View.VISIBLE);
				detailSelector.addView(selectorTag);
				isLeft = false;
				isRight = true;
			}
			break;
		case R.id.rightDetail:
			// Mirrors the left branch. Flipping both flags makes repeated taps on the side already
			// shown do nothing.
			if (isRight) {
				detailLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				if (selectorTag != null) detailSelector.removeView(selectorTag);
				selectorTag = new TextView(this);
				selectorTag.setTag("selectorTag");
				selectorTag.setGravity(Gravity.CENTER);
				selectorTag.setTextColor(Color.parseColor("#FFFFFF"));
				selectorTag.setText(rightDetail.getText());
				detailSelector.addView(selectorTag);
				isLeft = true;
				isRight = false;
			}
			break;
		default:
			break;
		}
	}

}
