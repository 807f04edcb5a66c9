/*
 * Toggle handler for the safe-setting section of TradeManagerActivity. Checking shows the
 * section's layout and relabels the button with the close string, while unchecking hides it and
 * relabels it with the modify string. Layout and string ids come from PluginLink getters. The
 * change is then reported to Sensors Data as a view click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class SafeSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

   final TradeManagerActivity activity;


   public SafeSettingCheckListener(TradeManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      Context context;
      int textId;
      if(isChecked) {
         this.activity.findViewById(PluginLink.getIdupomp_lthj_safe_setting_layout()).setVisibility(View.VISIBLE);
         context = this.activity;
         textId = PluginLink.getStringupomp_lthj_close_safe_setting();
      } else {
         // GONE rather than INVISIBLE, so the hidden section takes no layout space.
         this.activity.findViewById(PluginLink.getIdupomp_lthj_safe_setting_layout()).setVisibility(View.GONE);
         context = this.activity;
         textId = PluginLink.getStringupomp_lthj_modify_safe_setting();
      }

      button.setText(context.getString(textId));
      SensorsDataAutoTrackHelper.trackViewOnClick(button);
   }
}
