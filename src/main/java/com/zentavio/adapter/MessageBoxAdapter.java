/*
 * Fills one list row per message and reuses inflated rows through a holder kept in the view tag.
 * getView inflates or reuses a row, then the holder's bind reads the message at that position. It
 * shows at most one of four sections, chosen by the message type, and fills only the system
 * section (type 1) or the coupon section (type 3). The messages list belongs to the caller as well
 * and is grown in place by appendMessages.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.MessageListBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class MessageBoxAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BaseActivity activity;
	public List<MessageListBean.DataBean> messages;
	String tag = MessageBoxAdapter.class.getSimpleName();

	public MessageBoxAdapter(BaseActivity activity, List<MessageListBean.DataBean> messages) {
		this.messages = messages;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	/**
	 * Maps null to an empty string and otherwise strips surrounding whitespace.
	 */
	private String trimOrEmpty(String s) {
		if (s == null)
			return "";
		return s.trim();
	}

	/**
	 * Maps null and the exact string "0" to empty. The zero test runs before trimming, so " 0 "
	 * comes back as "0".
	 */
	private String trimNonZero(String s) {
		if (s == null)
			return "";
		if ("0".equals(s))
			return "";
		return s.trim();
	}

	/**
	 * Adds to the list the adapter already holds, so it throws if that list is null. The rows
	 * refresh only after notifyDataSetChanged is called.
	 */
	public void appendMessages(List<MessageListBean.DataBean> messages) {
		this.messages.addAll(messages);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		MessageViewHolder holder;
		View currentView;
		if (arg1 == null) {
			holder = new MessageViewHolder();
			// Inflating against the parent without attaching lets the row take the parent's layout
			// parameters, while the ListView attaches the row itself.
			currentView = inflater.inflate(R.layout.cmessagebox_adapter, arg2, false);
			holder.bindViews(currentView);
			currentView.setTag(holder);
		} else {
			holder = (MessageViewHolder) arg1.getTag();
			currentView = arg1;
		}
		// Runs on new and recycled rows alike, so every field a row shows must be set again here.
		holder.bind(arg0);
		return currentView;
	}

	class MessageViewHolder {
		TextView systemText, couponTitle, couponText;
		ImageView systemIcon, couponImage;
		View systemHeadTop, systemBody, couponHeadTop, couponBody;

		/**
		 * Makes at most one section visible: 0 is the system head, 1 the system body, 2 the coupon
		 * head and 3 the coupon body. Any other type hides all four and leaves an empty row.
		 */
		private void showSection(int viewType) {
			switch (viewType) {
			case 0:
				systemHeadTop.setVisibility(View.VISIBLE);
				systemBody.setVisibility(View.GONE);
				couponHeadTop.setVisibility(View.GONE);
				couponBody.setVisibility(View.GONE);
				break;
			case 1:
				systemHeadTop.setVisibility(View.GONE);
				systemBody.setVisibility(View.VISIBLE);
				couponHeadTop.setVisibility(View.GONE);
				couponBody.setVisibility(View.GONE);
				break;
			case 2:
				systemHeadTop.setVisibility(View.GONE);
				systemBody.setVisibility(View.GONE);
				couponHeadTop.setVisibility(View.VISIBLE);
				couponBody.setVisibility(View.GONE);
				break;
			case 3:
				systemHeadTop.setVisibility(View.GONE);
				systemBody.setVisibility(View.GONE);
				couponHeadTop.setVisibility(View.GONE);
				couponBody.setVisibility(View.VISIBLE);
				break;

			default:
				systemHeadTop.setVisibility(View.GONE);
				systemBody.setVisibility(View.GONE);
				couponHeadTop.setVisibility(View.GONE);
				couponBody.setVisibility(View.GONE);
				break;
			}
		}

		private void bindViews(View currentView) {
			this.systemText = (TextView) currentView.findViewById(R.id.body_system_text);
			this.couponTitle = (TextView) currentView.findViewById(R.id.body_coupon_title);
			this.couponText = (TextView) currentView.findViewById(R.id.body_coupon_text);
			this.systemIcon = (ImageView) currentView.findViewById(R.id.body_system_icon);
			this.couponImage = (ImageView) currentView.findViewById(R.id.body_coupon_img);
			
			this.systemHeadTop = currentView.findViewById(R.id.head_top_system);
			this.systemBody = currentView.findViewById(R.id.body_system);
			this.couponHeadTop = currentView.findViewById(R.id.head_top_coupon);
			this.couponBody = currentView.findViewById(R.id.body_coupon);
		}

		/**
		 * Types 0 and 2 only switch sections and set no text. Type 1 sets the system text and an
		 * icon, keeping the loading drawable when messageType is neither "1" nor "2". Type 3 sets
		 * the title and content, shows a placeholder, then hands the image URL to ImageUtils.
		 * Types 1 and 3 read message.msg, so it must be present for them.
		 */
		private void bind(int arg0) {
			MessageListBean.DataBean message = messages.get(arg0);
			showSection(message.type);
			switch (message.type) {
			case 0:
				break;
			case 1:
				// 系统消息
				systemText.setText(message.msg.messageContent);
				systemIcon.setImageResource(R.drawable.image_loading_product);
				if ("1".equals(message.msg.messageType)) {
					systemIcon.setImageResource(R.drawable.msgbox_sys_qian);
				} else if ("2".equals(message.msg.messageType)) {
					systemIcon.setImageResource(R.drawable.msgbox_sys_wl);
				}

				break;
			case 2:
				break;
			case 3:
				couponTitle.setText(message.msg.messageTitle);
				couponText.setText(message.msg.messageContent);
				// The placeholder replaces a recycled row's old picture until the loader fills the
				// view.
				couponImage.setImageResource(R.drawable.image_loading_productlist_ad);
				ImageUtils.loadImage(activity, message.msg.messageImage, couponImage);
				break;

			default:
				break;
			}
		}

	}
}
