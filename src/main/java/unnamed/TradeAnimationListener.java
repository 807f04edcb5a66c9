package unnamed;

import android.view.animation.Animation;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Each time an animation ends, slides the CVN2 prompt in again showing the next prompt.
 */
public class TradeAnimationListener implements Animation.AnimationListener {
    public TradeAnimationListener(TradeManagerActivity act) {
        this.activity = act;

    }

    final TradeManagerActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        TradeManagerActivity.getCvn2PromptTextView(activity).startAnimation(TradeManagerActivity.getSlideInAnimation(activity));
        TradeManagerActivity.getCvn2PromptTextView(activity).setText(TradeManagerActivity.getPrompts(activity)[TradeManagerActivity.incrementPromptIndex(activity)]);
        // After the second prompt the index starts again at 0.
        if (TradeManagerActivity.getPromptIndex(activity) == 2) {
            TradeManagerActivity.setPromptIndex(activity, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
