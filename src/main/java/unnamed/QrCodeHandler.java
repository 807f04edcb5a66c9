/*
 * Handler that receives a Bitmap in Message.obj. When the bitmap is non-null, it shows the
 * activity's check-word image with that bitmap and hides the progress bar. A null bitmap leaves
 * both views as they were.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

public class QrCodeHandler extends Handler {

   final AccountManagerActivity activity;


   public QrCodeHandler(AccountManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // An obj that is not a Bitmap throws ClassCastException here.
      Bitmap bitmap = (Bitmap)message.obj;
      if(bitmap != null) {
         AccountManagerActivity.getCheckWordImage(this.activity).setVisibility(View.VISIBLE);
         AccountManagerActivity.getCheckWordImage(this.activity).setImageBitmap(bitmap);
         AccountManagerActivity.getProgressBar(this.activity).setVisibility(View.GONE);
      }
   }
}
