/*
 * Supplies one gallery cell per image URL: getCount follows the size of the URL list. getView
 * inflates an item layout with wrap-content size and keeps its ImageView, set to stretch to the
 * cell, in the view's tag for reuse. A Handler field calls notifyDataSetChanged on this adapter
 * when it receives a message whose what is 0.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zentavio.R;
import com.zentavio.activity.CTranslucentActivity;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private CTranslucentActivity activity;
    Intent intent;
    private Context context;
    private GalleryAdapter owner;
    private ArrayList<String> imageUrls;

    public GalleryAdapter(Context context, ArrayList<String> imageUrls) {
        // The context must be a CTranslucentActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (CTranslucentActivity) context;
        this.context = context;
        this.imageUrls = imageUrls;
        // The handler's anonymous class reaches this adapter through owner.
        this.owner = this;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the ImageView of the row most recently passed through getView, and is overwritten on
     * every call.
     */
    ImageView currentImage;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_prodetail, null);
            // The view is inflated with no parent and so has no layout params of its own;
            // wrap-content params of the Gallery type are attached here.
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            currentImage = (ImageView) convertView
                    .findViewById(R.id.gallery_image);
            currentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(currentImage);
        } else {
            currentImage = (ImageView) convertView.getTag();

        }

        return convertView;
    }
    /**
     * A message with what 0 refreshes the adapter; other values only reach the base handler. Any
     * exception thrown while handling is caught and dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    owner.notifyDataSetChanged();

                }
                super.handleMessage(msg);
            } catch (Exception e) {

            }
        }
    };
}
