/*
 * Binds each comment to a recycled comment_list_item row. The ViewHolder caches the row's views on
 * first inflation, and every call rewrites all of them, so nothing carries over from the comment
 * the row showed before. The score string is parsed and halved for the RatingBar. The picture
 * strip is rebuilt from scratch with one square ImageView per picture, each loaded through
 * BaseActivity.inflateImage.
 */
package com.zentavio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CommentListBean;

import java.util.List;

/**
 * Product comments: user, time, stars (the score is out of 10, two points a star), colour and
 * size bought, text, the shop's answer when there is one, and the buyer's pictures.
 */
public class CommentAdapter extends BaseAdapter {

	private final BaseActivity activity;
	/**
	 * Not copied; a null list counts as empty in getCount, so getView is never asked for a row.
	 */
	private final List<CommentListBean.CommentBean> comments;

	public CommentAdapter(BaseActivity activity, List<CommentListBean.CommentBean> comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the view lookups happen once per row view; a recycled row brings its
		// holder back through the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.comment_list_item, parent, false);
			holder = new ViewHolder();
			holder.user = (TextView) convertView.findViewById(R.id.comment_user);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.rating = (RatingBar) convertView.findViewById(R.id.comment_ratingbar);
			holder.color = (TextView) convertView.findViewById(R.id.comment_color);
			holder.size = (TextView) convertView.findViewById(R.id.comment_size);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.answer = (TextView) convertView.findViewById(R.id.comment_answer);
			holder.pics = (LinearLayout) convertView.findViewById(R.id.comment_pics);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentListBean.CommentBean comment = comments.get(position);
		holder.user.setText(comment.name);
		holder.time.setText(comment.commenttime);
		// Stays 0 when score is null or not a number, because parseFloat throws and the empty
		// catch keeps the default: "9" gives 4.5 stars, "n/a" gives 0.
		float stars = 0;
		try {
			stars = Float.parseFloat(comment.score) / 2f;
		} catch (Exception e) {
		}
		holder.rating.setRating(stars);
		// A null colour or size shows the label with nothing after it, never the word null that
		// plain concatenation would add.
		holder.color.setText("颜色:" + (comment.productcolor == null ? "" : comment.productcolor));
		holder.size.setText("尺码:" + (comment.productsize == null ? "" : comment.productsize));
		holder.content.setText(comment.comment);
		// A null or empty answer hides the view, so it takes no room in the row.
		holder.answer.setVisibility(TextUtils.isEmpty(comment.answer) ? View.GONE : View.VISIBLE);
		holder.answer.setText(comment.answer);
		// Cleared first because a recycled row still holds the previous comment's pictures; the
		// strip is hidden when the list is null or empty.
		holder.pics.removeAllViews();
		holder.pics.setVisibility(comment.picList == null || comment.picList.isEmpty() ? View.GONE : View.VISIBLE);
		if (comment.picList != null) {
			// 60dp in pixels: at density 2, side is 120 and the right margin side / 6 is 20.
			int side = (int) (60 * activity.getResources().getDisplayMetrics().density);
			for (CommentListBean.CommentPic pic : comment.picList) {
				ImageView image = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
				params.rightMargin = side / 6;
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.pics.addView(image, params);
				// Loads the small picture, with the product loading and error drawables shown
				// meanwhile or on failure.
				activity.inflateImage(pic.smallPicUrl, image, R.drawable.image_loading_product, R.drawable.image_error_product);
			}
		}
		return convertView;
	}

	/**
	 * Lives in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView user, time, color, size, content, answer;
		RatingBar rating;
		LinearLayout pics;
	}
}
