/*
 * Wraps one lazily built CacheManager: getCachedImage creates it on first use, bound to that
 * call's activity with an initial map capacity of 15. The other methods use the manager directly,
 * so getCachedImage must run before them, including after recycleBitmaps, which recycles the cache
 * and drops the manager.
 */
package com.zentavio.cache;

import image.loader.ImageRequest;

import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zentavio.activity.BaseActivity;

public class ImageFactory
{
	private CacheManager mCacheManager = null;

	/**
	 * [根据路径去获取缓存加载到的图片]
	 * @param activity
	 * @param imageInfo
	 * @return
	 */
	public Bitmap getCachedImage(BaseActivity activity,ImageRequest imageInfo)
	{
		// Double-checked creation under this object's lock; later calls with another activity keep
		// the first one.
		if (mCacheManager == null) {
	          //当mCacheManager为空时，才创建缓存池
	          synchronized (this) {
	              if (mCacheManager == null) {
	            	  mCacheManager = new CacheManager(activity,15);
	              }
	          }
	      }
	
		return mCacheManager.getSoftReferenceImage(imageInfo);
	}

	/**
	 * [加载本地sdcard的图片]
	 * @param imageInfo
	 * @return
	 */
	public Bitmap getLoadLocalImage(ImageRequest imageInfo)
	{
		return mCacheManager.loadLocalImage(imageInfo);
	}
	/**
	 * [保存图片到sdcard]
	 * @param imageInfo
	 * @param imageData
	 */
	public void storeImageToSdcard(ImageRequest imageInfo, byte[] imageData)
	{
		mCacheManager.storeImageToSdCard(imageInfo, imageData);
	}
	/**
	 * [保存图片到内存缓存]
	 * @param imageInfo
	 * @param bitmap
	 */
	public void storeImageToMemory(ImageRequest imageInfo, Bitmap bitmap)
	{

		mCacheManager.storeImageToMemory(imageInfo, bitmap);
	}
	/**
	 * [使用异步线程加载到图片]
	 * @param imageInfo
	 * @param responseHandler
	 */
	public void getAsynchronousImage(ImageRequest imageInfo,AsyncHttpResponseHandler responseHandler)
	{
		 mCacheManager.loadImageWithUrl(imageInfo, responseHandler);
	}
	/**
	 * [清空图片]
	 */
	public void recycleBitmaps()
	{
		// Repeat calls do nothing until getCachedImage builds a new manager.
		if (mCacheManager != null)
		{
			mCacheManager.recycleAll();
			mCacheManager = null;
		}
	}

}
