/*
 * Shows a module's detail images as a vertical list of full-width rows. The constructor copies the
 * module's detail list, its width and height, and its left-right spacing. getView gives each new
 * row a height scaled from that width and height, pads it by half the spacing on each side, and
 * then loads the detail's image with caching.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenUtils;

import java.util.List;

public class ModuleDetailAdapter extends BaseAdapter {
	private float itemSpace;
	private Context context;
	private int itemHeight;
	private int itemWidth;
	private List<Module_Detail> moduleDetails;

	public ModuleDetailAdapter(Context context ,Module module) {
		this.context = context;
		// The list reference is kept exactly as the module returns it; getCount and getItem treat
		// null as empty.
		this.moduleDetails = module.getModuleDetail();
		this.itemHeight = module.moduleHeight;
		this.itemWidth = module.moduleWidth;
		itemSpace = module.moduleSpaceLr ;
		DebugLog.logLongErrorAlt("Home_item_3Adapter    height---" + itemHeight + ",,width---" + itemWidth);
	}

	@Override
	public int getCount() {
		return moduleDetails == null ? 0 : moduleDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleDetails == null ? null : moduleDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModuleDetailViewHolder holdler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_item_3_1, null);
			holdler = new ModuleDetailViewHolder();
			holdler.image = (ImageView) convertView.findViewById(R.id.image);
			int screenW = ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth();
			// The height stays 0 when the module width is not positive, giving the row a zero
			// layout height; otherwise ScreenUtils.getScaledHeight derives it from the module's
			// width and height.
			double height = 0;
			if (itemWidth > 0) {
				int old_width = itemWidth;
				int old_height = itemHeight;
				height = ScreenUtils.getScaledHeight(context, old_width, old_height);
			}
			// Size and padding are set only when a row is first inflated, and recycled rows keep
			// them; this works because every row shares the same module sizes.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
			Log.v("ddd", "h--->" + height + "，， w--->" + screenW);
			// Half of the spacing goes to each side, converted from dp to pixels: a spacing of 10
			// gives 5 dp on the left and 5 dp on the right.
			convertView.setPadding(ScreenUtils.dip2px(context, itemSpace / 2), 0, ScreenUtils.dip2px(context, itemSpace / 2), 0);
			convertView.setLayoutParams(lp);
			convertView.setTag(holdler);
		} else {
			holdler = (ModuleDetailViewHolder) convertView.getTag();
		}
		// Runs on every call, for new and recycled rows alike; context must be a BaseActivity
		// because of this cast and the one above.
		ImageUtils.loadImageOptionalCache((BaseActivity) context
				, moduleDetails.get(position).getImage(), holdler.image, true);
		return convertView;
	}
	private static class ModuleDetailViewHolder {
		private ImageView image;
	}

}
