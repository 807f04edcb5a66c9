/*
 * Loads images into views through Glide, and converts, captures and saves bitmaps. Most load
 * methods follow one pattern: return on an empty url, rewrite a url that lacks "https", build
 * RequestOptions with placeholders, transformations or a cache setting, then start a load bound to
 * the given Activity, Fragment or Context. The variants that take an extra View reveal it from a
 * SimpleTarget once the drawable is ready. fetchBitmap feeds toBitmap's result to a
 * BitmapCallback, and saveBitmapToGallery relies on saveBitmapToFile and checks the file it
 * returns.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Receives the bitmap that fetchBitmap produces; it can be null when the loaded drawable is
     * neither a BitmapDrawable nor a NinePatchDrawable.
     */
    public interface BitmapCallback {
        void resource(Bitmap bitmap);
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly when it has one. A NinePatchDrawable is drawn
     * into a new bitmap of its intrinsic size, using ARGB_8888 unless the drawable reports OPAQUE,
     * when RGB_565 is enough because no alpha is needed. Every other drawable type, and a
     * BitmapDrawable with no bitmap, yields null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the nine-patch would paint into whatever bounds
            // it last had instead of filling the new bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 利用ScrollView生成长图
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Sums the heights of all children to get the full content height, which can exceed the
        // ScrollView's own visible height. A total of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        int height = 0;
        Bitmap bitmap = null;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            // Each child is painted white so that areas it leaves transparent come out white in
            // the ARGB bitmap; the white background stays on the children after the call returns.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Log.d("ws", "实际高度:" + height);
        Log.d("ws", " 高度:" + scrollView.getHeight());
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static void loadImageById(Activity context, int resId, ImageView imageView) {
        // There is no empty check or https rewrite here because the source is a resource id, not a
        // url.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    public static void loadImage(Activity context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(url).apply(options).into(imageView);

    }

    public static void loadImageWithTransform(Activity context, String url, ImageView imageView, int radius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }
        // Logs the final url with Log.e directly, so it appears whether or not
        // MyApplication.isDebug is set.
        Log.e("info", "loadImage6: " + url);
        RequestOptions options = new RequestOptions().transform(new CircleCropTransformation(context)).diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(url).apply(options).into(imageView);

    }


    public static void loadImageShowView(Activity context, String url, ImageView imageView, View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
        // With a SimpleTarget, Glide hands the drawable to onResourceReady instead of to an
        // ImageView, so the only effect here is making view visible once the load succeeds.
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                DebugLog.logInfo("ws", "支付弹层图片加载完成了---------------");
                view.setVisibility(View.VISIBLE);

            }
        });

    }

    public static void loadImageShowViewTransform(Activity context, String url, ImageView imageView, View view, int radius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Unlike the other url loaders, this one skips the https rewrite and loads url as given,
        // using a RoundedCornersTransformation built from the context and 5.
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(context, 5)).diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                DebugLog.logInfo("ws", "支付弹层图片加载完成了---------------");
                view.setVisibility(View.VISIBLE);

            }
        });
    }

    public static void loadImageOptionalCache(Activity context, String url, ImageView imageView, boolean data) {
        // Clearing the image first means an empty url leaves the view blank, and a reused view
        // does not keep its previous picture while the new load runs.
        imageView.setImageBitmap(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        // data only decides whether p() is added to the options; the cache setting is the same in
        // both branches.
        if (data) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().p().diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }


    public static void loadImageWithPlaceholder(Activity context, String url, boolean data, ImageView imageView, int placeholder, int error) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        if (data) {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            // The options match the other branch; only this branch adds a zero-duration cross-fade
            // through withCrossFade(0).
            Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade(0)).into(imageView);

        }

    }

    public static void loadImageWithContext(Context context, String url, ImageView imageView, boolean data) {
        imageView.setImageBitmap(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }
        if (data) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().p().diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    public static void loadImageFragment(Fragment context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(url).apply(options).into(imageView);

    }


    public static void loadImageFragmentPlaceholder(Fragment context, String url, boolean data, ImageView imageView, int placeholder, int error) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        if (data) {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade(0)).into(imageView);

        }

    }

    public static void loadBitmap(Context context, String url, ImageUtils.BitmapCallback callback) {
        fetchBitmap(context, url, callback);
    }

    public static void fetchBitmap(Context context, String url, ImageUtils.BitmapCallback callback) {
        // The url is used as given, with no empty check, rewrite or options. With a null callback
        // the load still runs but nothing is done with the result.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.resource(ImageUtils.toBitmap(resource));
                }
            }
        });
    }

    public static void loadImageActivityPlaceholder(Activity context, String url, boolean data, ImageView imageView, int placeholder, int error) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }
        if (data) {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade(0)).into(imageView);
        }

    }

    public static void loadImageShowViewAndImage(Activity context, String url, ImageView imageView, View view, int radius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }
        Log.e("info", "loadImage5: " + url);
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(context, 5)).diskCacheStrategy(DiskCacheStrategy.c);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                DebugLog.logInfo("ws", "支付弹层图片加载完成了---------------");
                view.setVisibility(View.VISIBLE);
                // Because a custom target replaces Glide's own ImageView handling, the drawable
                // has to be set on imageView by hand, after which both views are shown.
                imageView.setImageDrawable(resource);
                imageView.setVisibility(View.VISIBLE);
            }
        });


    }

    public static void loadImageContextCache(Context context, String url, ImageView imageView, boolean data) {
        imageView.setImageBitmap(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("https")) {
            url = url.replace("http", "https");
        }

        if (data) {
            // When data is true the image also goes through a CircleCropTransformation built from
            // the context; otherwise only p() and the cache setting apply.
            RequestOptions options = new RequestOptions().p().transform(new CircleCropTransformation(context)).diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().p().diskCacheStrategy(DiskCacheStrategy.c);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    public static File saveBitmapToFile(Bitmap bitmap) {
        // The directory is resolved under external storage. mkdir creates only the last path
        // level, so if the parent is missing no directory is made and opening the file then throws
        // FileNotFoundException.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "//DCIM//Camera");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dirFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // compress returns false instead of throwing when it cannot encode, so that case is
            // turned into an IOException to reach the same delete-and-print path as a write error;
            // 100 is the highest JPEG quality.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        // The File is returned even when opening or writing failed; the error is printed and the
        // file deleted, so callers can check exists() on the returned File.
        return file;
    }


    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {

        try {
            File file = saveBitmapToFile(bitmap);
            // saveBitmapToFile signals failure only by deleting the file, so exists() is the
            // check. Throwing here sends that case to the failure toast.
            if (!file.exists()) {
                throw new IOException("file not saved");
            }
            // The media-scan broadcast asks the system to index the new file so it shows up in the
            // gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "图片已保存到手机相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();

        }
    }

}
