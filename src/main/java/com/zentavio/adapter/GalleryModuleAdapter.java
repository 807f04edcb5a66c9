/*
 * Supplies image cells for a Gallery that scrolls without end. The count is reported as
 * Integer.MAX_VALUE, and each position is mapped back onto the module list with a modulo. Cells
 * are inflated once, sized to fill the Gallery, and reuse a holder kept in the view's tag. Each
 * getView call only reloads the image for the mapped module.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class GalleryModuleAdapter extends BaseAdapter {

	private List<Module_Detail> modules;
	private Context context;
	@SuppressWarnings("unused")
	private com.lidroid.xutils.BitmapUtils bitmapUtils;

	public GalleryModuleAdapter(Context context, List<Module_Detail> modules) {
		super();
		this.context = context;
		this.modules = modules;
	}

	@Override
	public int getCount() {
		// The unbounded count lets the Gallery scroll on, while real items repeat through the
		// modulo in getView, so the module list must not be empty.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a module.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemViewHolder h = null;
		if (convertView == null) {
			h = new GalleryItemViewHolder();
			convertView = (LinearLayout) ((BaseActivity) context)
					.getLayoutInflater().inflate(R.layout.home_item_101_item,
							null, false);
			h.container = (LinearLayout) convertView
					.findViewById(R.id.ll_101layout);
			h.imageView = (ImageView) convertView.findViewById(R.id.iv_101);
			// The Gallery needs its own LayoutParams type, and filling both dimensions makes each
			// cell as large as the Gallery.
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			convertView.setTag(h);
		} else {
			h = (GalleryItemViewHolder) convertView.getTag();
		}

		// Position 7 with three modules shows modules.get(1), since 7 % 3 = 1. The application
		// context is handed to the loader instead of the activity.
		ImageUtils.loadImageWithContext(context.getApplicationContext(),
				modules.get(position % modules.size()).getImage(),
				h.imageView, false);

		return convertView;
	}

	private class GalleryItemViewHolder {
		LinearLayout container;
		ImageView imageView;
	}

}
