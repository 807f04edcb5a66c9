/*
 * Shows the user's favorite products in a paged pull-to-refresh list, opens a product's detail
 * page on tap, and deletes one favorite through a bar shown on long press. requestNetData fetches
 * page 1, and each pull raises currentDataPageId and fetches the next page. Every server reply
 * comes back through inflateContentViews, whether it answers a list request or a delete request,
 * and the parser's finished flag tells the two apart. The activity owns favoriteptb, and
 * FavoriteAdapter reads that list directly, so changing the list and notifying the adapter is what
 * updates the rows. When no rows remain, isListForNull replaces this screen with NoResultActivity.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.FavoriteProductBean;
import com.zentavio.bean.FavoriteProductTotelBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.FavoriteProductParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏
 */
public class CFavoriteActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private TextView textBack;

	/**
	 * Page number of the latest request. requestNetData resets it to 1 and each pull raises it
	 * first, so inflateContentViews uses it to decide whether a reply replaces the list or extends
	 * it.
	 */
	int currentDataPageId = 1;
	private View activityBody;
	private RelativeLayout activityHead;
	private TextView empty = null;
	private PullToRefreshListView product_list;
	/**
	 * True while a pull started by the refresh listener is in flight; inflateContentViews clears
	 * it and ends the pull animation.
	 */
	protected boolean isLoading = false;
	/** 收藏商品列表数据 */
	private FavoriteProductTotelBean favoriteptb;

	private FavoriteAdapter favoriteAdapter;
	/**
	 * Page size sent as per_page; isListForNull also uses it to detect a short last page.
	 */
	private int numberItem = 10;
	/**
	 * False until the first list reply is handled. Until then a reply becomes favoriteptb as a
	 * whole and a new adapter is created.
	 */
	private boolean flag = false;

	// 删除收藏的操作栏
	LinearLayout delLayout;
	// 待删除项的位置，-1 时清空全部
	int delIndex = -1;
	/**
	 * Item captured by the latest long press; the delete bar's listener reads its productid when
	 * the bar is tapped.
	 */
	FavoriteProductBean mBean;
	/**
	 * Sent to NoResultActivity as the showdialog extra; the code shown here never changes it from
	 * 0.
	 */
	private int showdialog = 0;

	@Override
	protected void initialize() {
		// Sets the flags inherited from BaseActivity for this screen.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 6;
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		TextView activityTitle = (TextView) activityHead
				.findViewById(R.id.title);
		empty = (TextView) activityHead.findViewById(R.id.textNext);
		textBack = (TextView) activityHead.findViewById(R.id.textBack);

		activityTitle.setVisibility(View.VISIBLE);
		textBack.setVisibility(View.VISIBLE);

		activityTitle.setText("我的收藏");
		empty.setText("清空");
		empty.setVisibility(View.GONE);

		textBack.setOnClickListener(this);
	}

	@Override
	protected View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.favorite_activity,
				null);
		product_list = (PullToRefreshListView) activityBody
				.findViewById(R.id.favorite_list);
		delLayout = (LinearLayout) activityBody.findViewById(R.id.dellayout);
		product_list.setOnItemClickListener(this);
		// onItemLongClick returns true, so a long press only opens the delete bar and does not
		// also fire onItemClick.
		product_list.setOnItemLongClickListener(this);
		return activityBody;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("product_id",
				favoriteptb.productListPicText.get(position).productid);
		// Items of type "1" also carry activeId as skill_id; other types send only product_id.
		if (favoriteptb.productListPicText.get(position).type != null && "1".equals(favoriteptb.productListPicText.get(position).type)) {
			intent.putExtra("skill_id",favoriteptb.productListPicText.get(position).activeId);
		}
		intent.setClass(CFavoriteActivity.this, CNewProductDetail.class);
		// The note code is a fixed prefix plus the product id, e.g. product 123 gives
		// B_WDYG_WDSC_123, and it is saved with its view path before the detail page starts.
		String noteCode = "B_WDYG_WDSC_"
				+ favoriteptb.productListPicText.get(position).productid;
		intent.putExtra("noteCode", noteCode);
		ViewPathUtils.saveTopicInfo(noteCode, ViewPathUtils.buildViewPath(noteCode),
				favoriteptb.productListPicText.get(position).productid);
		startActivity(intent);
	}

	@Override
	public void inflateContentViews(Object httpResponse) {

		if (isLoading) {
			product_list.onRefreshComplete();
			isLoading = false;
		}

		// finished marks a reply to the delete request, and deleted tells whether the delete
		// worked; list replies go to the else branch.
		if (((FavoriteProductParser) httpResponse).finished) {
			if (((FavoriteProductParser) httpResponse).deleted) {
				// 删除成功
				if (delIndex != -1) {
					// delIndex is the position stored by the delete bar, and -1 means the whole
					// list. It is reset afterwards so a later success cannot reuse a stale
					// position.
					favoriteptb.productListPicText.remove(delIndex);
				} else {
					favoriteptb.productListPicText.clear();
				}
				delIndex = -1;
				favoriteAdapter.notifyDataSetChanged();
				Toast.makeText(CFavoriteActivity.this,
						R.string.delete_successfully, Toast.LENGTH_SHORT).show();
			} else { // 删除失败
				Toast.makeText(CFavoriteActivity.this, R.string.delete_failed,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			FavoriteProductTotelBean temp = ((FavoriteProductParser) httpResponse).favoriteTotal;
			temp.productListPicText = ((FavoriteProductParser) httpResponse).favoriteTotal.productListPicText;

			if (temp.productListPicText == null
					|| temp.productListPicText.size() < 1) {
				// On page 1 an empty reply also empties the rows already shown; on later pages
				// those rows are kept, and isListForNull then decides whether any are left.
				if (currentDataPageId <= 1 && favoriteAdapter != null) {
					favoriteptb.productListPicText.clear();
					favoriteAdapter.setListBean(favoriteptb.productListPicText);
				}
				// 列表为空时跳转到无结果页
				isListForNull();
				return;
			}

			if (product_list == null) {
				product_list = (PullToRefreshListView) activityBody
						.findViewById(R.id.favorite_list);
			}

			// While fewer pages have been fetched than totalPage, loading more stays enabled;
			// reaching it, e.g. page 3 of 3, puts the list in its no-more-data state.
			if (product_list != null && currentDataPageId < temp.totalPage) {
				product_list.onLoadMoreComplete();
				DebugLog.log("totalpage=" + temp.totalPage + " currentPage="
						+ currentDataPageId);
			}
			DebugLog.log("totalpage=" + temp.totalPage + " currentPage="
					+ currentDataPageId);
			if (product_list != null && currentDataPageId >= temp.totalPage) {
				product_list.onNoMoreData();
			}

			// After the first load, a page 1 reply replaces the list and higher pages are
			// appended. Appending scrolls the list by 100 density-independent pixels over 1000 ms.
			if (flag && temp.productListPicText != null) {
				if (currentDataPageId <= 1) {
					favoriteptb.productListPicText = temp.productListPicText;
				} else {
					favoriteptb.productListPicText
							.addAll(temp.productListPicText);
					product_list.smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
				}
			} else {
				// First list reply: favoriteptb becomes the parsed total bean itself.
				favoriteptb = temp;
			}

			// Notifying the adapter is enough because it reads favoriteptb; setListBean stores
			// nothing.
			if (flag && favoriteAdapter != null) {
				favoriteAdapter.setListBean(temp.productListPicText);
				favoriteAdapter.notifyDataSetChanged();
				if (currentDataPageId == 1 && product_list != null)
					product_list.setSelection(0);
			} else {
				favoriteAdapter = new FavoriteAdapter(
						favoriteptb.productListPicText);
				product_list.setAdapter(favoriteAdapter);
			}

			flag = true;
		}

		// 列表为空时跳转到无结果页
		isListForNull();
	}

	@Override
	protected void requestNetData() {
		if (UserEntityBean.getInstance().isValid()) {
			// A fresh request restarts at page 1 and asks for numberItem rows per page.
			currentDataPageId = 1;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", "" + currentDataPageId);
			params.put("per_page", "" + numberItem);
			mRequestTask = new NetRequestTask(this);
			mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_FAVORITE, params);
			if (isLoading && flag) {
				DebugLog.log("dismissLoadingDialog");
				dismissLoadingDialog();
			}

		} else {
			// A user who is not valid is sent on through BaseActivity's startActivity overload
			// with these extras, and this screen finishes.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("page_id", "108061");
			intent.putExtra("currentPage_id", "5");
			startActivity("110000", 0, intent);
			finish();
		}

	}

	// 列表加点击监听事件
	private void isListForNull() {
		// A null adapter means no list reply has produced rows yet. With no rows, the user is sent
		// to NoResultActivity and this screen closes.
		if (favoriteAdapter == null || favoriteAdapter.getCount() < 1) {
			Intent intent = new Intent();
			intent.putExtra("showdialog", showdialog);
			intent.setClass(CFavoriteActivity.this, NoResultActivity.class);
			startActivity(intent);
			finish();
		} else {
			// A total that the page size does not divide means the last page was short, e.g. 23
			// rows at 10 per page leaves 3. An exact multiple such as 20 leaves loading more
			// enabled.
			if (favoriteptb.productListPicText.size() % numberItem != 0) {
				product_list.onNoMoreData();
			}
			// 监听点击事件
			product_list.setOnItemClickListener(this);
			// Pulling loads the following page rather than reloading page 1, and the request sends
			// only page, not per_page.
			product_list
					.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							isLoading = true;
							HashMap<String, String> params = new HashMap<String, String>();
							currentDataPageId++;
							params.put("page",
									String.valueOf(currentDataPageId));
							mRequestTask = new NetRequestTask(
									CFavoriteActivity.this);
							mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_FAVORITE, params);
							// isLoading was set just above, so the loading dialog is dismissed on
							// every pull.
							if (isLoading) {
								DebugLog.log("dismissLoadingDialog");
								dismissLoadingDialog();
							}
						}
					});
			empty.setVisibility(View.GONE);
		}
	}

	// 长按时事件
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int i,
			long id) {
		// The position and bean are taken now, but the delete request is sent only when the bar is
		// tapped. Each long press replaces the listener, so a tap deletes the row pressed last.
		delLayout.setVisibility(View.VISIBLE);
		mBean = favoriteptb.productListPicText.get(i);
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("productid", mBean.productid);
				// inflateContentViews removes this position from the list once the server confirms
				// the delete.
				delIndex = i;
				mRequestTask = new NetRequestTask(CFavoriteActivity.this);
				mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_DEL_FAVORITE, params);
				delLayout.setVisibility(View.GONE);
			}
		});
		return true;
	}

	// 判断手机返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the delete bar is open, any key only closes it. super is not called, so Back does
		// not leave the screen.
		if (delLayout.getVisibility() == View.VISIBLE) {
			delLayout.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// ListView适配器
	class FavoriteAdapter extends BaseAdapter {
		/**
		 * getCount, getItem and getView all read favoriteptb at call time; the constructor and
		 * setListBean accept a list but keep nothing.
		 */
		LayoutInflater inflater = LayoutInflater.from(CFavoriteActivity.this);
		private FavoriteProductBean bean = null;
		ViewHolder holder;

		public void setListBean(ArrayList<FavoriteProductBean> listBean) {
		}

		public FavoriteAdapter(ArrayList<FavoriteProductBean> productListPicText) {
		}

		@Override
		public int getCount() {
			return favoriteptb.productListPicText.size();
		}

		@Override
		public Object getItem(int position) {
			return favoriteptb.productListPicText.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// bean and holder are adapter fields reused on every call. A new holder is built only
			// when a row view is inflated; recycled rows read theirs back from the tag.
			bean = favoriteptb.productListPicText.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.favorite_list_item,
						null);
				holder = new ViewHolder();

				holder.shop_name = (TextView) convertView
						.findViewById(R.id.tv_wares_list_product_name);
				holder.lafaso_price = (TextView) convertView
						.findViewById(R.id.tv_wares_list_price2_value);
				holder.marketPrice = (TextView) convertView
						.findViewById(R.id.tv_wares_list_price1_value);
				holder.listProductId = (TextView) convertView
						.findViewById(R.id.tv_wares_list_product_id);
				holder.marketName = (TextView) convertView
						.findViewById(R.id.tv_wares_list_price1_name);
				holder.shop_pic = (ImageView) convertView
						.findViewById(R.id.shop_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The market price, with the yuan sign, is shown struck through in the marketName
			// view, and the marketPrice view is hidden.
			String strMarketPrice = "￥" + bean.MarketPrice;

			holder.marketName.setText(getStrikethrough(strMarketPrice));
			holder.listProductId.setText(bean.productid);
			holder.shop_name.setText(bean.name);
			holder.lafaso_price.setText("￥" + bean.price);
			holder.marketPrice.setVisibility(View.GONE);
			// The row first gets the icon, then inflateImage is given bean.pic with a loading
			// drawable and an error drawable.
			holder.shop_pic.setImageResource(R.drawable.icon);

			holder.shop_pic.setDrawingCacheEnabled(true);

			inflateImage(bean.pic, holder.shop_pic,
					R.drawable.image_loading_product,
					R.drawable.image_error_product);

			return convertView;
		}
	}

	/**
	 * Holds a row's child views so getView looks them up only when a row view is inflated.
	 */
	class ViewHolder {
		TextView shop_name;
		TextView shop_data;
		TextView listProductId;

		TextView lafaso_price;
		TextView marketPrice;
		TextView product_id;
		TextView marketName;
		ImageView shop_pic;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// The back text in the head closes the screen.
		case R.id.textBack:
			finish();
			break;
		default:
			break;
		}
	}

	/* ----------------------------------------埋点用的代码 start------ */
	@Override
	protected void onStart() {
		super.onStart();

		// Reports a page view under a fixed page name each time the activity starts.
		myTracker.trackPage("收藏夹");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/* ----------------------------------------埋点用的代码 end------ */
	
}
