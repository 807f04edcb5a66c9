package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Stores the x position on press and compares it on release. The touch is always consumed.
 */
public class TradeSwipeTouchListener implements View.OnTouchListener {
    public TradeSwipeTouchListener(TradeManagerActivity activity) {
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	TradeManagerActivity.a(activity, event.getX());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any leftward movement, even one pixel, starts animation j on e. Equal or rightward x
            // does nothing.
            if ((event.getX() - TradeManagerActivity.i(activity)) < 0) {
                TradeManagerActivity.e(activity).startAnimation(TradeManagerActivity.j(activity));
            }    
        }
        return true;
    }}
