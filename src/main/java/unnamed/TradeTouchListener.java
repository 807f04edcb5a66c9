package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/**
 * Consumes touches while the bank spinner is not clickable. On any action other than down or move, it opens the
 * bank picker or first requests the bank list.
 */
public class TradeTouchListener implements View.OnTouchListener {
    public TradeTouchListener(TradeManagerActivity activity) {
        this.activity = activity;
    }

    final TradeManagerActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true on down and move keeps the gesture here, so the later action reaches the
        // else branch. Returning false leaves the touch to the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
            if (!TradeManagerActivity.getBankSpinner(activity).isClickable()) {
                return true;
            }
        } else {
            if (!TradeManagerActivity.getBankSpinner(activity).isClickable()) {
                // The spinner opens only when the saved-card list holds entries; a null or empty list fetches the list
                // instead.
                if (TradeManagerActivity.getSavedCardList(activity) != null && TradeManagerActivity.getSavedCardList(activity).size() != 0) {
                    PluginUtils.showPanBankSpinner(activity, TradeManagerActivity.getBankSpinner(activity), TradeManagerActivity.getSavedCardList(activity));
                } else {
                    PluginUtils.requestBankList("02", activity);
                }
                return true;
            }
        }
        return false;
    }
}
