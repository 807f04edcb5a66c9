/*
 * Lists subscription categories, one name and CheckBox per row, from the set_item layout. The
 * adapter itself handles every checkbox click. Each click logs two analytics events and updates
 * the category's checked flag from the box. It then sends a GET request through DataRequestTask
 * with the user id, a state flag and the category value.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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

public class SetListAdapter extends BaseAdapter implements View.OnClickListener{
	private CSettingActivity activity;
	private ArrayList<SetListParser.Categories> categories;
	private LayoutInflater layoutInflater;
	private SetListParser.Categories obj;
	protected DataRequestTask mRequestTask  = null;
	
	public SetListAdapter(Context context,ArrayList<SetListParser.Categories> categories) {
		// The context must be a CSettingActivity; its layout inflater creates the rows.
		this.activity = (CSettingActivity) context;
		this.categories=categories;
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
		// The obj field is shared and reassigned on every bind, so only this call's row should use
		// it.
		obj=categories.get(position);
		HodlerView hodler;
		if (convertView == null) {
			hodler = new HodlerView();
			// Passing the parent without attaching applies the parent's layout params. The layout
			// root must be a RelativeLayout or the cast throws.
			convertView=(RelativeLayout)activity.getLayoutInflater().inflate(R.layout.set_item, parent, false);
			hodler.setName = (TextView) convertView.findViewById(R.id.setName);
			hodler.setBtn = (CheckBox) convertView.findViewById(R.id.setBtn);
			convertView.setTag(hodler);
		}else {
			hodler = (HodlerView) convertView.getTag();
		}
		
		//设置订阅点
		hodler.setName.setText(obj.name);
		// onClick parses this position tag back to find the category.
		hodler.setBtn.setTag(position);
		hodler.setBtn.setOnClickListener(this);
		
		// A recycled CheckBox keeps its previous check state, so it is set explicitly from the
		// model on every bind.
		if(categories.get(position).checked){
			hodler.setBtn.setChecked(true);
		}else{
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
			// A new task is created for each click, and the field keeps only the latest one.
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
