/*
 * Lists the products the user has viewed, read from the local store through HistoryRepository, and
 * lets the user open one or clear them all. process shows a loading dialog and starts
 * GetCountTask. A count of zero shows the empty layout; otherwise HistoryQueryTask reads every row
 * into mHistoryBeans and binds it to the list through HistoryAdapter. The header's clear button
 * runs DeleteAllTask, which empties the store and switches to the empty layout. Each task reads
 * the store in doInBackground and touches views only in onPostExecute, and the last task in each
 * chain dismisses the dialog.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.HistoryRepository;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.StrikethroughText;

import java.util.ArrayList;

public class CHistoryActivity extends BaseActivity {

    private ListView mHistoryListView = null;

    private LinearLayout mListLayout = null;

    private LinearLayout mNoResultLayout = null;

    private LinearLayout mHistoryLayout = null;

    private ImageView mNoResultImage = null;

    private TextView mNoResultText = null;

    private Button mNoResultButton = null;

    private TextView mCleanButton = null;

    /**
     * Created on the first query and then reused; the adapter is given this same list, so a list
     * position maps straight to an entry here in the click handler.
     */
    private ArrayList<BaseProductBean> mHistoryBeans = null;

    /**
     * Written on the background thread; onPostExecute works from the returned value rather than
     * this field.
     */
    private int mCount = 0;

    /**
     * 获取总数
     */
    class GetCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            mCount = HistoryRepository.getInstance(CHistoryActivity.this).count2();
            return mCount;
        }

        @Override
        protected void onPostExecute(Integer result) {
        	DebugLog.logLongErrorAlt("mCount = " + result);
        	// With zero rows no query runs, so this branch must dismiss the dialog itself.
        	if(result==0){
        		dismissLoadingDialog();
            	showNoResultLayout();
        	}else{
        		// Started from onPostExecute, which runs on the main thread as AsyncTask.execute
        		// requires; HistoryQueryTask then dismisses the dialog.
        		new HistoryQueryTask().execute();
    		}
        }
    }

    // 显示无结果的图层
    private void showNoResultLayout() {
        // Views are looked up on each call, since both an empty history and a finished clear lead
        // here.
        mNoResultImage = (ImageView) mListLayout.findViewById(R.id.no_result_image);
        mNoResultText = (TextView) mListLayout.findViewById(R.id.no_result_text);
        mNoResultButton = (Button) mListLayout.findViewById(R.id.no_result_button);

        mNoResultImage.setImageResource(R.drawable.a_no_result1);
        mNoResultText.setText(R.string.history_empty);
        mNoResultButton.setText(R.string.random_look);
        mNoResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Starts the screen keyed "100000" with REORDER_TO_FRONT on the intent, then
                // closes this one.
                startActivity("100000", 0, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Swaps the list area for the empty message and hides the clear button, since nothing is
        // left to clear.
        mNoResultLayout.setVisibility(View.VISIBLE);
        mHistoryLayout.setVisibility(View.GONE);
        mCleanButton.setVisibility(View.GONE);
    }

    /**
     * 查询数据
     */
    class HistoryQueryTask extends AsyncTask<Void, Void, ArrayList<BaseProductBean>> {

        @Override
        protected ArrayList<BaseProductBean> doInBackground(Void... params) {

            // Columns are read by position: 0 id, 1 name, 2 and 3 the two prices, 6 picture, 7
            // number; 4 and 5 are not used. The order must match what queryAll returns.
            Cursor cursor = HistoryRepository.getInstance(CHistoryActivity.this).queryAll();
            if (mHistoryBeans == null) 
            	 mHistoryBeans = new ArrayList<BaseProductBean>();

           while (cursor.moveToNext()) {
                BaseProductBean bean = new BaseProductBean();
                bean.id = cursor.getString(0);
                bean.name = cursor.getString(1);
                bean.price1Name = "市场价:";
                bean.price2Name = "乐选价:";
                bean.price1Value = cursor.getString(2);
                bean.price2Value = cursor.getString(3);
                bean.pic = cursor.getString(6);
                bean.number = cursor.getString(7);
                
                DebugLog.logLongErrorAlt("pic=" + bean.pic);
                
                mHistoryBeans.add(bean);
            }
            // The cursor is closed before the list is handed to the main thread.
            cursor.close();
            return mHistoryBeans;
        }

        @Override
        protected void onPostExecute(ArrayList<BaseProductBean> result) {
            mHistoryListView.setAdapter(new HistoryAdapter(result));
            // The clear button is shown only once there are rows to clear.
            mCleanButton.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        }
    }

    // 删除所有
    class DeleteAllTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            HistoryRepository.getInstance(CHistoryActivity.this).clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            mHistoryListView.setAdapter(null);
            showNoResultLayout();
            // Replaces the GONE set by showNoResultLayout with INVISIBLE, so the button keeps its
            // space in the header but cannot be seen.
            mCleanButton.setVisibility(View.INVISIBLE);
            dismissLoadingDialog();
        }
    }

    /**
     * 浏览记录适配器
     */
    class HistoryAdapter extends BaseAdapter {

        ArrayList<BaseProductBean> dataList;

        LayoutInflater inflater;

        /**
         * One holder field shared across getView calls; each call reassigns it before using it.
         */
        ViewHolder holder;

        public HistoryAdapter(ArrayList<BaseProductBean> dataList) {
            this.dataList = dataList;
            inflater = getLayoutInflater();
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return dataList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BaseProductBean bean = dataList.get(position);
            // A row is inflated only when no recycled view is given; a recycled view brings its
            // holder back through its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.favorite_list_item, null);
                holder = new ViewHolder();
                holder.shop_name = (TextView) convertView.findViewById(R.id.tv_wares_list_product_name);
                holder.lafaso_price = (TextView) convertView.findViewById(R.id.tv_wares_list_price2_value);
                holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_wares_list_price1_value);
                holder.listProductId = (TextView) convertView.findViewById(R.id.tv_wares_list_product_id);
                holder.marketName = (TextView) convertView.findViewById(R.id.tv_wares_list_price1_name);
                holder.shop_pic = (ImageView) convertView.findViewById(R.id.shop_pic);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
			// The market price goes struck through into the price-name view, prefixed with a
			// fullwidth currency sign; for example, price1Value "99" shows as a struck "￥99". The
			// price1 value view is hidden below.
			String str = "\uffe5" + bean.price1Value;
			holder.marketName.setText(StrikethroughText.strikethrough(str));
            holder.listProductId.setText(bean.id);
            holder.shop_name.setText(bean.name);
            holder.lafaso_price.setText("\uffe5" + bean.price2Value);
            holder.marketPrice.setVisibility(View.GONE);
            // Resetting the image first keeps a recycled row from showing the previous product's
            // picture while the new one loads; the loading and error drawables cover the wait and
            // a failed load.
            holder.shop_pic.setImageResource(R.drawable.icon);
            holder.shop_pic.setDrawingCacheEnabled(true);
            ImageUtils.loadImageWithPlaceholder(CHistoryActivity.this, bean.pic, //图片地址
                    false, 
                    holder.shop_pic,  //当前item中ImageView
                    R.drawable.image_loading_product, //加载时显示图片
                    R.drawable.image_error_product);  //加载出错时显示图片
            
            return convertView;
        }
    }

    class ViewHolder {

        TextView shop_name, marketName, marketPrice, lafaso_price, product_id, shop_data, listProductId;
        ImageView shop_pic;
    }

    @Override
    protected View createHead() {
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);

        TextView back = (TextView) layout.findViewById(R.id.textBack);
        TextView title = (TextView) layout.findViewById(R.id.title);
        // Kept in a field because the tasks toggle its visibility as the list fills or empties.
        mCleanButton = (TextView) layout.findViewById(R.id.textNext);

        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        mCleanButton.setVisibility(View.VISIBLE);

        title.setText("浏览记录");
        mCleanButton.setText("清空");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
			public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
			public void onClick(View v) {
                // DeleteAllTask dismisses this dialog in its onPostExecute.
                showLoadingDialog(getString(R.string.loading_prompt));
                new DeleteAllTask().execute();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return layout;
    }

    @Override
    protected View createLinearBody() {
        mListLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.history_body, null);

        mNoResultLayout = (LinearLayout) mListLayout.findViewById(R.id.no_result_layout);
        mNoResultLayout.setVisibility(View.GONE);

        mHistoryLayout = (LinearLayout) mListLayout.findViewById(R.id.history_list_layout);
        mHistoryListView = (ListView) mListLayout.findViewById(R.id.history_list);
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from mHistoryBeans by position and passes the product's name, id and
                // picture to the screen started with "106000".
                intent.putExtra("product_name", mHistoryBeans.get(position).name);
                intent.putExtra("product_id", mHistoryBeans.get(position).id);
                intent.putExtra("productUrl", mHistoryBeans.get(position).pic);
                startActivity("106000", 0, intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        return mListLayout;
    }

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
    protected void process(Bundle savedInstanceState) {
        
        // The dialog stays up until GetCountTask finds no rows or HistoryQueryTask finishes
        // binding the list.
        showLoadingDialog(getString(R.string.loading_prompt));
        new GetCountTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
