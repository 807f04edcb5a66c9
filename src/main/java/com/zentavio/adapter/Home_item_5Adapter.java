/*
 * Shows Module_Detail images two per row in a ListView. Row p shows entries 2p and 2p+1. The row
 * height and side padding come from the module's size and spacing, copied in the constructor.
 * Sizing runs only when a new row view is inflated, and recycled rows keep it, which holds because
 * those values do not change. Each image tap asks HomePageX.doRef for page-path data, then calls
 * baseStartActivity with the entry's type and type_argu. The context must be a BaseActivity,
 * because it is cast to one both for image loading and for navigation.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Module_Detail;
import com.zentavio.fragment.HomePageX;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ViewUtils;

import java.util.List;

public class Home_item_5Adapter extends BaseAdapter {

	
	private Context context;
	private List<Module_Detail> modules;
	private ViewUtils helper;
	private com.zentavio.bean.Module module;
	/**
	 * pageIndex, pageTag and refTag are only handed on to HomePageX.doRef when an image is tapped.
	 */
	private int pageIndex;
	private String pageTag;
	private String refTag;
	private float moduleSpacing;
	private int moduleWidth;
	private int moduleHeight;
	
	public Home_item_5Adapter(Context context,
			List<Module_Detail> modules, com.zentavio.bean.Module module, int pageIndex,
			String pageTag,String refTag) {
		this.context = context;
		this.modules = modules;
		this.helper = new ViewUtils();
		this.pageIndex = pageIndex;
		this.pageTag = pageTag;
		this.module = module;
		this.refTag = refTag;
		// Copied once, so later changes to the module's size or spacing fields do not reach this
		// adapter.
		this.moduleHeight = module.moduleHeight;
		this.moduleWidth = module.moduleWidth;
		this.moduleSpacing=module.moduleSpaceLr;
	}
	
	@Override
	public int getCount() {
		// Integer division pairs the entries: 5 entries give 2 rows, and the fifth is never shown.
		return modules == null ? 0 : modules.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		return modules == null ? null : modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A new row is sized once here and then tagged with its holder, so recycled rows skip the
		// sizing.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_item_5_1,null);
			holder = new ItemViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_module);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.image1);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.image2);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
			int width = 0;
			// The value held in width becomes the container height; when moduleWidth is 0 or less
			// it stays 0.
			if(moduleWidth > 0){
				width =ScreenUtils.getScaledHeight(context, moduleWidth, moduleHeight) ;
			}
			if(moduleSpacing > 0) {
				// The spacing is split evenly between the two sides: a spacing of 10 gives 5 dip
				// on the left and 5 on the right, each converted to pixels.
				double moduleSpacingTemp = moduleSpacing / 2.0;
				float left = (float) moduleSpacingTemp;
				float right = (float) moduleSpacingTemp;
				holder.container.setPadding(ScreenUtils.dip2px(context,left), 0,
						ScreenUtils.dip2px(context, right), 0);
				DebugLog.logLongInfo("hhh", "ll_module5.setPadding---"+ScreenUtils.dip2px(context,left));
			}else{
				// Padding is cleared outright when there is no spacing, so the row has no side
				// padding.
				holder.container.setPadding(0, 0, 0, 0);
			}
			layoutParams.height = width;
			holder.container.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// Pair index: row 3 loads entries 6 and 7 into the left and right images.
		ImageUtils.loadImage((BaseActivity) context, ""
				+ modules.get(position * 2).getImage(), holder.leftImage);
		ImageUtils.loadImage((BaseActivity) context, ""
				+ modules.get(position * 2 + 1).getImage(),
				holder.rightImage);
		
		// Listeners are set again on every getView, so a recycled row always opens the entries of
		// its current position.
		holder.leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathUtils.ViewPathEntry pageParams = null;
				// The page-path entry is built from the tapped entry, not the row, so the left and
				// right images report different targets.
				pageParams = HomePageX.doRef(module, modules.get(position * 2), pageIndex, pageTag, refTag);
				((BaseActivity) context).baseStartActivity(
						modules.get(position * 2).getType(), modules
								.get(position * 2).getType_argu(), 1,
						pageParams);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		holder.rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathUtils.ViewPathEntry pageParams = null;
				pageParams = HomePageX.doRef(module, modules.get(position * 2 + 1), pageIndex, pageTag, refTag);
				((BaseActivity) context).baseStartActivity(
						modules.get(position * 2 + 1).getType(), modules
								.get(position * 2 + 1).getType_argu(),1
						, pageParams);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	private static class ItemViewHolder {
		private ImageView leftImage;
		private ImageView rightImage;
		private LinearLayout container;
	}
	
	
}
