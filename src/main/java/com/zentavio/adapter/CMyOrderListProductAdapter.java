/*
 * Supplies product thumbnail pages to a ViewPager for one order. createItemView builds a page when
 * instantiateItem asks for it, and destroyItem removes that page again. getPageWidth sizes each
 * page as a fraction of the pager's width, so several thumbnails show side by side. Clicks go to
 * the public itemClickListener with the page's position. getItemPosition keeps existing pages when
 * the data changes.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CMyOrderListItemBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class CMyOrderListProductAdapter extends PagerAdapter {

    private Context context;

    private List<CMyOrderListItemBean.Orderdetail_productlist> products;

    public AdapterView.OnItemClickListener itemClickListener;

    public CMyOrderListProductAdapter(Context context,
            List<CMyOrderListItemBean.Orderdetail_productlist> products) {
        this.context = context;
        this.products = products;
    }

    public View createItemView(final int position) {
        View convertView = View.inflate(context,
                R.layout.cmyorderlist_product_adapter_item, null);

        View product_layout = convertView.findViewById(R.id.product_layout);

        ImageView shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
        TextView giftView = (TextView) convertView.findViewById(R.id.gift);
        TextView countView = (TextView) convertView.findViewById(R.id.count);

        View leftViewFirst = convertView.findViewById(R.id.leftFirst);
        View leftView = convertView.findViewById(R.id.left);

        // Only the first page shows the leftFirst spacer; every other page shows left instead.
        if (position == 0) {
            leftViewFirst.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
        } else {
            leftViewFirst.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
        }
        // The context is cast to BaseActivity here, so the adapter must be built with a
        // BaseActivity or this throws ClassCastException.
        ImageUtils.loadImage((BaseActivity) context, products.get(position).pic, shopPicView);

        // A quantity of exactly "1" hides the count but keeps its space; "2" shows "X2".
        if ("1".equals(products.get(position).number)) {
            // 只有1件,不用显示数量
            countView.setVisibility(View.INVISIBLE);
        } else {
            // 超过1件,才显示
            countView.setText("X" + products.get(position).number);
            countView.setVisibility(View.VISIBLE);
        }

        if ("1".equals(products.get(position).type)) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            // 不显示,用giftView代替占位,否则会使图片右移
            giftView.setVisibility(View.INVISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The listener receives a null parent and view and an id of 0, so only the
                // position identifies the product.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, null, position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A product with no productid still takes a page and its width, but that page's content is
        // hidden.
        if (null == products.get(position).productid) {
            product_layout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells ViewPager that pages never move, so notifyDataSetChanged does not rebuild pages it
        // already holds.
        return POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View convertView = createItemView(position);

        ((ViewPager) container).addView(convertView, 0);

        return convertView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Call system method to remove item.
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
        }
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public float getPageWidth(int position) {

        // With four products, pages 0 and 3 get 0.2 of the pager width and pages 1 and 2 get
        // 0.1825 each. A single product takes the first branch and gets 0.2.
        if (position == 0) // this is first elment
            return 0.2f;
        else if (position == products.size() - 1)// this is last elment
            return 0.2f;
        else
            return 0.1825f;
    }

}
