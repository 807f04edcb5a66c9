/*
 * Shows an image file in an ImageView, decoding it at a reduced sample size so that it roughly
 * fits the screen. When filePath is empty, the view leaves through onBackPressed instead.
 */
package com.dorrafen.micropay.sdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

public class MacroImagePreviewView extends BaseView {

    private ImageView imgIv;

    private String        filePath;

    protected MacroImagePreviewView(BaseActivity context) {
        super(context);
    }

    private void setImage(String filePath) {

        // 先取出原大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, which gives
        // the size before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int wRatio = 1;
        int hRatio = 1;
        int ratio = 1;

        if (options.outWidth > screenWidth) {// 如果超出指定大小，则缩小相应ratio倍
            // For example, a 3000-pixel-wide image on a 1080-pixel screen gives ceil(2.78) = 3.
            wRatio = (int) Math.ceil(options.outWidth / (double) screenWidth);
            wRatio = Math.max(wRatio, 1);// 最小比率为1
        }
        if (options.outHeight > screenHeight) {// 如果超出指定大小，则缩小相应ratio倍
            hRatio = (int) Math.ceil(options.outHeight / (double) screenHeight);
            hRatio = Math.max(hRatio, 1);// 最小比率为1
        }
        // The larger ratio wins so that both dimensions shrink enough; with wRatio 3 and hRatio 2
        // the sample size is 3.
        ratio = Math.max(wRatio, hRatio);
        options.inJustDecodeBounds = false;
        // 设置采样率
        options.inSampleSize = ratio;
        // The same options object is reused, now with inJustDecodeBounds off, so this call returns
        // real pixels.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        imgIv.setImageBitmap(bmp);
    }

    @Override
    public Object getContentViewID() {
        return ResLoader.getLayout(R.layout.activity_photoselector);
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        imgIv = (ImageView) findViewById(R.id.pull_to_refresh_tap_label);
        if (TextUtils.isEmpty(filePath)) {
            onBackPressed();
        } else {
            setImage(filePath);
        }
    }
}
