/*
 * Shows a grid of gift sizes. A size is greyed out when its choose value is "false", and the size
 * whose productNo matches the sizeProduct of the given GiftItem is highlighted with a visible
 * marker. setState swaps in a new size list and rebinds the grid.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.parse.ShopCarParser.GiftItem;
import com.zentavio.parse.ShopCarParser.GiftSize;

import java.util.ArrayList;

/**
 * 选择尺码适配器.
 */
public class ShopcarGiftAdapter extends BaseAdapter{
	
	private ArrayList<GiftSize> getGiftBeans = null; //尺码list
	private GiftItem carGetGifts 	  = null; //尺码对象
	private BaseActivity	 context 	  = null;
	private String ischange;
	
	public ShopcarGiftAdapter(BaseActivity context,ArrayList<GiftSize> getGiftBeans,GiftItem carGetGifts,String ischange){
		this.context 		= context;
		this.getGiftBeans	= getGiftBeans;
		this.carGetGifts	= carGetGifts;
		this.ischange		= ischange;
		
	}
	
	@Override
	public int getCount() {
		return getGiftBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return getGiftBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}
	
	public void setState(ArrayList<GiftSize> getGifts){
		this.getGiftBeans = getGifts;
		// Rebinds all cells against the new list; the selected GiftItem stays unchanged.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null){
			convertView = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.gift_gridview_item, null, false);
			holder = new ViewHolder();
			holder.img		 	= (ImageView) convertView.findViewById(R.id.gift_size_text_seleced);
			holder.text			= (TextView)convertView.findViewById(R.id.gift_size_text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GiftSize sizeBean = getGiftBeans.get(position);
		// Only the exact string "false" greys a size out; a null entry, a null choose or any other
		// value shows black text with a true tag.
		if (sizeBean != null && sizeBean.choose != null && "false".equals(sizeBean.choose)) {
			holder.text.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
			// The Boolean tag on the text view records whether the size is selectable.
			holder.text.setTag(false);
		} else {
			holder.text.setTextColor(context.getResources().getColor(R.color.black));
			holder.text.setTag(true);
		}
		holder.text.setText(sizeBean.size);
		// Recomputed on each bind, so highlighting follows carGetGifts even in recycled cells.
		boolean ischecked  = chekcSelect(carGetGifts, sizeBean.productNo);
		
		if(ischecked){
			holder.text.setBackgroundResource(R.drawable.gift_chima_select_bg);
			holder.img.setVisibility(View.VISIBLE);
		}else{
			holder.text.setBackgroundResource(R.drawable.gift_chima_normal);
			holder.img.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Returns false for a null GiftItem; otherwise compares by string equality, so a sizeProduct
	 * of "A1" matches a productNo of "A1".
	 */
	private boolean chekcSelect(GiftItem carGetGifts,String sizeProduct){
		
		boolean ischecked = false;
		
		if(null == carGetGifts){
			ischecked = false;
		}else{
			if (carGetGifts.sizeProduct.equals(sizeProduct)) {
				ischecked = true;
			}
		}
		
		return ischecked;
	}

	class ViewHolder {
		
		TextView  	text;
		ImageView img = null;
		
	}
	
}
