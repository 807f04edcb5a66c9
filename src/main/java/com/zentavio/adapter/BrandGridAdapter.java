/*
 * Fills a brand grid from a list of BrandBean, reusing each cell's views through a HolderView tag.
 * Tapping a cell's click_linear builds an Intent carrying type 8, the brand id and its catno, and
 * records a tracking path in ViewPathUtils. It then opens screen "105000" through the
 * BaseActivity's startActivity(String, int, Intent) and sends MobclickAgent event "1107". The last
 * cell also shows butomView, which every other cell hides.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BrandBean;
import com.zentavio.tools.ViewPathUtils;

import java.util.List;

/**
 * 品牌武器库中品牌grideview Adapter
 * 
 */
public class BrandGridAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private BaseActivity context;
	private List<BrandBean> list;

	public BrandGridAdapter(BaseActivity context, List<BrandBean> list) {
		this.context = context;
		this.list = list;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = layoutInflater.inflate(
					R.layout.brand_grid_item, parent, false);
			holderView.imgIcon = (ImageView) convertView
					.findViewById(R.id.imgBrandGrid);
			holderView.name = (TextView) convertView
					.findViewById(R.id.imgBrandGrid_name);
			holderView.butomView =(TextView) convertView
					.findViewById(R.id.butomView);
			holderView.click_linear = (LinearLayout) convertView.findViewById(R.id.click_linear);
			holderView.out_liner = (LinearLayout) convertView.findViewById(R.id.out_liner);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Positions at or past the list's end hide the icon and name; with getCount equal to
		// list.size(), the grid asks for none of them.
		if (position < list.size()) {
			// A null entry skips all binding, so the cell keeps whatever its recycled view last
			// showed.
			if (list.get(position) != null) {
				// A new listener is set on every bind, so a recycled cell opens the brand at its
				// current position.
				holderView.click_linear.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("type", 8);
						intent.putExtra("brand_no", list
								.get(position).id);
						// ViewPathUtils.cachedViewPath is set before the analytics event, so the tracking path for
						// this brand, such as "A_PP_" plus the brand id, is stored for later use.
						String path = "A_PP_" + list
								.get(position).id;
						ViewPathUtils.cachedViewPath = path;
						ViewPathUtils.saveTopicInfo(path, "", "");
						intent.putExtra("catg_level_no_1L", 
								list.get(position).catno);
						context.startActivity(
								"105000", 0, intent);
						MobclickAgent.onEvent(context, "1107");
					}
				});
				holderView.name.setText(list.get(position).name);
				context.inflateImage(list.get(position).pic,
						holderView.imgIcon, R.drawable.image_loading_brand,
						R.drawable.image_error_brand);
				
				holderView.imgIcon.setVisibility(View.VISIBLE);
				holderView.name.setVisibility(View.VISIBLE);
				
			}
		}else{
			holderView.imgIcon.setVisibility(View.GONE);
			holderView.name.setVisibility(View.GONE);
		}
		// With 7 brands, only position 6 shows butomView; the explicit GONE resets recycled cells
		// that were last in an earlier bind.
		if(getCount() - 1 == position){
			holderView.butomView.setVisibility(View.VISIBLE);
		}else{
			holderView.butomView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView {
		public ImageView imgIcon;
		public TextView name;
		public TextView butomView;
		public LinearLayout click_linear;
		public LinearLayout out_liner;
	
	}
}
