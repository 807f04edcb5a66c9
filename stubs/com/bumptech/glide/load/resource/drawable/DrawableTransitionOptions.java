// Stand-in for Glide 4's DrawableTransitionOptions: the cross-fade is not animated here.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {

	public static DrawableTransitionOptions withCrossFade(int duration) {
		return new DrawableTransitionOptions();
	}
}
