/*
 * Shows the bundle area. A grid lists the bundle products passed in the intent, and a footer shows
 * the selected item's current price next to its struck-out original price. Tapping a grid cell
 * updates selectTag, productId and both prices. The buy button sends the size list, the products,
 * the selection and three prices to CProductDetailWithActivity. process uses withGridView,
 * listPrice and salesPrice, so it depends on createScrollBody and checkFoot having built those
 * views first.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.WithAreaAdapter;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.OtherProductBean;
import com.zentavio.view.NoScrollGridView;

import java.util.ArrayList;

public class CWithAreaActivity extends BaseActivity implements View.OnClickListener {
	private NoScrollGridView withGridView;
	private TextView wenzi;
	TextView listPrice;
	TextView salesPrice;
	String productId = null;
	private TextView buyBtn;
	private ArrayList<NameValueBean> sizeList;
	ArrayList<OtherProductBean> otheraddProducts;
	/**
	 * Starts at 1, matching the adapter's initial selection and the index-1 prices set in process.
	 */
	int selectTag = 1;
	WithAreaAdapter withAreaAdapter;
	private String price1;
	private String price3;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void process(Bundle savedInstanceState) {

		Intent intent = getIntent();
		productId = intent.getStringExtra("productId");
		price1 = intent.getStringExtra("price1");
		// When an extra is missing its field stays null, which otheraddProducts cannot survive:
		// process and the buy button index into it.
		if (intent.getSerializableExtra("sizeList") != null) {
			sizeList = (ArrayList<NameValueBean>) intent
					.getSerializableExtra("sizeList");
		}

		if (intent.getSerializableExtra("otheraddProducts") != null) {
			otheraddProducts = (ArrayList<OtherProductBean>) intent
					.getSerializableExtra("otheraddProducts");
		}

		// The adapter is created only on the first pass; a later call only asks the existing one
		// to refresh.
		if (withAreaAdapter == null) {
			withAreaAdapter = new WithAreaAdapter(this, otheraddProducts);
			withAreaAdapter.setSelectTag(1);
			withGridView.setAdapter(withAreaAdapter);
		} else {
			withAreaAdapter.notifyDataSetChanged();
		}

		// This needs at least two products, because index 1 is read. price2 is shown as the price
		// and price1 in brackets.
		listPrice.setText("￥" + otheraddProducts.get(1).getPrice2().getValue());
		salesPrice.setText("(￥"
				+ otheraddProducts.get(1).getPrice1().getValue() + ")");
		// setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is passed again alongside the
		// strike-through to keep the text smooth.
		salesPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

	}

	@Override
	protected View createHead() {
		RelativeLayout headView;
		headView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		TextView textBack = (TextView) headView.findViewById(R.id.textBack);
		TextView title = (TextView) headView.findViewById(R.id.title);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("搭配专区");
		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		return headView;
	}

	@Override
	protected View createScrollBody() {
		LinearLayout witharLinearLayoutView = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.activity_witharea, null);
		wenzi = (TextView) witharLinearLayoutView.findViewById(R.id.wenzi);
		wenzi.setText(Html
				.fromHtml("<font color=#df0000>注：</font>主商品和搭配商品不在同一仓库时无法参与活动，我们将在购物车有明显提示"));
		withGridView = (NoScrollGridView) witharLinearLayoutView
				.findViewById(R.id.withGridView);
		withGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (withAreaAdapter != null) {
					// The grid position is also used as an index into otheraddProducts, so the
					// adapter must show the products in list order.
					selectTag = position;
					withAreaAdapter.setSelectTag(position);
					withAreaAdapter.notifyDataSetChanged();
					listPrice
							.setText("￥"
									+ otheraddProducts.get(position).getPrice2()
											.getValue());
					salesPrice
							.setText("(￥"
									+ otheraddProducts.get(position).getPrice1()
											.getValue() + ")");
					salesPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					// The tapped product's id replaces the one from the intent, and it is what the
					// buy button sends on.
					productId = otheraddProducts.get(position).getProductid();
				}
			}
		});
		return witharLinearLayoutView;
	}

	@Override
	protected void checkFoot() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (45 * mDisplayMetrics.density));
		RelativeLayout withareRelativeLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.withareafoot, null);
		listPrice = (TextView) withareRelativeLayout
				.findViewById(R.id.listPrice);
		salesPrice = (TextView) withareRelativeLayout
				.findViewById(R.id.salesPrice);
		buyBtn = (TextView) withareRelativeLayout.findViewById(R.id.buyBtn);
		buyBtn.setOnClickListener(this);
		// mFootLayout comes from BaseActivity and holds the price and buy bar.
		mFootLayout.addView(withareRelativeLayout, param);

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.buyBtn:// 选择搭配商品返回商品详情界面
			// A null or empty productId makes the activity alert the user instead of starting the
			// next screen.
			if (productId == null || "".equals(productId)) {
				showSimpleAlertDialog("请选择搭配商品");
			} else {
				Intent intent = new Intent();
				intent = new Intent(CWithAreaActivity.this,
						CProductDetailWithActivity.class);
				// REORDER_TO_FRONT brings an existing product detail screen forward instead of
				// starting a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("sizeList", sizeList);
				intent.putExtra("otheraddProducts", otheraddProducts);
				intent.putExtra("productId", productId);
				intent.putExtra("selectTag", selectTag);
				intent.putExtra("price1", price1);
				intent.putExtra("price2", otheraddProducts.get(0).getPrice()
						.getValue());
				// price3 is the selected product's getPrice value minus that of item 0, parsed as
				// integers; "128" and "99" give "29". A value that is not a whole number, such as
				// "99.5", throws NumberFormatException.
				price3 = (Integer.parseInt(otheraddProducts.get(selectTag)
						.getPrice().getValue()) - Integer
						.parseInt(otheraddProducts.get(0).getPrice().getValue()))
						+ "";
				intent.putExtra("price3", price3);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
