/*
 * Shows a row of seckill activity tabs, in three fixed inflated slots when there are at most three
 * and in a horizontal RecyclerView when there are more. updateTabs is the entry point: it stores
 * the list, picks the mode, fills each slot through updateTab and marks the tab at position bold
 * with its indicator. Clicks in either mode reach the OnItemTextListener as the tab's list index.
 * Only the constructor taking an AttributeSet inflates the layout and looks up the slot views; the
 * single-argument one leaves the arrays and recyclerView null.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.recycleradapter.SeckillTabRecyclerAdapter;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.tools.DebugLog;

import java.util.List;

/**
 * 横向滚动条
 * 
 */
public class SeckillTitleTabHorizontalView extends LinearLayout {

	/**
	 * Holds the three fixed slots; it is hidden whenever the RecyclerView mode is used.
	 */
	private LinearLayout tabLayout;
	/**
	 * These five arrays run in parallel with three entries each, filled by the constructor, so
	 * index i always refers to the same slot in every array.
	 */
	private RelativeLayout itemLayouts[];
	private LinearLayout tabContainers[];
	private View indicatorViews[];
	private TextView titleViews[];// 标题
	private TextView stateViews[];// 状态

	/**
	 * The last list given to updateTabs; updateTab reads titles and states from it by index, so it
	 * must be set before updateTab runs.
	 */
	public List<SecKillListBean.Active> activeList;
	
	/**
	 * Horizontal list used in place of the fixed slots when there are four or more tabs.
	 */
	private RecyclerView recyclerView;

	/**
	 * May be null; clicks are then still tracked but reported to no one.
	 */
	private OnItemTextListener itemTextListener; // 项目文本点击监听

	/**
	 * Maps state codes "1", "2" and "3" to their labels; any other code gives an empty string, and
	 * a null state throws because equals is called on it.
	 */
	public String stateToText(String state) {

		String textState = "";

		if (state.equals("1")) {// 已开抢
			textState = "已开抢";
		} else if (state.equals("2")) {// 抢购中
			textState = "抢购中";
		} else if (state.equals("3")) {// 即将开抢
			textState = "即将开抢";
		}

		return textState;
	}

	/**
	 * index位置的文本
	 * 
	 * @param index
	 */
	public void updateTab(final int index, boolean showState) {

		// index must be below both 3 and activeList.size(); a larger value throws.
		titleViews[index].setText(activeList.get(index).secKillDes);

		// The final index is captured, so each slot reports the list position it was filled with
		// on the last update.
		tabContainers[index].setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Both paths call trackViewOnClick exactly once; the null check only skips the
				// listener call.
				if (null == itemTextListener) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				itemTextListener.onItemTextListener(index);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (showState) {
			// A state code outside "1" to "3" shows an empty, but visible, label.
			stateViews[index].setText(stateToText(activeList.get(index).secKillState));
			stateViews[index].setVisibility(VISIBLE);
		} else {

			stateViews[index].setVisibility(GONE);
		}
	}

	/**
	 * 点击监听
	 * 
	 * @param listener
	 */
	public void setItemTextListener(OnItemTextListener listener) {

		this.itemTextListener = listener;
	}

	/**
	 * 更新tabs
	 */
	public void updateTabs(final boolean flag, List<SecKillListBean.Active> tabs, int position, String type) {

		DebugLog.logLongError("--TYPE==" + type);

		// type==1:不显示状态文字，其他:显示
		boolean showState = !"1".equals(type);

		// Any exception here, for example from a null tabs list, is swallowed, leaving the tabs as
		// far as they were updated.
		try {
			// Stored first because updateTab reads from activeList.
			this.activeList = tabs;

			// Three or fewer tabs use the fixed slots; more switch to the horizontal RecyclerView.
			// Slots at or past tabs.size() are hidden.
			if (tabs.size() <= 3) {

				tabLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);

				for (int i = 0; i < tabs.size(); i++) {

					itemLayouts[i].setVisibility(View.VISIBLE);

					updateTab(i, showState);

					// A position outside 0 to size-1 leaves every slot normal with no indicator
					// shown.
					if (i == position) {
						titleViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						stateViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						indicatorViews[i].setVisibility(View.VISIBLE);
					} else {
						titleViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						stateViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						indicatorViews[i].setVisibility(View.GONE);
					}

				}

				// With two tabs, for example, this hides slot 2 only; with an empty list all three
				// slots are hidden.
				for (int i = tabs.size(); i < itemLayouts.length; i++) {
					itemLayouts[i].setVisibility(View.GONE);
				}

			} else {// 活动长过时用recycleview

				tabLayout.setVisibility(View.GONE);

				recyclerView.setVisibility(View.VISIBLE);
				tabLayout.setVisibility(View.GONE);

				// A new adapter is built on every call with the list, selected position and
				// showState; its click callback forwards the clicked position.
				SeckillTabRecyclerAdapter adapter = new SeckillTabRecyclerAdapter(tabs, position, showState,
						new SeckillTabRecyclerAdapter.SeckillItemClickListener() {

							@Override
							public void onItemClick(int pos) {
								DebugLog.logLongError("_______kaishi________s___" + itemTextListener);
								// With no listener set, a click in the RecyclerView is only
								// logged.
								if (null == itemTextListener) {
									return;
								}
								itemTextListener.onItemTextListener(pos);
							}
						});

				recyclerView.setAdapter(adapter);
				// Only positions from 3 upward scroll the list; lower positions skip the scroll
				// call.
				if (position >= 3)
					recyclerView.scrollToPosition(position);

			}
		} catch (Exception e) {
		}

	}

	/**
	 * 点击监听接口
	 * 
	 * 
	 */
	public interface OnItemTextListener {
		/**
		 * 点击index项的文本时调用
		 * 
		 * @param index
		 */
		void onItemTextListener(int index);
	}

	/**
	 * Inflates nothing, so every view field stays null and updateTabs then fails inside its catch.
	 */
	public SeckillTitleTabHorizontalView(Context context) {
		super(context);
	}

	public SeckillTitleTabHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated into this view before the findViewById calls below can find
		// the slot views.
		LayoutInflater.from(context).inflate(R.layout.seckill_title_tab_horizontal, this);

		tabLayout = (LinearLayout) findViewById(R.id.linearlayouts);

		TextView textView1 = (TextView) findViewById(R.id.texts1);
		TextView textView2 = (TextView) findViewById(R.id.texts2);
		TextView textView3 = (TextView) findViewById(R.id.texts3);

		TextView text_info1 = (TextView) findViewById(R.id.text_infos1);
		TextView text_info2 = (TextView) findViewById(R.id.text_infos2);
		TextView text_info3 = (TextView) findViewById(R.id.text_infos3);

		View view1 = findViewById(R.id.views1);
		View view2 = findViewById(R.id.views2);
		View view3 = findViewById(R.id.views3);

		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayouts1);
		LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linearLayouts2);
		LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.linearLayouts3);

		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativelayouts1);
		RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relativelayouts2);
		RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.relativelayouts3);

		// Entries are listed in the order of ids 1, 2, 3, which keeps slot i aligned across all
		// arrays.
		titleViews = new TextView[] { textView1, textView2, textView3 };

		indicatorViews = new View[] { view1, view2, view3 };

		stateViews = new TextView[] { text_info1, text_info2, text_info3 };

		tabContainers = new LinearLayout[] { linearLayout1, linearLayout2, linearLayout3 };

		itemLayouts = new RelativeLayout[] { relativeLayout1, relativeLayout2, relativeLayout3 };

		recyclerView = (RecyclerView) findViewById(R.id.seckill_tab_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);

		// Horizontal orientation lets the tabs scroll sideways when there are four or more.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);

	}
}
