// Stand-in for Glide 4's RequestOptions (D and p, of unknown meaning, change nothing).
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class RequestOptions {
	private int placeholder;
	private int error;
	private BitmapTransformation transformation;

	public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return this;
	}

	public RequestOptions override(int width, int height) {
		// The size is ignored, so images are not resized to width and height as Glide would do.
		return this;
	}

	public RequestOptions D() {
		return this;
	}

	public RequestOptions p() {
		return this;
	}

	public RequestOptions placeholder(int resourceId) {
		placeholder = resourceId;
		return this;
	}

	public RequestOptions error(int resourceId) {
		error = resourceId;
		return this;
	}

	public RequestOptions transform(BitmapTransformation transformation) {
		this.transformation = transformation;
		return this;
	}

	/** These options for universal-image-loader. */
	public DisplayImageOptions displayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(placeholder).showImageOnFail(error);
		if (transformation != null) {
			builder.postProcessor(new BitmapProcessor() {
				@Override
				public Bitmap process(Bitmap bitmap) {
					return transformation.transform(bitmap);
				}
			});
		}
		return builder.build();
	}
}
