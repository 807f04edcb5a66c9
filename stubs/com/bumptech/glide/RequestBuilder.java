// Stand-in for Glide 4's RequestManager and RequestBuilder: one load (URL or drawable id) shown through universal-image-loader.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RequestBuilder {
	private final Context context;
	private String uri;
	private RequestOptions options = new RequestOptions();

	RequestBuilder(Context context) {
		this.context = context;
	}

	public RequestBuilder load(Object model) {
		uri = model == null ? null : model instanceof Integer ? "drawable://" + model : model.toString();
		return this;
	}

	public RequestBuilder apply(RequestOptions options) {
		this.options = options;
		return this;
	}

	public RequestBuilder transition(DrawableTransitionOptions transitionOptions) {
		return this;
	}

	public void into(ImageView view) {
		Glide.loader(context).displayImage(uri, view, options.displayOptions());
	}

	public void into(final SimpleTarget<Drawable> target) {
		// Only a finished load reaches the target. A failure calls nothing, whereas Glide calls
		// the target's onLoadFailed.
		Glide.loader(context).loadImage(uri, options.displayOptions(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				target.onResourceReady(new BitmapDrawable(context.getResources(), bitmap), null);
			}
		});
	}
}
