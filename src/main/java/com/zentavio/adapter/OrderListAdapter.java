/*
 * Binds order summaries to list rows showing order number, amount, time, and either a status line
 * or product pictures, chosen by the list type passed at construction. The constructor derives
 * picture size and spacing from the activity's window width, and getView uses them when it builds
 * picture views on the fly. Rows are recycled through a holder kept in the view's tag, and getView
 * sets the texts and visibilities for the current order each time it binds a row.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MyOrderItemBean;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenUtils;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports zero rows and getView is not asked for any.
	 */
	private ArrayList<MyOrderItemBean> orders = null;
	private LayoutInflater inflater;
	private BaseActivity activity;
	private String tradeType;
	/**
	 * Side length in pixels of each order picture.
	 */
	private int imageSize;
	/**
	 * Gap in pixels to the left of each picture in the multi-picture row.
	 */
	private int imageMargin;

	/**
	 * Scales picture size and gap to the activity's window width as a share of a 720-pixel design
	 * width, with integer division truncating; for example a width of 1080 gives imageSize
	 * 1080*160/720 = 240 and imageMargin 1080*42/720 = 63. tradeType later decides between the
	 * status layout and the picture layout.
	 */
	public OrderListAdapter(BaseActivity activity, ArrayList<MyOrderItemBean> orders, int Length, String tradeType) {
		super();
		this.orders = orders;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tradeType = tradeType;
		this.activity = activity;
		final int width = activity.windowsWidth;
		imageSize = width * 160 / 720; 
		imageMargin = width * 42 / 720;
	}

	/**
	 * 防止空指针，判断结果非空
	 */
	private String safeTrim(String str) {
		if (str == null) {
			return "";
		} else
			return str.trim();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	class OrderViewHolder {
        TextView orderIdName;
		TextView orderIdValue; // 订单号

		TextView priceValue; // 价格
		TextView priceValue2; // 多图价格
		TextView priceName; // 价格
		TextView priceName2; // 多图价格


		TextView timeValue;

		TextView timeName;

		TextView statusValue;
		TextView statusName;

		ImageView thumbnail; // 商品缩略图
		LinearLayout imageContainer; // 商品图片容器，最多显示3张图
		LinearLayout headerLayout;
        TextView noteText;

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		OrderViewHolder holder;

		// The row is inflated against the parent for correct layout params, but with attachToRoot
		// false so the list itself attaches it.
		if (convertView == null) {
			holder = new OrderViewHolder();
			view = inflater.inflate(R.layout.myorderlistitems, parent, false);

            holder.orderIdName = view.findViewById(R.id.text_order_orderid_name);
			holder.orderIdValue = view.findViewById(R.id.text_order_orderid_value);

			holder.priceValue = view.findViewById(R.id.text_order_price_value);
			holder.priceName = view.findViewById(R.id.text_order_price_name);

			holder.timeValue = view.findViewById(R.id.text_order_time_value);
			holder.timeName = view.findViewById(R.id.text_order_time_name);

			holder.statusValue = view.findViewById(R.id.text_order_status_value);
			holder.statusName = view.findViewById(R.id.text_order_status_name);

			holder.priceValue2 = view.findViewById(R.id.text_order_price_value_2);
			holder.priceName2 = view.findViewById(R.id.text_order_price_name_2);

			holder.thumbnail = view.findViewById(R.id.iv_one_order);
			holder.imageContainer = view.findViewById(R.id.ll_order_image);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (OrderViewHolder) view.getTag();
		}
		// 价格
		holder.priceName.setText("订单金额：");
		holder.timeName.setText("下单时间：");
		// Falls back to the fixed main-order label when the order has no key name of its own;
		// otherwise the key text plus a colon becomes the label.
		if (this.orders.get(position).orderKey == null || this.orders.get(position).orderKey.isEmpty()) {
			holder.orderIdName.setText("主订单号：");
		} else {
			holder.orderIdName.setText(this.orders.get(position).orderKey + "：");

		}
		holder.orderIdValue.setText(safeTrim(this.orders.get(position).orderValue));
		// Both price pairs receive the same amount; the picture branches below decide which pair
		// is visible.
		holder.priceValue.setText("￥" + safeTrim(this.orders.get(position).price));
		holder.priceValue2.setText("￥" + safeTrim(this.orders.get(position).price));
		holder.timeValue.setText(safeTrim(this.orders.get(position).time));

		// 状态栏，除具体商品外，此明细包含订单状态，无商品缩略图及明细
		// 这里判断是否是特殊类型的订单，如果是，则显示不通的状态

			if ("104000".equals(tradeType)) {
				if (this.orders.get(position).status == null || this.orders.get(position).status.isEmpty()) {
                    holder.statusValue.setVisibility(View.GONE);
                    holder.statusName.setVisibility(View.GONE);
				} else {
                    holder.statusValue.setVisibility(View.VISIBLE);
                    holder.statusName.setVisibility(View.VISIBLE);
					holder.statusValue.setText(this.orders.get(position).status);
					holder.thumbnail.setVisibility(View.GONE);
					holder.imageContainer.setVisibility(View.GONE);
					holder.priceValue2.setVisibility(View.GONE);
					holder.priceName2.setVisibility(View.GONE);
				}
			} else { // 此处判断订单列表类型，其他原来的订单列表，这时候应该不包含阶段性订单状态栏
				// In every other list type the layout follows the number of picture URLs: none
				// hides both picture views, exactly one uses the fixed thumbnail, more than one
				// fills the container.
				holder.statusValue.setVisibility(View.GONE);//原订单列表时，不显示状态栏
				holder.statusName.setVisibility(View.GONE);//原订单列表时，不显示状态栏
				if (this.orders.get(position).pic_list == null || this.orders.get(position).pic_list.size() <= 0) {
					holder.thumbnail.setVisibility(View.GONE);
					holder.imageContainer.setVisibility(View.GONE);
				} else {
					if (this.orders.get(position).pic_list.size() > 1) {
						// 多图情况
						holder.imageContainer.setVisibility(View.VISIBLE);
						// A recycled row may still hold pictures added for an earlier order, so
						// the container is cleared before new ones are added.
						holder.imageContainer.removeAllViews();
						holder.thumbnail.setVisibility(View.GONE);
						// The multi-picture layout shows the amount through the second price pair
						// and hides the first.
						holder.priceValue2.setVisibility(View.VISIBLE);
						holder.priceName2.setVisibility(View.VISIBLE);
						holder.priceValue.setVisibility(View.GONE);
						holder.priceName.setVisibility(View.GONE);
						// At most three pictures are drawn: with 5 URLs size becomes 3 and the
						// "..." marker below is appended; with 2 URLs both are drawn and no marker
						// is added.
						int size = this.orders.get(position).pic_list.size();
						if (this.orders.get(position).pic_list.size() > 3) {
							size = 3;
						}
						for (int i = 0; i < size; i++) {
							ImageView image = new ImageView(activity);
							// Each picture is a square of imageSize pixels with imageMargin to its
							// left, e.g. 240 by 240 with a 63-pixel gap at width 1080.
							LayoutParams params = new LayoutParams(imageSize, imageSize);
							params.leftMargin = imageMargin;
							image.setLayoutParams(params);
							image.setScaleType(ScaleType.FIT_CENTER);
							image.setBackgroundResource(R.drawable.comment_pic_bg);
							// The 2-pixel padding leaves the background frame visible around the
							// loaded image.
							image.setPadding(2, 2, 2, 2);
							ImageUtils.loadImageWithPlaceholder(activity, this.orders.get(position).pic_list.get(i), true, image, R.drawable.image_loading_brand,
									R.drawable.image_loading_brand);
							holder.imageContainer.addView(image);
						}
						if (this.orders.get(position).pic_list.size() > 3) {
							// The marker takes the row's full height and centres its text so it
							// lines up with the pictures beside it.
							int width = LayoutParams.WRAP_CONTENT;
							int height = LayoutParams.MATCH_PARENT;
							TextView moreText = new TextView(activity);
							LayoutParams params = new LayoutParams(width, height);
							params.leftMargin = imageMargin;
							moreText.setLayoutParams(params);
							moreText.setText("...");
							moreText.setTextSize(16F);
							moreText.setTextColor(0xff000000);
							moreText.setGravity(Gravity.CENTER);
							holder.imageContainer.addView(moreText);
						}
					} else {
						// 单图
						holder.imageContainer.setVisibility(View.GONE);
						holder.thumbnail.setVisibility(View.VISIBLE);
						holder.priceValue2.setVisibility(View.GONE);
						holder.priceName2.setVisibility(View.GONE);
						// The first price pair is shown again here because a recycled
						// multi-picture row may have hidden it.
						holder.priceValue.setVisibility(View.VISIBLE);
						holder.priceName.setVisibility(View.VISIBLE);
						// Sizes are written into the thumbnail's existing layout params, using the
						// same imageSize as the multi-picture pictures.
						holder.thumbnail.getLayoutParams().width = (imageSize);
						holder.thumbnail.getLayoutParams().height = (imageSize);
						((RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams()).rightMargin = (int) (ScreenUtils.getDensity(this.activity) * 10);
						holder.thumbnail.setScaleType(ScaleType.FIT_CENTER);
						holder.thumbnail.setBackgroundResource(R.drawable.comment_pic_bg);
						holder.thumbnail.setPadding(2, 2, 2, 2);
						ImageUtils.loadImageWithPlaceholder(activity, this.orders.get(position).pic_list.get(0), true, holder.thumbnail, R.drawable.image_loading_brand,
								R.drawable.image_loading_brand);
					}
				}
			}
		
		return view;
	}
}
