package unnamed;

import android.view.animation.Animation;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Each time an animation ends, starts animation d on e and shows f[g] as e's text.
 */
public class TradeAnimationListener implements Animation.AnimationListener {
    public TradeAnimationListener(TradeManagerActivity act) {
        this.activity = act;

    }

    final TradeManagerActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        TradeManagerActivity.e(activity).startAnimation(TradeManagerActivity.d(activity));
        TradeManagerActivity.e(activity).setText(TradeManagerActivity.f(activity)[TradeManagerActivity.g(activity)]);
        // When h is 2, a(activity, 0) is called.
        if (TradeManagerActivity.h(activity) == 2) {
            TradeManagerActivity.a(activity, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
