/*
 * Presents a filter screen for a product list: it receives the current query parameters as intent
 * extras, lets the user pick one value per attribute from option views, and returns the updated
 * parameters to the caller as an activity result. The Bundle postData is the shared state. process
 * fills it from the intent and strips keys that are not sent back, and item clicks write the
 * chosen value under the attribute's key. The adapter and the two layout builders read it to mark
 * the current choices, and gotoWareList hands it back. Each attribute section pairs a title row, a
 * summary TextView, an arrow ImageView and a body layout. setLinearItem fills a body with a
 * GridView whose clicks go to ItemOnclick, while setLinearItem1 wraps option views into rows by
 * their measured text width.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.ListFilterBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.AppConstants;

import java.util.List;

/**
 * 商品列表选择页面
 */
public class CSiftActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout activityHead;
	private TextView textBack;
	private TextView textNext;
	private LinearLayout linSex;// 性别
	private LinearLayout linFashion;// 风尚
	private LinearLayout linHeal;// 身高
	private LinearLayout linMeterial;// 材质
	private LinearLayout linMeterialCat;// 材质风格
	private LinearLayout linShape;// 形状
	private LinearLayout linSize;// 尺寸
	private LinearLayout linStyle;// 样式
	private LinearLayout linBrand;// 品牌
	private LinearLayout linPrice;// 价格
	private LinearLayout rongliangBody;// 容量
	private LinearLayout endorBody;// 功效
	private LinearLayout functionBody;// 功能
	private LinearLayout biheBody;// 闭合方式
	private LinearLayout ageBody;// 适用年龄
	private LinearLayout sleeveBody;//袖型
	private LinearLayout openBody;// 开闭口
	private LinearLayout modelBody;// 型号
	private LinearLayout sportBody;// 运动类型
	private LinearLayout occasionBody;// 适用场合
	private TextView textSex;// 性别
	private TextView textFashion;
	private TextView textHeal;
	private TextView textMeterial;
	private TextView textMeterialCat;
	private TextView textShape;
	private TextView textSize;
	private TextView textStyle;
	private TextView textBrand;
	private TextView textPrice;
	private TextView textViewSport;
	private TextView textViewOccasion;
	private TextView textViewOpen;
	private TextView textViewModel;
	private TextView textViewAge;
	private TextView textViewSleeve;
	private ImageView imageViewSport;
	private ImageView imageViewOccasion;
	private ImageView imageViewOpen;
	private ImageView imageViewModel;
	private ImageView imageViewAge;
	private ImageView imageViewSleeve;
	private ImageView ivSex;// 性别
	private ImageView ivFashion;
	private ImageView ivHeal;
	private ImageView ivMeterial;
	private ImageView ivMeterialCat;
	private ImageView ivShape;
	private ImageView ivSize;
	private ImageView ivStyle;
	private ImageView ivBrand;
	private ImageView ivPrice;
	private TextView siftBihe;
	private TextView siftEndor;
	private TextView siftFunction;
	private TextView siftColor;
	private TextView siftUp;
	private TextView downSize;
	private TextView seasonSize;
	private TextView liuxingSize;
	private TextView siftRongliang;
	private ImageView biheArrows;// 闭合
	private ImageView colorArrows;// 中间
	private ImageView endorArrows;// 功效
	private ImageView functionArrows;// 功能
	private ImageView seasonArrows;// 秋冬
	private ImageView liuxingArrows;// 流行元素
	private ImageView downArrows;// 中间下面
	private ImageView upArrows;// 中间上面
	private ImageView rongliangArrows; // 容量箭头
	private RelativeLayout siftSportTitle;
	private RelativeLayout siftOccasionTitle;
	private RelativeLayout siftOpenTitle;
	private RelativeLayout siftModelTitle;
	private RelativeLayout siftAgeTitle;
	private RelativeLayout siftSleeveTitle;
	private RelativeLayout rlSexTitle;
	private RelativeLayout rlFashionTitle;
	private RelativeLayout rlHealTitle;
	private RelativeLayout rlMeterialTitle;
	private RelativeLayout rlMeterialCatTitle;
	private RelativeLayout rlShapeTitle;
	private RelativeLayout rlSizeTitle;
	private RelativeLayout rlStyleTitle;
	private RelativeLayout rlBrandTitle;
	private RelativeLayout rlPriceTitle;
	private RelativeLayout colorTitle;
	private RelativeLayout downTitle;// 中间下面
	private RelativeLayout upTitle;// 中间上面
	private RelativeLayout seasonTitle;// 秋冬
	private RelativeLayout endorTitle;// 功效
	private RelativeLayout functionTitle;
	private RelativeLayout liuxingTitle;
	private RelativeLayout biheTitle;
	private RelativeLayout rongliangTitle;// 容量标题项目
	private LinearLayout colorBody;
	private LinearLayout downBody;
	private LinearLayout upBody;
	private LinearLayout seasonBody;
	private LinearLayout liuxingBody;
	/**
	 * Query parameters shared by the whole page: read from the incoming extras, updated by every
	 * option click, and returned unchanged in structure by gotoWareList.
	 */
	private Bundle postData;
	/**
	 * Passed as the height argument when measuring each wrapped row in setLinearItem1.
	 */
	private int heightMeasureSpec = 40;
	/**
	 * Filter attributes delivered under the "listfilter" extra; that key is then removed from
	 * postData so it is not sent back.
	 */
	private ListFilterBean listFilter;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected View createScrollBody() {
		LinearLayout scrollBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.sift_body, null);
		return scrollBody;
	}

	/**
	 * 创建头部
	 */
	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		// Must run after the inflate above, because it looks up the header's children inside
		// activityHead.
		findHeadViewById();
		return activityHead;
	}

	/**
	 * Shows the back, title and confirm views and sets their text; both clickable views route to
	 * this activity's onClick.
	 */
	private void findHeadViewById() {
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);
		textBack.setText("");
		textTitle.setText("筛  选");
		textNext.setText("确认");
		textBack.setOnClickListener(this);
		textNext.setOnClickListener(this);
	}

	/**
	 * 获取从选择项页面传过来的数据
	 * */
	@Override
	protected void process(Bundle savedInstanceState) {
		// Extras and the serializable filter are read from the same intent, so postData must be
		// taken before the keys below are removed.
		final Intent intent = getIntent();
		if (intent != null) {
			// 从结果页穿过来的参数
			postData = intent.getExtras();
			DebugLog.debug("postData=" + getIntent().getExtras());
			listFilter = (ListFilterBean) intent
					.getSerializableExtra("listfilter");// 表现服筛出来的筛选属性
			// These keys are dropped so the Bundle returned to the list page carries only filter
			// parameters.
			postData.remove("listfilter");
			postData.remove("type"); // 删除无用的参数
			postData.remove("currentPageNo");
			postData.remove("cateName");
		}
	}

	/**
	 * Builds one section by laying option views left to right and starting a new row when the next
	 * item would pass 320dp. With an empty or null list, the section's title and body are both
	 * hidden.
	 */
	void setLinearItem1(List<KeyValueBean> list, LinearLayout linearLayout,
			final RelativeLayout relay, final TextView view, String key) {
		linearLayout.removeAllViews();
		if (list != null && list.size() != 0) {
			MyAdapter myAdapter = new MyAdapter(CSiftActivity.this, list, key);
			LinearLayout line = new LinearLayout(this);
			TextView textView = (TextView) getLayoutInflater().inflate(
					R.layout.sift_item, null);
			Paint paint = textView.getPaint();
			int padding = textView.getPaddingLeft() + textView.getPaddingRight();
			// Extra horizontal room reserved per item, 28dp converted to pixels; at density 2 this
			// is 56px.
			int padding2 = (int) (28 * mDisplayMetrics.density);
			int count = myAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// 判断页面是否有选过的
				String value = postData.getString(key);
				if (value != null && value.equals(list.get(i).value)) {
					view.setText(list.get(i).name);
				}

				// Estimated row width if this item is added: text width plus the row's current
				// measured width plus the item's own padding and padding2. For example, at density
				// 2 with text 100px, row 400px, padding 20px and padding2 56px the width is 576px,
				// under the 640px limit, so the item joins the current row.
				int width = (int) (paint.measureText((String) (myAdapter
						.getItem(i))) + line.getMeasuredWidth() + padding + padding2);
				TextView subview = (TextView) myAdapter.getView(i, null, line);
				//gridView item 里面已经有了padding值，所以这里不用从父里面取
				if (width < 320 * mDisplayMetrics.density) {
					line.addView(subview);
					line.measure(width, heightMeasureSpec);
				} else {
					// The full row is attached to the body, and a fresh row starts with this item.
					linearLayout.addView(line);
					line = new LinearLayout(this);
					line.addView(subview);
					line.measure(width, heightMeasureSpec);
				}
			}
			// The row still in progress has not been attached, so it is added here even if it is
			// not full.
			if (line.getParent() == null) {// 最后可能是不满一行的数据
				linearLayout.addView(line);
			}
		} else {
			// With no options, both the title row and the body disappear, so the section takes no
			// space.
			relay.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @param list
	 *            选择项内容
	 * @param linearLayout
	 *            具体的布局
	 * @param relay
	 *            是否需要显示布局的标题
	 * @param view
	 *            选择结果的显示tv
	 */
	void setLinearItem(List<KeyValueBean> list, LinearLayout linearLayout,
			final RelativeLayout relay, final TextView view, String key,
			int cloum) {
		// Any previous content is cleared first, so calling this again for the same section
		// rebuilds rather than appends.
		linearLayout.removeAllViews();
		if (list != null && list.size() != 0) {
			GridView sGridView = new GridView(this);
			MyAdapter myAdapter = new MyAdapter(CSiftActivity.this, list, key);
			sGridView.setAdapter(myAdapter);
			sGridView.setNumColumns(cloum);
			sGridView.setHorizontalSpacing(5);
			sGridView.setOnItemClickListener(new ItemOnclick(linearLayout));
			// The grid gets a fixed height of 30dp per row, where rows = ((count - 1) / cloum) +
			// 1, a ceiling division. For example, 7 options in 3 columns give 6/3 + 1 = 3 rows,
			// which is 90dp or 180px at density 2.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (30 * (((myAdapter.getCount() - 1) / cloum) + 1) * mDisplayMetrics.density));
			int count = myAdapter.getCount();
			// Finds the option matching the value already in postData for this key and shows its
			// name in the section summary.
			for (int i = 0; i < count; i++) {
				// 判断页面是否有选过的
				String value = postData.getString(key);
				if (value != null && value.equals(list.get(i).value)) {
					view.setText(list.get(i).name);
					View textView = myAdapter.getView(i, null, sGridView)
							.findViewById(R.id.text_sift_item);
					textView.setBackgroundResource(R.drawable.sift_btn_select);
				}
			}
			linearLayout.addView(sGridView, lParams);
			linearLayout.setPadding(10, 10, 5, 10);
		} else {
			relay.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the edited parameters with result code 1 and closes the page; the caller receives
	 * them in its result callback.
	 */
	private void gotoWareList() {
		DebugLog.debug("sift >>bundle=" + postData);
		final Intent intent = new Intent(this, CProductListActivity.class);
		intent.putExtras(postData);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		setResult(1, intent);
		finish();
	}

	/** 进入item监听 */
	class ItemOnclick implements AdapterView.OnItemClickListener {
		/**
		 * Body layout that holds the GridView; its grandchildren are the option views whose
		 * backgrounds are reset on each click.
		 */
		ViewGroup mParent;

		public ItemOnclick(ViewGroup parent) {
			mParent = parent;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag is the KeyValueBean set by MyAdapter.getView; a view without a tag is
			// ignored.
			KeyValueBean bean = (KeyValueBean) view.getTag();// 选中的tag
			if (bean != null) {
				// Clears the highlight from every option in this section before marking the
				// clicked one, so each section shows one selection.
				parentRemoveAllChildBg(mParent);
				view.setBackgroundResource(R.drawable.sift_btn_select);
				// 选中值
				String key = bean.key;
				DebugLog.info("*****" + key + ":::data.value:" + bean.value);
				// A null or empty value is stored as the literal "filters" rather than left
				// absent, so the key always exists after a click.
				if (bean.value != null && !"".equals(bean.value)) {
					postData.putString(key, bean.value);
				} else {
					postData.putString(key, "filters");
				}
				// Chooses the section by key: the chosen name goes into that section's summary
				// TextView, and its title view is passed to onClick.
				if ("third_category".equals(key)) {
					textFashion.setText("" + bean.name);
					onClick(rlFashionTitle);
				} else if (AppConstants.propNo004.equals(key)) {
					textSex.setText("" + bean.name);
					onClick(rlSexTitle);
				} else if ("seo_en_brand_name".equals(key)) {
					textBrand.setText("" + bean.name);
					onClick(rlBrandTitle);
				} else if (AppConstants.propNo07O.equals(key)) {
					textHeal.setText("" + bean.name);
					onClick(rlHealTitle);
				} else if (AppConstants.propNo04K.equals(key)) {
					textStyle.setText("" + bean.name);
					onClick(rlStyleTitle);
				} else if (AppConstants.propNo05A.equals(key)) {
					textMeterial.setText("" + bean.name);
					onClick(rlMeterialTitle);
				} else if (AppConstants.propNo08Z.equals(key)) {
					textMeterialCat.setText("" + bean.name);
					onClick(rlMeterialCatTitle);
				} else if ("shape".equals(key)) {
					textShape.setText("" + bean.name);
					onClick(rlShapeTitle);
				} else if ("size_list".equals(key)) {
					textSize.setText("" + bean.name);
					onClick(rlSizeTitle);
				} else if ("price_group".equals(key)) {
					textPrice.setText("" + bean.name);
					onClick(rlPriceTitle);
				} else if (AppConstants.propNo04P.equals(key)) {
					siftColor.setText("" + bean.name);
					onClick(colorTitle);
				} else if (AppConstants.propNo00R.equals(key)) {
					downSize.setText("" + bean.name);
					onClick(downTitle);
				} else if (AppConstants.propNo03R.equals(key)) {
					siftUp.setText("" + bean.name);
					onClick(upTitle);
				} else if (AppConstants.propNo02F.equals(key)) {
					seasonSize.setText("" + bean.name);
					onClick(seasonTitle);
				} else if (AppConstants.propNo015.equals(key)) { // 功能
					siftFunction.setText("" + bean.name);
					onClick(functionTitle);
				} else if (AppConstants.propNo096.equals(key)) { // 功效
					siftEndor.setText("" + bean.name);
					onClick(endorTitle);
				} else if (AppConstants.propNo05G.equals(key)) {
					liuxingSize.setText("" + bean.name);
					onClick(liuxingTitle);
				} else if (AppConstants.propNo06Y.equals(key)) {
					siftBihe.setText("" + bean.name);
					onClick(biheTitle);
				} else if (AppConstants.propNo04A.equals(key)) { // 容量
					siftRongliang.setText("" + bean.name);
					onClick(rongliangTitle);
				} else if (AppConstants.propNo00O.equals(key)) {
					textViewAge.setText("" + bean.name);
					onClick(siftAgeTitle);
				} else if (AppConstants.propNo04W.equals(key)) {
					textViewSport.setText("" + bean.name);
					onClick(siftSportTitle);
				} else if (AppConstants.propNo03V.equals(key)) {
					textViewOccasion.setText("" + bean.name);
					onClick(siftOccasionTitle);
				} else if (AppConstants.propNo04S.equals(key)) {
					textViewSleeve.setText("" + bean.name);
					onClick(siftSleeveTitle);
				} else if (AppConstants.propNo05Z.equals(key)) {
					textViewOpen.setText("" + bean.name);
					onClick(siftOpenTitle);
				} else if (AppConstants.propNo068.equals(key)) {
					textViewModel.setText("" + bean.name);
					onClick(siftModelTitle);
				}
				else {
					// Keys without a matching section keep the value already stored in postData
					// but update no summary.
					DebugLog.debug("onItemClick no this sift");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Back closes the page without setting a result, while confirm returns the edited
		// parameters through gotoWareList.
		switch (view.getId()) {
		case R.id.textBack:
			finish();
			break;
		case R.id.textNext:
			gotoWareList();
			break;
		default:
			DebugLog.debug("Sift no this case");
			break;
		}
	}

	/**
	 * Toggles a section body and its arrow. isShown also checks the ancestors, so a body whose
	 * parent is hidden counts as collapsed and is expanded.
	 */
	private void chengItemLayout(LinearLayout linearLayout, ImageView imageView) {
		if (linearLayout.isShown()) {
			imageView.setImageResource(R.drawable.arrow_right);
			linearLayout.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(R.drawable.arrow_down);
			linearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 父亲布局里面每一个子item的背景置空
	 * 
	 * @param parent
	 *            需要置空的父布局
	 */
	private void parentRemoveAllChildBg(ViewGroup parent) {
		// Walks two levels down from the section body and removes the background of each option
		// view.
		ViewGroup rlLayout = null;
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			// When a child is not a ViewGroup, rlLayout keeps the previous ViewGroup child, and
			// that child's items are cleared again.
			if (parent.getChildAt(i) instanceof ViewGroup) {
				rlLayout = (ViewGroup) parent.getChildAt(i);
			}
			int count1 = rlLayout.getChildCount();
			for (int j = 0; j < count1; j++) {
				rlLayout.getChildAt(j).setBackgroundDrawable(null);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Adapter over the options of one filter key; it reads postData to highlight the option equal
	 * to the current value for that key.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		List<KeyValueBean> list;
		String key;

		public MyAdapter(Activity context, List<KeyValueBean> list, String key) {
			this.list = list;
			this.key = key;
			layoutInflater = context.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the display name, which setLinearItem1 casts to String to measure its text
			// width.
			return list.get(position).name;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call and convertView is not reused; each item
			// is given a fixed height of 30dp.
			View view = layoutInflater
					.inflate(R.layout.sift_item, parent, false);
			TextView textView = (TextView) view
					.findViewById(R.id.text_sift_item);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, (int) (30 * mDisplayMetrics.density)));
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			// A null list element fails this check, and its item view is hidden.
			if (list.get(position) instanceof KeyValueBean) {
				KeyValueBean bean = list.get(position);
				textView.setText(bean.name);
				view.setTag(bean);
				DebugLog.debug("bean" + bean);
				DebugLog.debug("postData.get(key)" + postData.getString(key));
				// Only the background marks the selection; the text color is the same gray in both
				// branches.
				if (bean.value != null && bean.value.equals(postData.get(key))) {
					textView.setTextColor(0xff666666);
					textView.setBackgroundResource(R.drawable.sift_btn_select);
				} else {
					textView.setTextColor(0xff666666);
				}
			} else {
				textView.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
