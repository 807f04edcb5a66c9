/*
 * Shows a full-screen filter panel built from an Intent and returns the chosen filter values in
 * that same Intent. setIntentData must run first: it sets filterData, the Bundle that every row,
 * adapter and listener reads and writes, then builds one row per base property. Tapping a row
 * moves its option list into FilterItemPopupWindow, where OptionItemClickListener toggles
 * selections inside the OptionAdapter. The item popup's OK listener writes the selection into
 * filterData under the row's key. The panel's OK button copies filterData into resultIntent before
 * calling confirmListener.
 */
package com.zentavio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.ListFilterBean;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterPopupWindow implements View.OnClickListener {
	Activity activity;

	DisplayMetrics displayMetrics;

	/**
	 * Replaced by the Intent passed to setIntentData, so confirmed values are written back into
	 * the caller's own Intent.
	 */
	public Intent resultIntent;

	private TextView backView;
	private TextView nextView;
	private ListFilterBean listFilter;
	private ArrayList<KeyValueBean> basicSelectProps;

	View popupView;
	PopupWindow popupWindow;
	FilterItemPopupWindow itemPopupWindow;
	public View.OnClickListener confirmListener;
	public View.OnClickListener clearListener;

	private int defaultMargin = 40;

	/**
	 * Holds one string per filter key: a single value, or several values joined with " || ". It is
	 * null until setIntentData runs with a non-null Intent.
	 */
	private Bundle filterData;

	public FilterPopupWindow(Activity activity) {
		super();
		this.activity = activity;
		resultIntent = new Intent();
		initViews();
	}

	// 收集筛选信息
	private void collectFilterData() {
		String postdata = "";
		Set<String> keySet = filterData.keySet();
		for (String key : keySet) {
			if (filterData.getString(key) != null) {
				postdata += filterData.getString(key) + ",";
			}
		}
		DebugLog.logLongErrorAlt("sift >>bundle="
				+ filterData);
		// putExtras copies the bundle's entries, so later edits to filterData reach resultIntent
		// only on the next confirm.
		resultIntent.putExtras(filterData);
	}

	private void clearChildBackgrounds(ViewGroup parent) {
		ViewGroup group = null;
		for (int i = 0, childs = parent.getChildCount(); i < childs; i++) {
			if (parent.getChildAt(i) instanceof ViewGroup) {
				group = (ViewGroup) parent.getChildAt(i);
			}
			for (int j = 0, jc = group.getChildCount(); j < jc; j++) {
				// 清空背景图
				group.getChildAt(j).setBackgroundDrawable(null);
			}
		}

	}

	private void refreshItemList() {
		if (listFilter != null) {
			LinearLayout list_view = (LinearLayout) popupView
					.findViewById(R.id.item_body);
			// Rows are rebuilt from scratch, so calling setIntentData again replaces the old rows
			// instead of adding to them; if listFilter is null the old rows stay.
			list_view.removeAllViews();
			LinearItemAdapter adapter = new LinearItemAdapter(basicSelectProps,
					listFilter.jsonAllList);
			// Each adapter view is added straight into a LinearLayout instead of a ListView, so
			// every row is built at once.
			for (int i = 0; i < adapter.values.size(); i++) {
				list_view.addView(adapter.getView(i, null, null));
			}
		}
	}

	protected View inflateBodyView() {
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Fills displayMetrics first; protected so that a subclass can supply a different body
		// layout.
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.sift_body, null);
		return layout;
	}

	public void initViews() {
		popupView = inflateBodyView();

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.popupwindow_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
		popupWindow.setTouchable(true);
		// A focusable popup with a background drawable is dismissed by the back key and by touches
		// outside it.
		popupWindow.setFocusable(true);
		popupWindow.update();

		popupView.findViewById(R.id.popup_base).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		popupView.findViewById(R.id.popup_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		// The listener makes the panel body clickable, so taps inside it are consumed instead of
		// falling through to popup_base, which dismisses the panel.
		popupView.findViewById(R.id.popup_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		popupView.findViewById(R.id.popup_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// Values are collected before confirmListener runs so the listener sees the
						// updated resultIntent. The panel is dismissed only when a listener is
						// set.
						collectFilterData();
						if (confirmListener != null) {
							confirmListener.onClick(v);
							popupWindow.dismiss();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		// Only the caller's clearListener runs here; filterData and the row labels are not changed
		// by this button.
		popupView.findViewById(R.id.popup_clean).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						if (clearListener != null) {
							clearListener.onClick(v);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		itemPopupWindow = new FilterItemPopupWindow(activity);
		itemPopupWindow.okListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {

				// Reads the pending selection from the adapter of the list shown in the item
				// popup; OptionItemClickListener has only changed these flags, and nothing reaches
				// filterData until this runs.
				ArrayList<OptionAdapter.SelectableItem> beans = ((OptionAdapter) itemPopupWindow.listView
						.getAdapter()).items;
				StringBuffer valuesb = new StringBuffer();
				StringBuffer namesb = new StringBuffer();

				String key = null;

				for (int i = 0; i < beans.size(); i++) {
					OptionAdapter.SelectableItem selectableItem = beans.get(i);

					KeyValueBean bean = selectableItem.bean;
					// 多选的情况下 值用“ || ”分隔

					key = bean.key;

					if (selectableItem.selected == false) {
						continue;
					}
					if (bean.value != null && !"".equals(bean.value)) {
						valuesb.append(selectableItem.bean.value);
					} else {
						// A selected bean with a null or empty value, such as the 全部 entry, is
						// stored as the literal text "filters".
						valuesb.append("filters");
					}
					valuesb.append(" || ");

					namesb.append(selectableItem.bean.name);
					namesb.append("、");

				}
				// 删除末尾 " || "
				if (valuesb.length() != 0) {
					// Removes the trailing separator, which is four characters long: with values 3
					// and 5 selected, "3 || 5 || " becomes "3 || 5".
					valuesb.delete(valuesb.length() - 4, valuesb.length());
				}

				// 删除末尾 "、"
				if (namesb.length() != 0) {
					namesb.delete(namesb.length() - 1, namesb.length());
				}

				// Overwrites the key's previous entry, so reopening the row reloads exactly this
				// selection in loadSelection.
				filterData.putString(key, valuesb.toString());

				// 如果筛选的结果是 全部 显示灰色
				if ("全部".equals(namesb.toString())) {
					itemPopupWindow.footerView.setTextColor(Color
							.parseColor("#999999"));

				} else {
					itemPopupWindow.footerView.setTextColor(Color
							.parseColor("#ff4c4c"));

				}
				itemPopupWindow.footerView.setText(namesb.toString());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		// A tap outside the item popup closes the main panel as well.
		itemPopupWindow.outsideClickListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
	}

	class LinearItemAdapter extends BaseAdapter {
		ArrayList<KeyValueBean> values;
		String jsonText;

		public LinearItemAdapter(ArrayList<KeyValueBean> actuals, String json) {
			values = actuals;
			jsonText = json;
		}

		/**
		 * Malformed JSON yields an empty object, so every key looks absent and each row gets only
		 * its 全部 entry.
		 */
		private JSONObject ConvertToJsonObject(String str) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(str);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
			return jsonObject;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view is inflated for each position; convertView is ignored because
			// refreshItemList passes null anyway.
			LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.filter_list_item, null, false);
			KeyValueBean bean = (KeyValueBean) getItem(position);
			final RelativeLayout title = (RelativeLayout) layout
					.findViewById(R.id.relativeLayout_sift_title);
			TextView textView = (TextView) layout
					.findViewById(R.id.textView_sift_name);
			TextView valueView = (TextView) layout
					.findViewById(R.id.textView_sift);
			final ImageView arrows = (ImageView) layout
					.findViewById(R.id.imageView_sift_arrows);
			final LinearLayout list_view = (LinearLayout) layout
					.findViewById(R.id.list_sift_body);
			// The row label is the base property's value; its key selects the option array in
			// listFilter.jsonAllList.
			textView.setText(bean.value);
			JSONArray jsonArray = ConvertToJsonObject(jsonText).optJSONArray(
					bean.key);
			if (jsonArray == null) {
				jsonArray = new JSONArray();
			}
			// A missing key gives an empty array, so beans is empty and the row still shows
			// because 全部 is added below.
			List<KeyValueBean> beans = new Gson().fromJson(
					jsonArray.toString(),
					new TypeToken<List<KeyValueBean>>() {
					}.getType());
			// Gson fills each bean from the JSON object; its value then becomes the display name,
			// and the value is replaced by the object's "id" string. Every option also takes the
			// row's key.
			for (int j = 0; j < beans.size(); j++) {
				beans.get(j).name = beans.get(j).value;
				beans.get(j).key = bean.key;
				// If an element cannot be read as an object, the bean keeps its Gson value and
				// only the stack trace is printed.
				try {
					JSONObject jsonObj = jsonArray.getJSONObject(j);
					beans.get(j).value = jsonObj.optString("id");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Index 0 is always the 全部 entry, which loadSelection and OptionItemClickListener
			// treat as "no filter".
			beans.add(0, new KeyValueBean("全部", bean.key, null));
			setupOptionList(beans, list_view, title, valueView, bean.key, 0);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					showItemDetail(title, list_view, arrows);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			return layout;
		}

	}

	/**
	 * A view can have only one parent, so the option list is detached from its row before
	 * setListContent receives it. The item popup is anchored to the activity's mainFrame view,
	 * which must exist.
	 */
	private void showItemDetail(View title, LinearLayout layout,
			ImageView arrows) {
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		itemPopupWindow.setListContent((ViewGroup) title, layout);
		itemPopupWindow
				.show(activity.findViewById(R.id.mainFrame));
	}

	/**
	 * Adapts one row's options and keeps a parallel items list of selection flags, matched by
	 * position.
	 */
	public class OptionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		ArrayList<SelectableItem> items;
		List<KeyValueBean> options;
		String key;

		public OptionAdapter(Activity context, List<KeyValueBean> options,
				String key) {
			this.options = options;
			this.key = key;
			inflater = context.getLayoutInflater();
			// Builds the selection flags from filterData at construction, so filterData must
			// already be set.
			loadSelection();
		}

		public class SelectableItem {
			KeyValueBean bean;
			boolean selected;

			public SelectableItem(KeyValueBean bean, boolean selected) {
				this.bean = bean;
				this.selected = selected;
			}
		}

		/**
		 * An empty stored value selects only index 0. A value such as "3 || 5" is split on "||"
		 * into "3 " and " 5", trimmed, and matched against each option's value. A value that
		 * matches nothing leaves every flag false.
		 */
		public void loadSelection() {
			items = new ArrayList<SelectableItem>();
			String value = filterData.getString(key);
			for (Iterator<?> iterator = options.iterator(); iterator.hasNext();) {
				KeyValueBean bean = (KeyValueBean) iterator.next();
				SelectableItem item = new SelectableItem(bean, false);
				items.add(item);
			}
			// options is never empty here, because setupOptionList builds an adapter only for a
			// non-empty list.
			if (TextUtils.isEmpty(value)) {
				items.get(0).selected = true;
			} else {
				// 若value含有 ||
				if (value.indexOf("||") > -1) {
					String[] arrs = value.split("\\|\\|"); // 特别注意：|为正则表达式中的特殊字符，需加反斜杠（\|）规避
					for (int i = 0; i < arrs.length; i++) {
						for (int j = 0; j < items.size(); j++) {
							SelectableItem aItem = items.get(j);
							if (aItem.bean.value != null) {
								if (arrs[i].trim().equals(aItem.bean.value)) {
									aItem.selected = true;
								}
							}
						}
					}
				} else {
					for (int i = 0; i < items.size(); i++) {
						SelectableItem aItem = items.get(i);
						if (aItem.bean.value != null) {
							if (value.equals(aItem.bean.value)) {
								aItem.selected = true;
							}
						}
					}
				}
			}
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the display name, not the bean. OptionItemClickListener reads the bean from
			// the view tag instead.
			return options.get(position).name;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = inflater.inflate(R.layout.sift_item, null);
			TextView textView = (TextView) itemView
					.findViewById(R.id.text_sift_item);
			ImageView info = (ImageView) itemView
					.findViewById(R.id.item_ic_selected);
			// A view with no bean tag is hidden and ignored by OptionItemClickListener.
			if (options.get(position) instanceof KeyValueBean) {
				KeyValueBean bean = options.get(position);
				textView.setText(bean.name);
				itemView.setTag(bean);
				DebugLog.logLongErrorAlt("bean" + bean);
				DebugLog.logLongErrorAlt("postData.get(key)" + filterData.getString(key));
				if (items.get(position).selected) {
					textView.setTextColor(Color.parseColor("#ff4c4c"));
					info.setVisibility(View.VISIBLE);
				} else {
					textView.setTextColor(Color.parseColor("#333333"));
					info.setVisibility(View.INVISIBLE);
				}
			} else {
				textView.setVisibility(View.GONE);
				itemView.setVisibility(View.GONE);
			}
			return itemView;
		}
	}

	/**
	 * Builds a row's option list and sets the row's summary label from filterData. An empty list
	 * hides the whole row.
	 */
	void setupOptionList(List<KeyValueBean> beans, LinearLayout layout,
			RelativeLayout title, TextView valueView, String key, int index) {
		layout.removeAllViews();
		if (beans == null || beans.size() == 0) {
			title.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		} else {
			ListView list_view = (ListView) activity.getLayoutInflater()
					.inflate(R.layout.sift_secend_list, null);
			OptionAdapter adapter = new OptionAdapter(activity, beans, key);
			list_view.setAdapter(adapter);
			list_view.setOnItemClickListener(new OptionItemClickListener(layout));
			// Collects the names of the options whose values match the stored value, using the
			// same " || " split and trim as loadSelection, joined with "、" (for example
			// "Red、Blue").
			StringBuffer selectedTageName = new StringBuffer();

			// 反向获取的value
			String valueTage = filterData.getString(key);

			// 若valueTage含有 ||
			if (!TextUtils.isEmpty(valueTage)
					&& valueTage.indexOf("||") > -1) {
				String[] arrs = valueTage.split("\\|\\|"); // 特别注意：|为正则表达式中的特殊字符，需加反斜杠（\|）规避
				for (int i = 0; i < arrs.length; i++) {
					for (int j = 0, jlen = adapter.getCount(); j < jlen; j++) {
						if (beans.get(j).value != null) {
							if (arrs[i].trim().equals(beans.get(j).value)) {
								selectedTageName.append(beans.get(j).name);
								selectedTageName.append("、");
							}
						}
					}
				}
			} else {
				for (int j = 0, jlen = adapter.getCount(); j < jlen; j++) {
					if (filterData.getString(key) != null
							&& beans.get(j).value != null) {
						if (valueTage.trim().equals(beans.get(j).value)) {
							selectedTageName.append(beans.get(j).name);
							selectedTageName.append("、");
						}
					}
				}
			}

			// 删除末尾 "、"
			if (selectedTageName.length() != 0) {
				selectedTageName.delete(selectedTageName.length() - 1,
						selectedTageName.length());
			}

			// When nothing matches, including an unset key, the label reads 全部 in gray; otherwise
			// it shows the selected names in red.
			if (TextUtils.isEmpty(selectedTageName.toString())) {
				selectedTageName.append("全部");
				valueView.setText(selectedTageName.toString());
				valueView.setTextColor(Color.parseColor("#999999"));
			} else {
				valueView.setText(selectedTageName.toString());
				valueView.setTextColor(Color.parseColor("#ff4c4c"));
			}
			// The ListView is the layout's only child, and OptionItemClickListener relies on that
			// when it reads child 0.
			layout.addView(list_view);
		}
	}

	/**
	 * Applies the single/multi-select rules to one row's OptionAdapter. Changes stay in the
	 * adapter until the item popup's OK listener writes them to filterData.
	 */
	class OptionItemClickListener implements AdapterView.OnItemClickListener {
		ViewGroup parentView;

		public OptionItemClickListener(ViewGroup parentView) {
			super();
			this.parentView = parentView;
		}

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			KeyValueBean bean = (KeyValueBean) view.getTag();
			if (bean == null) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}

			ListView childListview = (ListView) parentView.getChildAt(0);
			OptionAdapter adapter = (OptionAdapter) childListview.getAdapter();

			boolean isSelect = adapter.items.get(position).selected;
			// Choosing 全部 clears every other choice. Choosing any other option clears 全部 and
			// toggles that option.
			if (position == 0) {
				for (OptionAdapter.SelectableItem item : adapter.items) {
					item.selected = false;
				}
				adapter.items.get(position).selected = true;
			} else {
				// 取消"全部"的选择
				adapter.items.get(0).selected = false;
				adapter.items.get(position).selected = !isSelect;

				// selectAll ends up true only when no option is selected; in that case 全部 is
				// selected again, so at least one flag is always set.
				boolean selectAll = true;
				for (OptionAdapter.SelectableItem item : adapter.items) {
					if (item.selected)
						selectAll = false;
				}
				if (selectAll)
					adapter.items.get(0).selected = true;
			}
			adapter.notifyDataSetChanged();
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * Shows or hides the activity's popupWindowBg overlay, which must exist in the activity
	 * layout. The fade animation runs only when the overlay is shown.
	 */
	private void setBackgroundDimmed(boolean visibility) {
		View popupBg = activity.findViewById(R.id.popupWindowBg);
		if (visibility) {
			popupBg.setVisibility(View.VISIBLE);
			popupBg.startAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.main_animation));
		} else {
			popupBg.clearAnimation();
			popupBg.setVisibility(View.GONE);
		}
	}

	public void showAsPopup(View view) {
		Rect rectgle = new Rect();

		final Window window = activity.getWindow();
		final View viewContent = window.findViewById(android.R.id.content);
		viewContent.getDrawingRect(rectgle);
		// The height matches the activity's content area, so the panel covers the content but not
		// the status bar.
		popupWindow.setHeight(rectgle.height());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		setBackgroundDimmed(true);
		// The listener is set on every call; it removes the dim overlay however the panel is
		// dismissed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundDimmed(false);
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the back button finishes the activity; textNext and any other view fall through to
		// the log message.
		switch (v.getId()) {
		case R.id.textBack:
			activity.finish();
			break;
		default:
			DebugLog.logLongErrorAlt("Sift no this case");
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Wires the back and next buttons to this class's onClick and sets the title bar texts.
	 */
	private void initTitleBar() {
		backView = (TextView) popupView.findViewById(R.id.textBack);
		TextView title = (TextView) popupView.findViewById(R.id.title);
		nextView = (TextView) popupView.findViewById(R.id.textNext);

		backView.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);

		backView.setText("");
		title.setText("筛  选");
		nextView.setText("确认");

		backView.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	// 设置筛选的postData并刷新列表
	public void setIntentData(Intent postData) {
		// resultIntent becomes postData even when it is null. In that case filterData and the rows
		// stay unchanged.
		resultIntent = postData;
		if (postData != null) {
			filterData = postData.getExtras();
			DebugLog.logLongErrorAlt("postData="
					+ postData.getExtras());

			listFilter = (ListFilterBean) postData
					.getSerializableExtra("listfilter");
			basicSelectProps = (ArrayList<KeyValueBean>) postData
					.getSerializableExtra("basic_select_prop");
			// Control extras are removed so that filterData holds only filter keys before the rows
			// read from it.
			filterData.remove("listfilter");
			filterData.remove("basic_select_prop");
			filterData.remove("type");
			filterData.remove("currentPageNo");
			filterData.remove("cateName");
			refreshItemList();
		}
	}
}
