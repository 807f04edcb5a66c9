/*
 * Lists subscription categories with a name and CheckBox per row, using the set_item2 layout with
 * a LinearLayout root. Each new row gets the shape_rect background. Clicks log two analytics
 * events and store the box's state in the category's checked flag. A GET request then carries the
 * user id, the flag's earlier value and the category value.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.CSettingActivity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.parse.SetListParser;
import com.zentavio.tools.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetListAdapter2 extends BaseAdapter implements View.OnClickListener {
	private CSettingActivity activity;

	private LayoutInflater layoutInflater;
	private SetListParser.Categories obj;
	protected DataRequestTask mRequestTask = null;
	private ArrayList<SetListParser.Categories> categories;

	public SetListAdapter2(Context context, ArrayList<SetListParser.Categories> categories) {
		// The cast requires a CSettingActivity; any other Context throws ClassCastException.
		this.activity = (CSettingActivity) context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The shared obj field is reassigned per bind and is only valid for this call's row.
		obj = categories.get(position);
		HodlerView hodler;
		if (convertView == null) {
			hodler = new HodlerView();
			// With a null root, the layout root gets no parent layout params and its layout_
			// attributes are not applied. The root must be a LinearLayout or the cast throws.
			convertView = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.set_item2, null, false);
			//Setting the shape xml
			convertView.setBackgroundResource(R.drawable.shape_rect);
			hodler.setName = (TextView) convertView.findViewById(R.id.setName);
			hodler.setBtn = (CheckBox) convertView.findViewById(R.id.setBtn);

			convertView.setTag(hodler);
		} else {
			hodler = (HodlerView) convertView.getTag();
		}

		hodler.setName.setText(obj.name);
		// The tag carries the position, which onClick parses back to index into categories.
		hodler.setBtn.setTag(position);
		hodler.setBtn.setOnClickListener(this);

		// Recycled checkboxes keep their old state, so each bind sets it again from the model.
		if (categories.get(position).checked) {
			hodler.setBtn.setChecked(true);
		} else {
			hodler.setBtn.setChecked(false);
		}
		return convertView;
	}

	class HodlerView {
		public TextView setName;
		public CheckBox setBtn;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "1088");
		MobclickAgent.onEvent(activity, "1089");
		if (v.getId() == R.id.setBtn) {
			int pos = Integer.parseInt(v.getTag().toString());
			String state;
			// setBtn (1:选中；0:未选中)
			if (categories.get(pos).checked == true) {
				state = "1";
			} else {
				state = "0";
			}
			categories.get(pos).checked = ((CheckBox) v).isChecked();
			// A new request task is built for every click, and only the latest one stays
			// referenced.
			mRequestTask = new DataRequestTask(activity);
			Map<String, String> mapFav = new HashMap<String, String>();
			mapFav.put("loginAccountId", UserEntityBean
					.getInstance().getUserid());
			mapFav.put("state", state);
			mapFav.put("category", categories.get(pos).value);
			mRequestTask.execute(HttpConnector.HTTP_TYPE_GET,
					Command.COMMAND_ID_SETBTN, mapFav);
		}
	}

}
