// Stand-in for Glide 4's Transition: no animation here (always null when passed).
package com.bumptech.glide.request.transition;

/**
 * Glide's Transition declares a transition method that can animate the new resource; this stub
 * declares none.
 */
public interface Transition<R> {
}
