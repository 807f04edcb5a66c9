/*
 * Shows payment methods as RecyclerView rows and makes the tapped PaymentTypeBean the only one
 * marked selected, like a radio group. onBindViewHolder draws each row from its bean: an icon from
 * PayModel by id, an extra icon for ids of 10 or more, promotion texts and the checkbox state.
 * Tapping the checkbox or the row rewrites every bean's selected flag, then notifyDataSetChanged
 * rebinds all rows so each checkbox follows its flag. Tapping the promotion-info text opens a
 * PayDialog with the bean's activeInfo.
 */
package com.zentavio.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.model.PayModel;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.PayDialog;
import com.zentavio.view.popupwindow.PayPoupWindow;

import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.PayWayViewHolder> {

	/**
	 * Stored by reference, so the selected flags written by the click handlers land in the
	 * caller's own beans.
	 */
	private List<PaymentTypeBean> payTypes ;
	private PayPoupWindow.PayActionListener callback;
	private PayPoupWindow popupWindow;
	private BaseActivity activity;
	
	public GridViewAdapter(BaseActivity activity,List<PaymentTypeBean> payTypes,PayPoupWindow.PayActionListener callback,PayPoupWindow popupWindow){
		this.activity = activity;
		this.payTypes = payTypes;
		this.callback = callback;
		this.popupWindow = popupWindow;
	}

	@Override
	public PayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_way_grid_item,null);
		
		return new PayWayViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final PayWayViewHolder holder, final int position) {
		// The icon is made visible on every bind because id "1" hides it below, and a recycled
		// holder may still carry that hidden state.
		holder.payImage.setVisibility(View.VISIBLE);
		final int pos = position;
		final PaymentTypeBean bean = payTypes.get(pos);

		// PayModel.getBackgroundResource maps the bean's id to the icon drawable.
		holder.payImage.setBackgroundResource(PayModel.getBackgroundResource(bean.id));

		holder.payCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				DebugLog.logLongError(holder.payCheckBox.isChecked()+"--******************--"+position);
				// isChecked already reports the state after the tap. A tap that checked the box
				// selects this row alone. A tap that unchecked it is undone, so the chosen method
				// cannot be cleared by tapping it again.
				if (holder.payCheckBox.isChecked()) {
					// With three methods and pos 1, the flags become false, true, false.
					// notifyDataSetChanged then rebinds every row so its checkbox matches.
					for (int i=0; i<payTypes.size(); i++) {
						if (i == pos) {
							payTypes.get(i).selected = true;
						} else {
							payTypes.get(i).selected = false;
						}
					}

					notifyDataSetChanged();
				} else {
					holder.payCheckBox.setChecked(true);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}});

		// A tap anywhere on the row selects it the same way, whatever the checkbox shows at that
		// moment.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					DebugLog.logLongError(holder.payCheckBox.isChecked()+"--******************--"+position);
					for (int i=0; i<payTypes.size(); i++) {
						if (i == pos) {
							payTypes.get(i).selected = true;
						} else {
							payTypes.get(i).selected = false;
						}
					}

					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}});


		holder.activityInfoText.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
			 
			 // The row's context is cast to Activity to host the dialog, which shows
			 // bean.activeInfo. The dialog's button only reports to analytics.
			 new PayDialog().showLogoutDialog((Activity)holder.itemView.getContext(), new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				},bean.activeInfo);
			 SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// bean.id must be non-null and numeric: equals is called on it, and Integer.parseInt on
		// the next line throws NumberFormatException for other text. That line shows the extra
		// icon for id "12" and leaves it invisible for "3".
		if (bean.id.equals("1")) {
			holder.payImage.setVisibility(View.GONE);
		}

		//显示“银联”图标
		holder.ylImage.setVisibility(Integer.parseInt(bean.id)>=10?View.VISIBLE:View.INVISIBLE);
		Log.e("info",bean.selected+"---"+bean.payText);
		// Setting the checkbox from the bean on each bind is what lets the rebind after a tap
		// uncheck all the other rows.
		holder.payCheckBox.setChecked(bean.selected);
		
		holder.activityMoneyText.setText(bean.payText);
		// Each promotion text uses GONE when empty, so its space collapses.
		holder.activityMoneyText.setVisibility(TextUtils.isEmpty(bean.payText)?View.GONE:View.VISIBLE);
		holder.activityInfoText.setVisibility(TextUtils.isEmpty(bean.activeInfo)?View.GONE:View.VISIBLE);
		
		holder.payText.setText(bean.selectionText);
	}

	@Override
	public int getItemCount() {
		return payTypes.size();
	}


	/**
	 * Looks up the row's views once in the constructor; RecyclerView reuses the holder across
	 * positions.
	 */
	class PayWayViewHolder extends RecyclerView.ViewHolder{

		ImageView payImage;

		TextView payText, activityInfoText,activityMoneyText;

		LinearLayout payLinear;
		RelativeLayout payLinear02;
		CheckBox payCheckBox;

		ImageView ylImage;
		View line;

		public PayWayViewHolder(View view) {
			super(view);
			payImage = (ImageView)view.findViewById(R.id.pay_way_img);
			payText = (TextView) view.findViewById(R.id.pay_way_text);
			payLinear = (LinearLayout) view.findViewById(R.id.pay_way_linear);
			payLinear02 = (RelativeLayout) view.findViewById(R.id.pay_way_linear_02);

			activityInfoText = (TextView) view.findViewById(R.id.pay_activity_info_tv);
			activityMoneyText = (TextView) view.findViewById(R.id.pay_activity_money_tv);

			payCheckBox = (CheckBox) view.findViewById(R.id.pay_way_cb);
			ylImage = (ImageView)view.findViewById(R.id.pay_way_yl_img);

			line = view.findViewById(R.id.viewLine);

		}
	}

}
