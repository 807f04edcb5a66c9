/*
 * Pages through a product list in a Gallery, where each page is the window of a
 * CProductDetailActivity run inside this ActivityGroup's LocalActivityManager under the product's
 * id. The list and starting position come from the launching intent, the adapter builds each page
 * through getSubView, and onItemSelected destroys embedded activities whose pages are off screen.
 */
package com.zentavio.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.google.analytics.tracking.android.EasyTracker;
import com.zentavio.R;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

public class GalleryLayoutTestActivity extends ActivityGroup implements AdapterView.OnItemSelectedListener {
	 private Gallery gallery;
     private LocalActivityManager mLocalActivityManager;
     private int position;
     private ArrayList<BaseProductBean> productList;
     private BaseAdapter adapter;
     int index=0;
     @Override
     public void onCreate(final Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.gallery_layout);
         mLocalActivityManager = getLocalActivityManager();
         Intent it = getIntent();
         // The list must be present in the intent, because getCount and getSubView use it without
         // a null check.
         productList = (ArrayList<BaseProductBean>) it.getSerializableExtra("productlist");
         position =it.getIntExtra("position", 0);
         gallery = (Gallery)findViewById(R.id.glleryLayout);
         gallery.setOnItemSelectedListener(this);
         
         // getView ignores convertView, so every page request goes through getSubView; getItem
         // returns the position and getItemId always returns 0.
         adapter = new BaseAdapter() {
             public View getView(int position, View convertView, ViewGroup parent)
             {
            	 
            	 return getSubView(position);
             }
             public long getItemId(int position)
             {
                 return 0;
             }
             public Object getItem(int position)
             {
            	 return position;
             }
             public int getCount()
             {
            	 return productList.size();
             }
             };
             
         gallery.setAdapter(adapter);

         gallery.setSelection(position);
       
 
     }

     /**
      * The embedded activity is keyed by the product id, so products sharing an id share one entry
      * in the manager, and the page shown is that activity's decor view.
      */
     private View getSubView(int index)  {
    	 Intent intent = new Intent(this, CProductDetailActivity.class);
    	 BaseProductBean bean=productList.get(index);
    	 intent.putExtra("product_id", bean.id);
    	 intent.putExtra("product_name", bean.name);
    	 intent.putExtra("fromPageId", "105000");
    	 intent.putExtra("productUrl", bean.pic);
    	 Window mWindow = mLocalActivityManager.startActivity(bean.id, intent);
    	 
    	 DebugLog.debugInfo("TAG", "current id="+bean.id);
    	 return mWindow.getDecorView();
     }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.debugInfo("TAG", "onItemSelected="+position);
		 // Every selection change removes the embedded activities whose pages are not on screen;
		 // later getView calls start them again.
		 int first = gallery.getFirstVisiblePosition();
		 int last = gallery.getLastVisiblePosition();
		 for (int i = 0; i < productList.size(); i++) {
			 String key = productList.get(i).id;
			 // An off-screen index is kept alive when its id also belongs to a visible product;
			 // with first 2 and last 4, index 0 survives if its id equals that of index 3.
			 if ((i < first || i > last) && !isShownKey(key, first, last)) {
				 mLocalActivityManager.destroyActivity(key, true);
			 }
		 }
	}

	/**
	 * Scans the visible range with first raised to at least 0 and stopping at the end of the list,
	 * comparing ids so that null ids match only each other.
	 */
	private boolean isShownKey(String key, int first, int last) {
		for (int i = Math.max(first, 0); i <= last && i < productList.size(); i++) {
			String shown = productList.get(i).id;
			if (shown == null ? key == null : shown.equals(key)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Records a view of screen "100" with EasyTracker each time the activity starts.
	 */
	@Override
	 protected void onStart()
	 {
		super.onStart();
	 	EasyTracker.getTracker().trackView("100");
	 }
}
