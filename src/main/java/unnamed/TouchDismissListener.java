/*
 * Touch handler that dismisses the shared PluginUtils.dialog if it is showing and consumes every
 * touch by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(PluginUtils.dialog.isShowing()) {
         PluginUtils.dialog.dismiss();
      }
      // Returning true means the view's own touch handling, such as click detection, does not run.
      return true;
   }
}
