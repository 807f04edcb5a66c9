/*
 * Shows a product's large pictures in a horizontal gallery, and can add a row of thumbnails that
 * switch which colour's picture set the gallery shows. A header button adds the product to
 * favourites. process reads the launching intent: a "BigPicList" extra fills the gallery from the
 * selected entry and builds one thumbnail per entry, otherwise the comma-separated "pics" string
 * fills the gallery and the thumbnail rows are hidden. normalIndex is the shared selection:
 * thumbnail clicks set it, and changeColorImage reads it to reload the gallery and rebuild the
 * thumbnails. When the user is not valid, favouriting goes through a login screen, and onStart
 * sends the pending request on return.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import image.loader.TaskExecutor;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.BigPicBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.FocusGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CLargePictureActivity extends BaseActivity implements View.OnClickListener{
    private ArrayList<BigPicBean> bigPicList;
    private LinearLayout linernormaLayout;
    private LinearLayout normalPicLayout;
    private FocusGallery gallery;
    private String[] picUrls;
    private int color;
    private MyGalleryAdapter adapter;
    private TextView textNext;
    private String product_name;
    private String product_id;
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
    protected View createHead(){
    	 RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
         TextView textTitle = (TextView) head.findViewById(R.id.textBack);
         TextView title = (TextView) head.findViewById(R.id.title);
         // Kept as a field because process hides it when there is no product id, and the click
         // handlers reset its background.
         textNext = (TextView) head.findViewById(R.id.textNext);
         textNext.setBackgroundResource(R.drawable.btn_gray_selected);
         textTitle.setVisibility(View.VISIBLE);
         title.setVisibility(View.VISIBLE);
         textNext.setVisibility(View.VISIBLE);
         textTitle.setText("返回");
         title.setText("商品大图"); 
         // The button shows no text, only its background drawable.
         textNext.setText("");
         textTitle.setOnClickListener(this);
         textNext.setOnClickListener(this);
        return head;
    }

    @Override
    protected View createLinearBody(){
        RelativeLayout activityBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.product_bigpic,null);
        normalPicLayout = (LinearLayout) activityBody.findViewById(R.id.bigpic_normal_lin);
        linernormaLayout = (LinearLayout) activityBody.findViewById(R.id.bigpic_linernormal);
        gallery=(FocusGallery) activityBody.findViewById(R.id.bigpic_gallery);
        adapter=new MyGalleryAdapter();
        gallery.setAdapter(adapter);
        // Spacing is 40 dp converted to pixels, so at density 2.0 the pages are 80 px apart.
        gallery.setSpacing((int)(40 * mDisplayMetrics.density));
        return activityBody;
    }
    /**
     * Index into bigPicList of the selected colour, seeded from the "color" extra;
     * changeColorImage indexes the list with it directly, so it must stay below bigPicList.size().
     */
    int normalIndex = 0;
    
    @Override
    protected void process(Bundle bundle) {
    	super.process(bundle);
        mIsActive = true;
        mTaskExecutor = new TaskExecutor();
        Intent intent = getIntent();
        String pics = intent.getStringExtra("pics");
        // A missing extra gives an empty array, so the adapter reports zero pages instead of
        // failing; "a.jpg,b.jpg" gives two pages.
        picUrls = pics != null ? pics.split(",") : new String[0];
        System.err.println("sb"+pics);
        // Defaults to the first page and is applied only when it is below the adapter's count.
        int position = intent.getIntExtra("position", 0);
        color = intent.getIntExtra("color", 0);
        normalIndex = color;
        product_name=intent.getStringExtra("product_name");
        product_id=intent.getStringExtra("product_id");
        // The favourite request sends product_id, so the button is hidden when the intent carries
        // none.
        if(product_id == null){
        	textNext.setVisibility(View.GONE);
        }else{
        	textNext.setVisibility(View.VISIBLE);
        }
        if (intent.getSerializableExtra("BigPicList") != null) {
            bigPicList = (ArrayList<BigPicBean>) intent.getSerializableExtra("BigPicList");
            if(bigPicList.size()>0) {
                // Fills the gallery from the first entry first so the position check below has a
                // count; changeColorImage then swaps in the entry at normalIndex.
                adapter.setListContent(bigPicList.get(0).picBigList);
                adapter.notifyDataSetChanged();
                if(position<adapter.getCount()) {
                    gallery.setSelection(position);
                }
                addNormalLayoutContent();
                changeColorImage();
            }
        }else{
        	// Without per-colour data there is nothing to pick from, so both thumbnail containers
        	// are hidden and only the plain URL list is shown.
        	linernormaLayout.setVisibility(View.GONE);
        	normalPicLayout.setVisibility(View.GONE);
        	adapter.setListContent(picUrls);
        	gallery.setGravity(Gravity.CENTER);
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Clears the row before adding, so repeated calls from changeColorImage do not stack
     * duplicates. Each thumbnail is 40 dp square with a 28 dp left margin, and only the one at
     * normalIndex gets the selection outline.
     */
    private void addNormalLayoutContent() {
        normalPicLayout.removeAllViews();
        int px = (int)(40 * mDisplayMetrics.density);
        int index = 0;
        ImageView image;
        LinearLayout.LayoutParams lp;
        for(BigPicBean bigPic:bigPicList){
            image = new ImageView(this);
            lp = new LinearLayout.LayoutParams(px,px);
            lp.leftMargin = (int)(28 * mDisplayMetrics.density);
            image.setPadding(1,1,1,1);
            if(normalIndex == index){
                image.setBackgroundResource(R.drawable.img_select_side);
            }
            normalPicLayout.addView(image,lp);
            DebugLog.log("pic="+bigPic.picNormal);
            inflateImage(bigPic.picNormal, image,R.drawable.image_loading_product, R.drawable.image_error_product);
            // the view id holds the colour index
            image.setId(index);
            image.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                	NBSEventTrace.onClickEvent(view);
                    // A click on the already selected thumbnail still reloads the gallery through
                    // changeColorImage.
                    if(normalIndex != view.getId()){
                        normalIndex = view.getId();
                    }
                    changeColorImage();
                }

            });
            index++;
        }
    }

    /**
     * Reloads the gallery with the selected colour's big pictures and rebuilds the thumbnails so
     * the outline moves to the new selection.
     */
    final void changeColorImage(){
        adapter.setListContent(bigPicList.get(normalIndex).picBigList);
        adapter.notifyDataSetChanged();
        addNormalLayoutContent();
        textNext.setBackgroundResource(R.drawable.btn_gray_selected);
    }

    @Override
    public void inflateContentViews(Object datas) {
        super.inflateContentViews(datas);
        // Only an AddFavoriteBean result shows the success alert; any other data goes only to the
        // base class.
        if(datas != null && datas instanceof AddFavoriteBean){
            showSimpleAlertDialog("添加收藏成功");
        }
    }



    @Override
    public void onClick(View view) {
    	NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.textBack:
                this.finish();
                break;
            case R.id.textNext:
            	// Not logged in: this activity's own intent is reused with tag "1" to mark a
            	// pending favourite, so onStart can finish the request once the user comes back
            	// valid.
            	if(!UserEntityBean.getInstance().isValid()){
            		Intent intent = getIntent();
            		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   
            		intent.putExtra("page_id", "113000");
            		intent.putExtra("tag", "1");
            		startActivity("110000", 0,intent);
            	}else{
            		// Logged in: the request goes out at once, keyed by the product id from the
            		// intent.
            		textNext.setBackgroundResource(R.drawable.btn_gray_selected);
            		mRequestTask = new NetRequestTask(this);
            		Map<String, String> params = new HashMap<String, String>();
            		params.put("productid", product_id);
            		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, params);
            	}
        }

    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if(UserEntityBean.getInstance().isValid()){
    		// Tag "1" means a favourite was requested before login. It is switched to "2" before
    		// sending so later onStart calls do not repeat the request.
    		if(getIntent().getStringExtra("tag") != null){
    			if(Integer.parseInt(getIntent().getStringExtra("tag")) == 1){
    				getIntent().putExtra("tag", "2");
    				mRequestTask = new NetRequestTask(this);
    				Map<String, String> params = new HashMap<String, String>();
    				params.put("productid", product_id);
    				mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, params);
    			}
    		}
    	}
    	myTracker.trackPage("商品大图");
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    

    /**
     * Serves one ImageView per URL in pics; item and id are just the position.
     */
    private class MyGalleryAdapter extends BaseAdapter {

        /**
         * Pages are 240 dp square, computed once when the adapter is created.
         */
        int mHeight = (int)(240 * mDisplayMetrics.density);
        int mWidth = (int)(240 * mDisplayMetrics.density);

        /**
         * Starts empty so the gallery reports zero pages until setListContent is called.
         */
        private String[] pics=new String[0];
        public MyGalleryAdapter() {
        }

        public void setListContent(String[] bigPicList) {
            this.pics = bigPicList;
        }

        public int getCount() {
            return pics.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views keep their layout params but still load the image for the new position,
         * because a reused view shows the previous page's picture.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i;
            if (convertView == null) {
                i = new ImageView(CLargePictureActivity.this);
                i.setLayoutParams(
                        new Gallery.LayoutParams(
                                mWidth,
                                mHeight));
                inflateImage( pics[position], i,R.drawable.image_loading_product, R.drawable.image_error_product);
            } else {
                i = (ImageView)convertView;
                inflateImage(pics[position], i,R.drawable.image_loading_product, R.drawable.image_error_product);
            }
            return i;
        }
    }
}
