/*
 * Shows a list of promotions, one tappable row each, under a header whose only action is going
 * back. requestNetData asks the server for the first page of up to 100 promotions.
 * inflateContentViews receives the parsed result and passes its list to createShowHomeClasslist.
 * That method finds its container inside activityBody, so createScrollBody must have run before a
 * non-empty result arrives. Tapping a row hands that promotion's id and name to another screen.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.PromotionBean;
import com.zentavio.bean.PromotionShowBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;

import java.util.HashMap;
import java.util.List;

/**
 * 促销活动列表
 */
public class CPromotionActivity extends BaseActivity {
	PromotionBean promotionBean;
	RelativeLayout activityHead;
	LinearLayout activityBody;
    LinearLayout scrollList;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		// Each initialization writes "1" under CURRENTPAGE in the shared store's map, overwriting
		// any earlier value.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE","1");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public View createHead() {
		// The header is kept in activityHead so that findHeadViewById can look up its children
		// right after inflation.
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();

		return activityHead;
	}

	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);

		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		textTitle.setText("促销活动");
		textBack.setText("返回");
		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		textBack.setBackgroundResource(R.drawable.pu_top_btn_big_selector);
		// textNext gets the button background even though it was hidden just above.
		textNext.setBackgroundResource(R.drawable.pu_top_btn_big_selector);
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.promotionactivity, null);
		findBodyViewById();
		return activityBody;
	}

	public void findBodyViewById() {
	}

	@Override
	protected void requestNetData() {		
		HashMap<String,String> requestMapData = new HashMap<String,String>();
		// Only this one page is requested, so promotions past the 100th are never fetched on this
		// screen.
		requestMapData.put("page", "1");
		requestMapData.put("per_page", "100");
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PROMOTION, requestMapData);

	}

	@Override
	public void inflateContentViews(Object entity) {
		// A null result only clears mIsConnected and draws nothing.
		if(entity==null){
			mIsConnected = false;
		}else{
			mIsConnected = true;
			promotionBean = (PromotionBean)entity;
			if(promotionBean != null){
				// A missing or empty promotion list leaves the body unchanged.
				if(promotionBean.promotionShow!=null && promotionBean.promotionShow.size()>0){
				    createShowHomeClasslist(promotionBean.promotionShow);
		          }
			}
		}
		
	}
	/**
	 * Each call appends rows to the promotionlist container and does not remove rows added by
	 * earlier calls.
	 */
	private void createShowHomeClasslist(final List<PromotionShowBean> list) {
		  scrollList = (LinearLayout)activityBody.findViewById(R.id.promotionlist);
		  RelativeLayout  tableRowLayout = null;
		  ImageView imgView = null;
		  TextView   promotionNamelText = null;
		  PromotionShowBean ProductShowBean = null;
		  int bandSize = list.size();

		  for (int i = 0; i < bandSize; i++) {
				ProductShowBean = list.get(i);
				tableRowLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.promotionitem, null);     			
				imgView = (ImageView)tableRowLayout.findViewById(R.id.promotion_img);
				promotionNamelText = (TextView)tableRowLayout.findViewById(R.id.promotion_name);			
				
				// When the name is null or empty, the row keeps the text from its layout.
				if(ProductShowBean.name!=null && !"".equals(ProductShowBean.name)){   
					promotionNamelText.setText(ProductShowBean.name);					
				}
				// The image view is made visible only when a picture URL is present, with separate
				// placeholders while loading and on error.
				if(ProductShowBean.pic!=null && !"".equals(ProductShowBean.pic)){   
					inflateImage(ProductShowBean.pic, imgView, R.drawable.image_loading_promotion, R.drawable.image_error_promotion);
					imgView.setVisibility(View.VISIBLE); 
				}
				// The row's index is stored as its tag so the shared click logic can find its
				// entry, e.g. the third row has tag 2 and opens list.get(2).
				tableRowLayout.setTag(i);
				
				tableRowLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						int aid = (Integer) v.getTag();
						
						Intent intent = new Intent();						
						intent.putExtra("id", list.get(aid).id);	
						intent.putExtra("name",list.get(aid).name);	
						
						// The promotion's id and name go as extras to the BaseActivity
						// startActivity overload under the code "191115".
						startActivity("191115", 0, intent);
						
					}
				});

			scrollList.addView(tableRowLayout);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
