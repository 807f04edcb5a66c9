/*
 * Click listener that asks for a mobile MAC for the card selected on the trade screen. It uses the
 * mobile number stored with the bank card list entry at bankIndex, not any number typed by the
 * user.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradeMobileSubmitListener implements View.OnClickListener {
    public TradeMobileSubmitListener(TradeManagerActivity act) {
        this.activity = act;

    }

    final TradeManagerActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The checks run in order and short-circuit: a null list or a size not above bankIndex
        // stops before get is called. With two cards and bankIndex 2, the length error dialog is
        // shown. The number must be exactly 11 characters long.
        if (TradeManagerActivity.getBankCardList(activity) != null
                && TradeManagerActivity.getBankCardList(activity).size() > activity.bankIndex
                && ((GetBundleBankCardList) TradeManagerActivity.getBankCardList(activity).get(activity.bankIndex)).mobileNumber.length() == 11) {
            String mobileNum = ((GetBundleBankCardList) TradeManagerActivity.getBankCardList(activity).get(activity.bankIndex)).mobileNumber;
            PluginUtils.requestMobileMac(mobileNum, "", "4", activity, TradeManagerActivity.getMobileMacProgressBar(activity));

        } else {
            PluginUtils.showMessageDialog(activity, activity.getString(PluginLink.getStringupomp_lthj_bindMobileNum_lengthempty()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
