package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

public class TradeManagerBitmapHandler
  extends Handler
{
  final TradeManagerActivity activity;

  public TradeManagerBitmapHandler(TradeManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    Bitmap bitmap = (Bitmap)msg.obj;
    // A null bitmap changes nothing, so the progress bar stays visible. Otherwise the image is
    // shown and the bar is removed.
    if (bitmap != null) {
      TradeManagerActivity.getCheckWordImageView(this.activity).setVisibility(View.VISIBLE);

      TradeManagerActivity.getCheckWordImageView(this.activity).setImageBitmap(bitmap);

      TradeManagerActivity.getProgressBar(this.activity).setVisibility(View.GONE);
    }
  }
}
