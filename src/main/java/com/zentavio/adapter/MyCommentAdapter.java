/*
 * Lists the user's purchased products with name, price, status, colour and size, in one of two
 * modes chosen by setMode. In mode 0 each row shows a comment button whose tag carries the row
 * position and whose clicks go to the activity; in mode 1 an arrow is shown instead. setComments
 * must run before the list asks for its count.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CProductCommentListActivity;
import com.zentavio.bean.MyCommentBean;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;

/**
 * 我的评论、评价列表适配器
 * 
 * 
 */
public class MyCommentAdapter extends BaseAdapter {
	private BaseActivity activity;
	private ArrayList<MyCommentBean> comments;
	private MyCommentViewHolder holder;
	private MyCommentBean currentComment;
	/**
	 * Values other than 0 or 1 leave the arrow and the button as inflated, or as the recycled row
	 * had them.
	 */
	private int mode = 0;// mode=0:发表评论，mode=1:查看点评

	public MyCommentAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the reference only; the caller must refresh the list itself.
	 */
	public void setComments(ArrayList<MyCommentBean> comments) {
		this.comments = comments;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return comments.size();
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_mycommentlist, null);
			holder = new MyCommentViewHolder();
			holder.productName = (TextView) convertView
					.findViewById(R.id.proName);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.proImg);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.commentButton = (TextView) convertView
					.findViewById(R.id.goCommentBtn);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.colorSize = (TextView) convertView
					.findViewById(R.id.tv_color_size);
			convertView.setTag(holder);

		} else {
			holder = (MyCommentViewHolder) convertView.getTag();
			// Clears the recycled picture so the previous row's image does not show while the new
			// one loads.
			holder.productImage.setImageBitmap(null);
		}
		currentComment = comments.get(position);
		holder.productName.setText(currentComment.productname);
		// The price is shown as a yen sign followed by the price's value field.
		holder.price.setText("¥" + currentComment.price.value);
		holder.status.setText(currentComment.productstatus);

		ImageUtils.loadImageWithPlaceholder(activity,
				currentComment.imgurl, true, holder.productImage,
				R.drawable.image_loading_brand, R.drawable.image_error_brand);

		if (mode == 0) {// 点评
			holder.arrow.setVisibility(View.GONE);// 点评箭头不显示

			holder.commentButton.setVisibility(View.VISIBLE); // 点评按钮显示
			holder.commentButton.setTag(position);
			// The activity must implement View.OnClickListener or this cast throws; the listener
			// reads the row from the button's tag.
			holder.commentButton.setOnClickListener((View.OnClickListener) activity);
		} else if (mode == 1) {// 查看评论
			holder.arrow.setVisibility(View.VISIBLE);// 点评箭头显示

			holder.commentButton.setVisibility(View.GONE);// 点评按钮不显示
		}
		// Colour and size are joined into one label; a null value appears as the text null through
		// string concatenation.
		holder.colorSize.setText(("颜色：" + currentComment.productColor + "，尺码："
				+ currentComment.productSize));
		return convertView;
	}

	class MyCommentViewHolder {
		public TextView productName;
		public ImageView productImage;
		public TextView price;
		public TextView status;
		public TextView commentButton;
		public ImageView arrow;
		public TextView colorSize;// 颜色，尺码
	}
}
