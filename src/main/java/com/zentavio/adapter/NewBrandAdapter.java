/*
 * Groups the brand list into rows of three. getCount gives the number of rows, and getView builds
 * a horizontal LinearLayout of three equal-width NewBrandView cells once, then rebinds the cells
 * for that row on every call. page and bannerType can be changed later and take effect on the next
 * getView.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BrandBean;
import com.zentavio.view.NewBrandView;

import java.util.List;

/**
 * Brands of one brand-wall page, three to a row. A brand's click is counted with the page
 * number and its place on the page; with a banner (bannerType 2) the banner takes place 1.
 */
public class NewBrandAdapter extends BaseAdapter {

	private static final int COLUMNS = 3;
	private final BaseActivity activity;
	private final List<BrandBean> brandList;
	private int page;
	private int bannerType;

	public NewBrandAdapter(BaseActivity activity, List<BrandBean> brandList, int page, int bannerType) {
		this.activity = activity;
		this.brandList = brandList;
		this.page = page;
		this.bannerType = bannerType;
	}

	public List<BrandBean> getBrandList() {
		return brandList;
	}

	/** The page (from 1) the brands now shown belong to. */
	public void setCurrentPage(int page) {
		this.page = page;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	@Override
	public int getCount() {
		// Rounds up: 7 brands give (7 + 2) / 3 = 3 rows, the last holding one brand.
		return brandList == null ? 0 : (brandList.size() + COLUMNS - 1) / COLUMNS;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only rows built below come back as convertView, so the cast holds.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int k = 0; k < COLUMNS; k++) {
				// Width 0 with weight 1 splits the row into three equal columns.
				row.addView(new NewBrandView(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		for (int k = 0; k < COLUMNS; k++) {
			NewBrandView cell = (NewBrandView) row.getChildAt(k);
			int index = position * COLUMNS + k;
			// Every cell is reset first, so the cells past the end of the list in a short last row
			// keep nothing from the row's earlier use.
			cell.reset();
			if (index < brandList.size()) {
				// The place passed is index plus bannerType: with bannerType 2, the brand at index
				// 4 is sent as 6.
				cell.bind(brandList.get(index), activity, page, index + bannerType);
				cell.show();
			}
		}
		return row;
	}
}
