/*
 * Click listener on the trade screen that opens an alert dialog with the quick registration
 * message. The negative button gets a DialogDismissListener and the positive one an
 * ExitDialogClickListener, each built with this listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class QuickRegDialogListener implements View.OnClickListener {
    public QuickRegDialogListener(TradeManagerActivity act) {
        this.activity = act;        
    }

    final TradeManagerActivity activity;
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("提示")
        .setMessage(PluginLink.getStringupomp_lthj_quick_reg_msg())
        .setNegativeButton(PluginLink.getStringupomp_lthj_str_no(), new DialogDismissListener(this))
        .setPositiveButton(PluginLink.getStringupomp_lthj_str_ok(), new ExitDialogClickListener(this)).show();
        // show() does not block, so the click is tracked as soon as the dialog appears, before
        // either button is pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }}
