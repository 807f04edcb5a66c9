/*
 * Shows a WeChat contact screen with a logo, name, WeChat id and QR code image that come from a
 * server response. Building the body looks up its views and then sends the request, so the fields
 * written by the result handler exist before the reply is handled. inflateContentViews receives
 * the reply, fills the views and attaches a long-press action to the QR image. The long press
 * reads the QR image from the image loader's disk cache, inserts it into the media store, turns
 * the returned content URI into a file path and broadcasts a media-scan request for that path.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentavio.R;
import com.zentavio.bean.WechatCodeBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class CContactCustomerWechatActivity extends BaseActivity{
	private RelativeLayout activityHead;
	private LinearLayout activityBody;
	private ImageView ivLogo;
	private TextView tvName;
	private TextView tvWechatId;
	private ImageView ivQRCode;
	/**
	 * The last response received; the long-press listener reads its QR URL and WeChat id when the
	 * press happens, not when the listener is attached.
	 */
	WechatCodeBean bean;
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}
	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_contact_customer_wechat,
				null);
		// Views must be looked up before the request is sent, because the response handler writes
		// into these fields.
		findBodyViewById();
		getDataFromServer();
		return activityBody;
	}
	
	private void findHeadViewById(){
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setText("二维码");
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
	}
	private void findBodyViewById(){
		ivLogo = (ImageView) activityBody.findViewById(R.id.iv_logo);
		tvName = (TextView) activityBody.findViewById(R.id.tv_name);
		tvWechatId = (TextView) activityBody.findViewById(R.id.tv_wechat_id);
		ivQRCode = (ImageView) activityBody.findViewById(R.id.iv_QR_code);
	}
	private void getDataFromServer(){
		HashMap<String, String> params = new HashMap<String, String>();
		// A new RequestTask replaces any earlier one in mRequestTask; the parameter map is sent
		// empty.
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201609, params);
	}
	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		// Only a WechatCodeBean fills the views; any other data goes only through the base
		// handling above.
		if(data  instanceof WechatCodeBean && data != null){
			bean = (WechatCodeBean) data;
			inflateImage(bean.getLogoUrl(), ivLogo, R.drawable.exchange_goods_img_def,R.drawable.image_error_product);
			inflateImage(bean.getAppQRcodeUrl(), ivQRCode, R.drawable.exchange_goods_img_def,R.drawable.image_error_product);
			tvName.setText(bean.getWechatName());
			tvWechatId.setText(bean.getWechatid());
			// Long press saves the cached QR code image to the gallery
			ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// The disk cache is keyed by the same URL given to inflateImage, so the file
					// is found only after the QR image has been downloaded and cached.
					Bitmap bitmap = getLoacalBitmap(ImageLoader.getInstance().getDiskCache().get(bean.getAppQRcodeUrl()).getPath());
					String url;
					try {
						// insertImage returns a content URI string; the image is titled with the
						// WeChat id and has an empty description.
						url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, bean.getWechatid(), "");
						String filePathByContentResolver = getFilePathByContentResolver(
		                        CContactCustomerWechatActivity.this, Uri.parse(url));
		                Intent intent = new Intent(
		                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
		                        Uri.parse("file://" + filePathByContentResolver));
		                sendBroadcast(intent);
		                Toast.makeText(CContactCustomerWechatActivity.this, "图片已保存到手机相册", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(CContactCustomerWechatActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
					// Returning true consumes the long press, so no ordinary click is delivered
					// after it.
					return true;
				}
			});
		}
	}
	
	/**
	 * Returns null when the file does not exist; decodeStream also yields null when the file is
	 * not a decodable image.
	 */
	public static Bitmap getLoacalBitmap(String url) {
	     try {
	          FileInputStream fis = new FileInputStream(url);
	          return BitmapFactory.decodeStream(fis);
	    } catch (FileNotFoundException e) {
	          e.printStackTrace();
	          return null;
	     }
	  }
	 
	/**
	 * Returns the DATA column of the single row the URI resolves to, null for a null URI or for a
	 * result that is not exactly one row; throws IllegalArgumentException when the resolver
	 * returns no cursor.
	 */
	public String getFilePathByContentResolver(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        Cursor c = context.getContentResolver().query(uri, null, null, null,
                null);
        String filePath = null;
        if (null == c) {
            throw new IllegalArgumentException(
                    "Query on " + uri + " returns null result.");
        }
        try {
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                filePath = c.getString(c
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            c.close();
        }
        return filePath;
    }
	
}
