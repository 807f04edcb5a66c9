/*
 * Lists a main product followed by add-on products. Binding row 0 shows the main product's
 * promotional price and records it as an integer in price. Later rows show their price2 minus that
 * recorded price as the extra cost. selectTag picks the row that shows the checked icon;
 * setSelectTag only stores it, so the caller must refresh the list. The context must be a
 * CWithAreaActivity, which is also used for image loading.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.CWithAreaActivity;
import com.zentavio.bean.OtherProductBean;

import java.util.ArrayList;

public class WithAreaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared holder of the row currently being bound, reassigned at the start of each getView.
	 */
	private WithHolder withHolder;
	private CWithAreaActivity activity;
	private ArrayList<OtherProductBean> list;
	private String productId = null;
	/**
	 * Defaults to 0, the main product row, whose check icon stays hidden.
	 */
	private int selectTag = 0;

	/**
	 * Only binding row 0 sets this, so a later row bound before row 0 computes its difference
	 * against 0.
	 */
	private int price = 0;

	public WithAreaAdapter(Context context, ArrayList<OtherProductBean> list) {
		this.context = context;
		this.list = list;
		// Throws ClassCastException if the context is not a CWithAreaActivity.
		this.activity = (CWithAreaActivity) context;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_witharea, null);
			withHolder = new WithHolder();
			withHolder.addIcon = (ImageView) convertView
					.findViewById(R.id.addIcon);
			withHolder.withImgTag = (ImageView) convertView
					.findViewById(R.id.withImgTag);
			withHolder.withImg = (ImageView) convertView
					.findViewById(R.id.withImg);
			withHolder.withCheck = (ImageView) convertView
					.findViewById(R.id.withCheck);
			withHolder.proInfo = (TextView) convertView
					.findViewById(R.id.proInfo);
			withHolder.proInfoPrice = (TextView) convertView
					.findViewById(R.id.proInfoPrice);
			withHolder.proinfoSec = (TextView) convertView
					.findViewById(R.id.proinfoSec);

			convertView.setTag(withHolder);
		} else {
			withHolder = (WithHolder) convertView.getTag();
		}

		// The main product row hides the add icon and the checkbox and shows the promotional price
		// instead of a difference.
		if (position == 0) {
			withHolder.addIcon.setVisibility(View.GONE);
			withHolder.withImgTag
					.setBackgroundResource(R.drawable.product_detail_zhu);
			withHolder.withCheck.setVisibility(View.GONE);
			withHolder.proInfoPrice.setText(Html.fromHtml("促销价:"
					+ "<font color=#df0000>" + list.get(0).price.getValue()+ "</font>"));
			if (null != list.get(0).getPrice().value
					&& !"".equals(list.get(0).getPrice().value)) {
				// If the value is not an integer, the exception is swallowed and price keeps
				// its previous value.
				try {
					price = Integer.parseInt(list.get(0).getPrice().value);
				} catch (NumberFormatException e) {
				}
			}
			withHolder.proInfoPrice.setVisibility(View.VISIBLE);
			withHolder.proinfoSec.setVisibility(View.GONE);
		} else {
			withHolder.addIcon.setVisibility(View.VISIBLE);
			withHolder.withImgTag
					.setBackgroundResource(R.drawable.product_detail_da);
			withHolder.proInfoPrice.setVisibility(View.GONE);
			withHolder.proinfoSec.setVisibility(View.VISIBLE);
			try {
				// Example: price2 "120" against a main price of 100 shows "加￥20即送". Any parse
				// failure or missing price2 leaves this view's earlier text unchanged.
				int priceSecond = Integer.parseInt(list.get(position).price2.value);
				int efPrice = priceSecond - price;
				withHolder.proinfoSec.setText(Html.fromHtml("加"
						+ "<font color=#df0000>" + "￥" +efPrice+ "</font>" + "即送"));
			} catch (Exception e) {
			}
			withHolder.withCheck.setVisibility(View.VISIBLE);
		}

		withHolder.proInfo.setText(list.get(position).getName());

		// Also runs for row 0, where the check icon is hidden.
		if (selectTag == position) {
			withHolder.withCheck
					.setBackgroundResource(R.drawable.gift_check_on);
		} else {
			withHolder.withCheck
					.setBackgroundResource(R.drawable.gift_check_off);
		}

		// Images for every row load through the activity, with loading and error placeholders.
		activity.inflateImage(list.get(position).getImgurl(),
				withHolder.withImg, R.drawable.image_loading_brand,
				R.drawable.image_error_product);

		return convertView;
	}

	public void setSelectTag(int selectTag) {
		this.selectTag = selectTag;
	}

	class WithHolder {
		public ImageView addIcon;
		public ImageView withImgTag;
		public ImageView withImg;
		public ImageView withCheck;
		public TextView proInfo;
		public TextView proInfoPrice;
		public TextView proinfoSec;
	}
}
