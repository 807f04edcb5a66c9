// Stand-in for Glide 4's SimpleTarget: receives the loaded resource.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<R> {
	public abstract void onResourceReady(R resource, Transition<? super R> transition);
}
