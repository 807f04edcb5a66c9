/*
 * Lists a user's products for review in one of two modes set by setIsComment. Mode 0 shows a
 * review button on each row, and mode 1 shows an arrow instead. Items come from setCommontList,
 * which must be called before the list asks for getCount. Neither setter triggers a redraw, so
 * call notifyDataSetChanged afterwards.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.MyCommentActivity;
import com.zentavio.bean.MyCommentBean;

import java.util.ArrayList;

public class MyCommentListAdapter extends BaseAdapter{
	private ArrayList<MyCommentBean> commontList;
	private MyCommentBean myCommentBean ;
	private BaseActivity activity;
	private int isComment = 0 ;//判断点击状态  0是待点评   1已点评
	
	public MyCommentListAdapter(BaseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return commontList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The shared holder and bean fields are overwritten on every getView call and hold only the
	 * row being bound.
	 */
	private ItemHolder item;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_mycommentlist, null);
			item=new ItemHolder();
			item.proName=(TextView) convertView.findViewById(R.id.proName);
			item.proImg=(ImageView) convertView.findViewById(R.id.proImg);
			item.price=(TextView) convertView.findViewById(R.id.price);
			item.status=(TextView) convertView.findViewById(R.id.status);
			item.goCommentBtn=(TextView) convertView.findViewById(R.id.goCommentBtn);
			item.arrow=(ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(item);
		}else{
			item=(ItemHolder) convertView.getTag();
			// Clears the recycled image so the previous row's picture is not shown while the new
			// one loads.
			item.proImg.setImageBitmap(null);
		}
		myCommentBean = commontList.get(position);
		item.proName.setText(myCommentBean.productname);
		item.price.setText("¥"+myCommentBean.price.value);
		item.status.setText(myCommentBean.productstatus);
		activity.inflateImage(myCommentBean.imgurl,item.proImg,R.drawable.image_loading_brand, R.drawable.image_error_brand);
		if(isComment == 0){
			item.arrow.setVisibility(View.GONE);
			item.goCommentBtn.setVisibility(View.VISIBLE);
			// The button carries its row position as its tag and uses the hosting activity as its
			// listener, so in mode 0 the activity must be a MyCommentActivity or the cast fails.
			item.goCommentBtn.setTag(position);
			item.goCommentBtn.setOnClickListener((MyCommentActivity)activity);
		}else if(isComment == 1){
			item.arrow.setVisibility(View.VISIBLE);
			item.goCommentBtn.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setCommontList(ArrayList<MyCommentBean> commontList) {
		this.commontList = commontList;
	}

	class ItemHolder {
		public TextView proName;
		public TextView price;
		public TextView status;
		public ImageView proImg;
		public TextView goCommentBtn;
		public ImageView arrow;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}
	
}
