/*
 * Handles a dialog button press by moving IndexActivity to its account tab. It checks the first
 * radio button, switches the tab host to the tag account_tab and calls setLoginActivity(false) on
 * AccountManagerActivity. Any exception is printed and swallowed, and the click is tracked in
 * either case.
 */
package unnamed;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

public class AccountTabSwitchListener
  implements DialogInterface.OnClickListener {
  final IndexActivity activity;

  public AccountTabSwitchListener(IndexActivity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {
    try {
      IndexActivity.instance.main_radio.check(PluginLink.getIdupomp_lthj_radio_button1());

      IndexActivity.getTabs(this.activity).setCurrentTabByTag("account_tab");

      // All three steps go through static instances, so a null IndexActivity.instance or
      // AccountManagerActivity.instance throws NullPointerException, which the catch absorbs.
      AccountManagerActivity.instance.setLoginActivity(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
