/*
 * Touch listener that detects a leftward swipe from the x stored at ACTION_DOWN to the x at
 * ACTION_UP and plays the slide-out animation on the CVN2 prompt.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradeSwipeTouchListener implements View.OnTouchListener {
    public TradeSwipeTouchListener(TradeManagerActivity activity) {
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	TradeManagerActivity.setTouchDownX(activity, event.getX());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any leftward movement, even one pixel, slides the CVN2 prompt out. Equal or rightward x
            // does nothing.
            if ((event.getX() - TradeManagerActivity.getTouchDownX(activity)) < 0) {
                TradeManagerActivity.getCvn2PromptTextView(activity).startAnimation(TradeManagerActivity.getSlideOutAnimation(activity));
            }    
        }
        // Returning true consumes every event, including those ignored above, so the view's own
        // touch and click handling never receives them.
        return true;
    }}
