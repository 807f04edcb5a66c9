/*
 * Loads the new-product groups with one network request and shows each group as a page of a
 * horizontally paged ScrollLayout, each page holding a brand title and a product list. A row of
 * dots under the pager marks the current page. The dot bitmap is drawn on a worker thread and
 * handed to the UI thread through the handler, delayed to match the page-change duration.
 * createLinearBody must run before inflateContentViews, which fills the pager and needs
 * mScrollBody and mPositionBg.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.ProductListAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.NewProductBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.view.ScrollLayout;

import java.util.ArrayList;

/**
 * Description：新品上架
 */
@SuppressLint("HandlerLeak")
public class CNewProductActivity extends BaseActivity {

	private View activityBody;
	private RelativeLayout activityHead;
    /** 滚动栏 */
	private ScrollLayout scroll;
    /** 滚动栏标识点（黑点） */
	ImageView mPosition;
    /** 滚动栏标识点容器 */
	private LinearLayout mPositionBg;
    /** 滚动栏容器 */
	private LinearLayout mScrollBody;

	/**
	 * 新品集合
	 */
	ArrayList<NewProductBean> newProductList;

	/**
	 * Redraws the dots when the pager changes page. The count argument is ignored and the dot
	 * count comes from newProductList, so that list must already be set. dur is passed on as the
	 * delay before the new dots appear.
	 */
	ScrollLayout.ChangeListener mChangeListner = new ScrollLayout.ChangeListener() {

		@Override
		public void onChange(int count, int position, long dur) {
			drawPoint(newProductList.size(), position, CNewProductActivity.this,
					dur);
		}
	};

	/**
	 * Reads newProductList directly, so it can only be used after inflateContentViews has assigned
	 * it; getItem and getItemId just echo the position.
	 */
	BaseAdapter myAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return newProductList.size();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// A fresh page is inflated on every call and convertView is ignored. This adapter is
			// never attached to a list view; it is only called once per page from
			// inflateContentViews.
			View myView = getLayoutInflater().inflate(
					R.layout.newproductactivity, null);
			ListView listView = (ListView) myView.findViewById(R.id.listView);
			TextView mBrand = (TextView) myView.findViewById(R.id.brand_name);

			// Each page gets its own product adapter and click listener bound to that group's
			// productList, so a tap's position indexes into the group shown on that page.
			listView.setAdapter(new ProductListAdapter(CNewProductActivity.this,
					newProductList.get(position).productList, false));
			listView.setOnItemClickListener(new MyItemClick(newProductList
					.get(position).productList));
			mBrand.setText(newProductList.get(position).key);
			return myView;
		}

	};

    /**
     * 商品列表项目点击监听
     */
	class MyItemClick implements AdapterView.OnItemClickListener {
        /** 集合 */
		ArrayList<BaseProductBean> productListBean;

		public MyItemClick(ArrayList<BaseProductBean> productListBean) {
			this.productListBean = productListBean;
		}

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			Intent intent = new Intent();
			// The row position matches the index in productListBean because the page's list
			// adapter was built from the same list.
			BaseProductBean bean = productListBean.get(position);
			intent.setClass(CNewProductActivity.this,
					CProductDetailActivity.class);
			intent.putExtra("fromPageId", "105000");
			intent.putExtra("product_id", bean.id);
			// Only products of type "1" send their activeId as skill_id; other types open the
			// detail page without it.
			if ("1".equals(bean.type)) {
				intent.putExtra("skill_id", bean.activeId);
			}
			intent.putExtra("product_name", bean.name);
			intent.putExtra("productUrl", bean.pic);
			startActivity(intent);

		}
	}

	/**
	 * 处理子线程传递过来的消息：主要是点图片背景请求
	 */
	final Handler handler = new Handler() {
		// The handler is created on the thread that builds the activity, so this runs on the UI
		// thread and applies the worker thread's bitmap to the dot ImageView.
		public void handleMessage(Message msg) {
			mPosition.setImageBitmap((Bitmap) msg.obj);
		};
	};

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.brandscroll_layout,
				null);
		mPosition = (ImageView) activityBody.findViewById(R.id.position_image);
		mPositionBg = (LinearLayout) activityBody
				.findViewById(R.id.position_image_bg);
		mScrollBody = (LinearLayout) activityBody
				.findViewById(R.id.scroll_body);
		return activityBody;
	}

    /**
     * 设置头部信息
     */
	private void findHeadViewById() {
        TextView mBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView mTitle = (TextView) activityHead.findViewById(R.id.title);
		TextView mNext = (TextView) activityHead.findViewById(R.id.textNext);

		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		
		mNext.setVisibility(View.GONE);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		mTitle.setText("新品上架");
	}

	@Override
	protected void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_NEWPRODUCT, null);
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		// A null result only marks the page as not connected; no pager is built.
		if (obj != null) {
			mIsConnected = true;
			scroll = (ScrollLayout) getLayoutInflater().inflate(R.layout.scroll_layout, null);
			newProductList = (ArrayList<NewProductBean>) obj;
			int count = newProductList.size();
			// Pages are added in list order, so a page index equals the index into newProductList
			// used for the dots.
			for (int i = 0; i < count; i++) {
				scroll.addView(myAdapter.getView(i, null, mScrollBody));
			}
			scroll.setOnChengeListerner(mChangeListner);
			scroll.setActivity(true);
			mScrollBody.addView(scroll);
			// Draws the first dots with page 0 highlighted and no delay, then shows the dot bar.
			drawPoint(newProductList.size(), 0, this, 0);
			mPositionBg.setVisibility(View.VISIBLE);
		} else {
			mIsConnected = false;
		}

	}

	/**
	 * 开启子线程：用于请求点图片背景
	 *
	 */
	final void drawPoint(final int count, final int pos, final Context context,
			final long dur) {

		// The elapsed drawing time is subtracted from dur so the total wait is about dur. Example:
		// dur 300 ms and drawing 40 ms gives a 260 ms delay. If drawing takes longer than dur the
		// delay is negative, which Handler treats as zero.
		new Thread() {
			@Override
			public void run() {
				long s = System.currentTimeMillis();
				Bitmap result = drawPoint(count, pos, context,
						R.drawable.public_page_count_small_normal,
						R.drawable.public_page_count_small_highlight, (int) (10 * mDisplayMetrics.density));
				Message msg = new Message();
				msg.obj = result;
				long e = System.currentTimeMillis() - s;
				handler.sendMessageDelayed(msg, dur - e);
			}
		}.start();
	}

	/**
	 * 画 点图片背景
	 *
	 */
	final Bitmap drawPoint(int count, int pos, Context context, int nomal,
			int hight, int width) {
		// The strip is count + 2 cells wide, leaving an empty cell at each end, and each dot is
		// drawn 3 px down from its cell's top. Example: count 3 and width 20 give a 100×20 bitmap
		// with dots at x = 20, 40 and 60. The dot at pos uses the highlight image; a pos outside
		// 0..count-1 highlights none.
		Canvas canvas = new Canvas();

		Bitmap nomalBmp = ((BitmapDrawable) context.getResources().getDrawable(
				nomal)).getBitmap();
		Bitmap hightBmp = ((BitmapDrawable) context.getResources().getDrawable(
				hight)).getBitmap();
		Bitmap result = Bitmap.createBitmap(width * (count + 2), width,
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);

		int x = width;
		for (int i = 0; i < count; i++) {

			if (i == pos)
				canvas.drawBitmap(hightBmp, x, 3, null);
			else
				canvas.drawBitmap(nomalBmp, x, 3, null);
			x = x + width;
		}
		return result;
	}

    /**
     * 统计页面访问
     */
	protected void onStart() {
		super.onStart();
		myTracker.trackPage("新品上架");
	}

	protected void onPause() {
		super.onPause();
	}

    /**
     * 程序销毁
     */
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pager's activity flag set in inflateContentViews; skipped when no data ever
		// built the pager.
		if (scroll != null) {
			scroll.setActivity(false);
		}

	}
}
