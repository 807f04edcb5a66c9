/*
 * Shows product detail pages one at a time inside an ActivityGroup, with slide animations between
 * them. onCreate reads the product list and start position from the intent and embeds the page for
 * that position. getSubView starts each page as a local CNewProductDetail activity and takes its
 * window's view. nextPro hooks that page's next button to showNextImage, which advances the index
 * and swaps the views. rootlayout is meant to hold a single page after each swap. Touches go to
 * the gesture detector only while neither of the page's galleries is being touched.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zentavio.R;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.cache.ImageFactory;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.MyApplication;
import com.zentavio.view.FocusGallery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SlippingActivity extends ActivityGroup implements GestureDetector.OnGestureListener,Animation.AnimationListener{
	
	private ArrayList<BaseProductBean> productList;
	/**
	 * Position in productList of the page currently shown. showNextImage and showLastImage keep it
	 * clamped to the list's bounds.
	 */
	private int index = 0;
	/**
	 * Direction of the last page change: -1 forward, 1 back. It is only read for logging.
	 */
	private int flag = 0;
	private LocalActivityManager mLocalActivityManager;
	private LinearLayout rootlayout;
	private Animation animLeftIn, animLeftOut, animRightIn, animRightOut;
    GestureDetector mygesture = new GestureDetector(this);  
    // 滑动距离及速度   
    private static final int FLING_MIN_DISTANCE = 120;  
    private static final int FLING_MIN_VELOCITY = 200; 
    /**
     * Alternates between 0 and 1 so that consecutive pages get different local activity ids.
     */
    private int viewId = 0;
    private View subView;
    private FocusGallery gallery;
    private Gallery recommendGallery;
    private ConcurrentHashMap<String, Object> hashMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slippingactivity);
		mLocalActivityManager = getLocalActivityManager();
		rootlayout = (LinearLayout) findViewById(R.id.slippingboody);
		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		// fillAfter keeps each view at its final animated position instead of snapping back when
		// the animation ends.
		animLeftIn.setFillAfter(true);
		animRightIn.setFillAfter(true);
		
		animLeftOut.setFillAfter(true);
		animRightOut.setFillAfter(true);
		
		Intent it = getIntent();
		from = it.getStringExtra("from");
		ArrayList<BaseProductBean> tmpProductList = (ArrayList<BaseProductBean>) it.getSerializableExtra("productlist");
		productList = tmpProductList;
		index = it.getIntExtra("position", 0);
		View view = getSubView();
		rootlayout.addView(view);
		
		MyApplication appliction = (MyApplication)getApplication();
		// Shared map from product id to ImageFactory. destroyActivity uses it to recycle bitmaps
		// of pages two positions away.
		hashMap = appliction.getHashMap();
	}
	protected boolean isGalleryTouch;
	private String from = "";
	@Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
		// While a gallery on the page is being dragged, the gesture detector is not fed. This
		// keeps gallery swipes from also counting as page gestures. The event still reaches the
		// views through super.
		if((gallery != null && gallery.isTouching) || isGalleryTouch)
		{
			
			if(recommendGallery != null)
			{
				DebugLog.debugInfo("hasFocus"+recommendGallery.hasFocus()+"isFocused"+recommendGallery.isFocused());
			}
		}else
		{
			mygesture.onTouchEvent(ev);   
		}

        return super.dispatchTouchEvent(ev);  
    }


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        // Flings are not consumed and do not change the page. Paging is driven by the listener set
        // in nextPro.
        return false;
	}
    private boolean isHorizontalScroll(MotionEvent e1, MotionEvent e2) {  
        // True when the pointer moved farther horizontally than vertically, for example 150 px
        // along x against 40 along y.
        return Math.abs(e1.getX() - e2.getX()) >   
            Math.abs(e1.getY() - e2.getY());  
    }  
    private View  getSubView()
    {
		Intent intent = new Intent(this, CNewProductDetail.class);
		BaseProductBean bean = productList.get(index);
		intent.putExtra("from", from);
		intent.putExtra("product_id", bean.id);
		intent.putExtra("product_name", bean.name);
		intent.putExtra("fromPageId", "105000");
		intent.putExtra("productUrl", bean.pic);
		intent.putExtra("productlist", productList);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		String acitivityId;
		// Items of type "1" get a "1" prefix and also pass their activeId, so the ids used are
		// "0", "1", "10" and "11".
		if (bean.type != null && "1".equals(bean.type)) {
			acitivityId = "1" + viewId;
			intent.putExtra("skill_id", bean.activeId);
		} else {
			acitivityId = viewId+"";
		}
		// Pre-increment, then modulo: 0 becomes 1 and 1 becomes 0.
		viewId = ++viewId%2;
		Window mWindow = mLocalActivityManager.startActivity(acitivityId, intent);
		subView = mWindow.getDecorView();
		// The view is tagged with its product id so it can be matched to a product later.
		subView.setTag(bean.id);
		gallery = (FocusGallery) subView.findViewById(R.id.gallery_product);
		recommendGallery = (Gallery) subView.findViewById(R.id.galleryrecommend);
		if(recommendGallery!=null)
		{
			recommendGallery.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The flag is set during down and move and cleared on up or cancel. Returning
					// false lets the gallery handle the touch itself.
					if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
					{
						isGalleryTouch = true;
					}else
					{
						isGalleryTouch = false;
					}
					return false;
				}
	        	
	        });
		}

		DebugLog.debugInfo("current id="+bean.id+"skill_id"+bean.activeId+",recommendGallery="+recommendGallery);
		// Must run after startActivity, so that getCurrentActivity returns the page just created.
		nextPro();
		return subView;
    }
	private void showLastImage()
	{
		index--;
		DebugLog.debugInfo("showLastImage", "index= "+index+"getChildCount="+rootlayout.getChildCount());
		// Already at the first item: the index is restored to 0 and a toast is shown instead of
		// building a page.
		if(index < 0)
		{
			index = 0;
			Toast.makeText(SlippingActivity.this, "已是第一页", Toast.LENGTH_SHORT).show();
		}else
		{
			View view = getSubView();
			if(view.getParent() != null)
			{
				rootlayout.removeView(view);
			}
			// The new page goes in front of the current one. Child 1, the old page, is then
			// animated out and removed.
			rootlayout.addView(view,0);
			view.startAnimation(animRightIn);
			flag = 1;
			view = rootlayout.getChildAt(1);
			if(view != null)
			{
				view.startAnimation(animRightOut);
				rootlayout.removeView(view);
			}
		}
	}
	
	private void showNextImage()
	{
		index++;
		DebugLog.debugInfo("showNextImage", "index= "+index+"getChildCount="+rootlayout.getChildCount());
		// Past the last item: the index is clamped back to the last position and a toast is shown.
		if(index >= productList.size())
		{
			index = productList.size()-1; 
			Toast.makeText(SlippingActivity.this, "已到最后一页", Toast.LENGTH_SHORT).show();
		}else
		{
			flag = -1;
			View view = getSubView();
			if(rootlayout.getChildCount()>1)
			{
				// A leftover second child is dropped first, so that after the add the old page is
				// at 0 and the new one at 1.
				rootlayout.removeViewAt(0);
			}
			rootlayout.addView(view);
			view.startAnimation(animLeftIn);
			DebugLog.debugInfo("Log", "cout----" + rootlayout.getChildCount());
			// 移除上一个视图
			view = rootlayout.getChildAt(0);
			if(view != null)
			{
				view.startAnimation(animLeftOut);
				rootlayout.removeView(view);
			}
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		
		return false;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
        View view = null;
        // Only the two outgoing animations pick a view to clear. The child index matches where
        // each swap put the old page.
        if(animation == animLeftOut)
        {
        	view = rootlayout.getChildAt(0);
        }else if(animation == animRightOut)
        {
        	view = rootlayout.getChildAt(1);
        }
        view.clearAnimation();
        DebugLog.debugInfo("index="+(index+flag));
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void destroyActivity(int position)
	{
		String id = productList.get(position).id;
		DebugLog.debugInfo("destroy id="+id);
        // The id passed here is the product id, both to destroyActivity and to the manager's
        // internal mActivities map, which is reached by reflection.
        mLocalActivityManager.destroyActivity(id, true);
        try {
			Field mActivitiesField = mLocalActivityManager.getClass()
					.getDeclaredField("mActivities");
			mActivitiesField.setAccessible(true);
			Map mActivities = (Map) mActivitiesField.get(mLocalActivityManager);
			mActivities.remove(id);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        
    	// Recycles the bitmaps of the products two positions ahead and behind, when they exist.
    	// With index 5 in a 10-item list, items 7 and 3 are freed.
    	if (index < productList.size()-2)
    	{
        	ImageFactory tmpImageFactory = (ImageFactory) hashMap.get(productList.get(index + 2).id);
        	if(tmpImageFactory != null)
        	{
        		tmpImageFactory.recycleBitmaps();
        	}
    	}

    	if (index > 1)
    	{
    		ImageFactory tmpImageFactory = (ImageFactory) hashMap.get(productList.get(index - 2).id);
        	if(tmpImageFactory != null)
        	{
        		tmpImageFactory.recycleBitmaps();
        	}
    	}

	}
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getTracker().trackView("101");
	}
    
    
    public void nextPro(){
    	Activity activity = getCurrentActivity();
    	if (activity instanceof CNewProductDetail) {
			CNewProductDetail detail = (CNewProductDetail) activity;
			// Each new page gets its own listener, so tapping next on any page advances this
			// group.
			detail.setNextListener(new CNewProductDetail.NextListener(){
					@Override
					public void isClick(View view) {
						showNextImage();
					}
					
			});
		}
    	
    }
    
}
