/*
 * Feeds a list widget with one image row per gift entry, reading from the list given at
 * construction. getView inflates a row only when no recycled view is offered, keeps the image view
 * in a holder stored as the view's tag, then loads the entry's gift image URL into it through
 * ImageUtils. Count and items come straight from the list, so it must not be null.
 */
package com.zentavio.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CommodityDetailBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class GiftInfoAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<CommodityDetailBean.CommodityBean.PromotionsBean.GiftInfoListBean> gifts;
    public GiftInfoAdapter(BaseActivity activity, List<CommodityDetailBean.CommodityBean.PromotionsBean.GiftInfoListBean> gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return this.gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.gifts.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Holds the row's image view so a recycled row skips the findViewById lookup.
     */
    class GiftViewHolder {
        ImageView image = null; // 赠品图片

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;

        // A null convertView means there is no row to reuse; a reused row already carries its
        // holder in its tag, set below.
        if (convertView == null) {
            convertView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.color_size_window_adapter_item, null, false);

            holder = new GiftViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // The image load runs for new and recycled rows alike, so a reused row shows this
        // position's gift rather than the one it showed before.
        CommodityDetailBean.CommodityBean.PromotionsBean.GiftInfoListBean bean = this.gifts.get(position);
        Log.i("aa", "pic" + bean.getGiftImg());
        ImageUtils.loadImage(activity, bean.getGiftImg(), holder.image);
        return convertView;
    }


}
