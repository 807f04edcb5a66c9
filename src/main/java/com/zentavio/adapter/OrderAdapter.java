/*
 * Drives an expandable list of an order. Each group is one OrderDetailBean (a suborder) and its
 * children are the product entries in its shopCarProductBeans. Group views show the suborder id.
 * Child views show each product's merchant, colour, size, prices, image, count and promotion
 * label. When the product's saleIn flag is "1", child views also show a button that opens
 * CChooseAfterSaleActivity with the identifiers it needs. Both view kinds share one holder field,
 * and each recycled view's tag restores the matching holder before binding.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CChooseAfterSaleActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.OrderDetailBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;

import java.util.List;

/**
 * Group and child positions index directly into orderDetails and shopCarProductBeans. Both lists
 * must stay unchanged while the list is showing.
 */
public class OrderAdapter extends BaseExpandableListAdapter {
    View parentView;
    View itemView;
    String lastSuborderId;
    boolean isFirst = true;
    int position = 0;
    /**
     * Held by reference, so changes the caller makes to this list appear in the next bind.
     */
    private List<OrderDetailBean> orderDetails;
    private BaseActivity activity;

    public OrderAdapter(List<OrderDetailBean> orderDetails, BaseActivity activity) {
        this.orderDetails = orderDetails;
        this.activity = activity;
    }

    private boolean isSelectableChild(int groupPosition, int childPosition) {
        if (childPosition < orderDetails.size()) {
            return ((groupPosition == 0 + orderDetails.get(childPosition).shopCarProductBeans.size() + childPosition
                    + 1) || (groupPosition == 0));
        }
        return false;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取子类的总数
     */
    public int getTotalChildCount() {
        // Counts products across every suborder. An empty order gives 0.
        int count = 0;
        for (int i = 0; i < orderDetails.size(); i++) {
            count += orderDetails.get(i).shopCarProductBeans.size();
        }
        return count;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if either index is out of range. The list view only asks within getGroupCount and
        // getChildrenCount.
        return orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group. Children in different groups share ids 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The child layout is inflated with parent as its layout root but not attached, so its
        // layout parameters fit the expandable list.
        if (convertView == null) {
            holder = new ProductListViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.shopcar_list_item_1_new2, parent, false);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout1);
            holder.stockText = (TextView) convertView.findViewById(R.id.product_count_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_thumbnail);
            holder.countText = (TextView) convertView.findViewById(R.id.product_name);
            holder.brandText = (TextView) convertView.findViewById(R.id.text_shop_size_value);
            holder.ratingText = (TextView) convertView.findViewById(R.id.text_shop_color_value);
            holder.tagText = (TextView) convertView.findViewById(R.id.text_shopcar_item_price1_name);
            holder.discountText = (TextView) convertView.findViewById(R.id.text_shopcar_item_price1_value);
            holder.shippingText = (TextView) convertView.findViewById(R.id.text_shopcar_item_price2_name);
            holder.couponText = (TextView) convertView.findViewById(R.id.text_shopcar_item_price2_value);
            holder.footerExtraText = (TextView) convertView.findViewById(R.id.dianfrom);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.img_product_type);
            holder.badgeText = (TextView) convertView.findViewById(R.id.tv_apply_aftersale);
            convertView.setTag(holder);
        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }
        // Every field is set again on each bind because recycled child views keep the previous
        // product's text.
        holder.footerExtraText.setText("商家：" + orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).getMerchant());
        DebugLog.logLongErrorAlt("订单号==" + orderDetails.get(groupPosition).suborderid);
        holder.ratingText.setText("颜色:" + orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).getColor());
        holder.countText.setText(orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).name);
        holder.brandText.setText("尺码:" + orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).size);
        holder.tagText.setText("");
        // Prefixes the price with the yuan sign (U+00A5) and leaves tagText blank, so only the
        // second price line has a label.
        holder.discountText.setText("\u00a5" + orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).price1Value);
        holder.shippingText.setText(orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).price2Name + "：");
        holder.couponText.setText(orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).price2Value);
        ImageUtils.loadImageWithPlaceholder(activity, orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).pic, true, holder.imageView, R.drawable.image_loading_product,
                R.drawable.image_error_product);
        // number is read through BaseProductBean, so the product entries must be instances of that
        // type or this cast fails.
        holder.stockText.setText(((BaseProductBean) orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition)).number);
        PromotionLabels.setPromotionTextSpaced(holder.subtitleText, orderDetails.get(groupPosition).shopCarProductBeans.get(childPosition).activityType);
        // Only an exact "1" shows the after-sale button. Any other value, including null, hides
        // it.
        if ("1".equals(orderDetails.get(groupPosition).getShopCarProductBeans().get(childPosition).saleIn)) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Values are read when the button is clicked, using the captured positions, so
                    // they reflect the list contents at that moment.
                    String orderDetailId = orderDetails.get(groupPosition).getShopCarProductBeans().get(childPosition).orderDetailId;
                    String goodsType = orderDetails.get(groupPosition).getShopCarProductBeans().get(childPosition).goodsType;
                    String warehouseCode = orderDetails.get(groupPosition).getWarehouseCode();
                    String subOrderNo = orderDetails.get(groupPosition).getSuborderid();
                    String productNo = orderDetails.get(groupPosition).getShopCarProductBeans().get(childPosition).productid;
                    String activeId = orderDetails.get(groupPosition).getShopCarProductBeans().get(childPosition).activeId;

                    // The extras names are the keys the after-sale screen receives. Renaming any
                    // of them breaks that hand-off.
                    Intent intent = new Intent();
                    intent.setClass(activity, CChooseAfterSaleActivity.class);
                    intent.putExtra("orderDetailId", orderDetailId);
                    intent.putExtra("goodsType", goodsType);
                    intent.putExtra("warehouseCode", warehouseCode);
                    intent.putExtra("subOrderNo", subOrderNo);
                    intent.putExtra("productNo", productNo);
                    intent.putExtra("activeId",activeId);
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Hiding is required because a recycled view may carry a visible button and listener
            // from another product.
            holder.badgeText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orderDetails.get(groupPosition).shopCarProductBeans.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderDetails.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orderDetails.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Shared between getGroupView and getChildView and overwritten by whichever bound last. Use it
     * only inside the method that just assigned it.
     */
    ProductListViewHolder holder = null;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ProductListViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.orderitem, parent, false);
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.suborderid_layout);
            holder.priceText = (TextView) convertView.findViewById(R.id.suborderid_textkey);
            holder.marketPriceText = (TextView) convertView.findViewById(R.id.suborderid_textvalue);
            holder.nameText = (TextView) convertView.findViewById(R.id.orderstatus_serch);
            // Wraps the layout's preset text in an underline tag once, at inflation. Doing this on
            // every bind would re-wrap text that is already styled.
            holder.nameText.setText(Html.fromHtml("<u>" + holder.nameText.getText().toString() + "</u>"));
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.search_more_arrow);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.search_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }
        // Records the id of the most recently bound group, which depends on the order the list
        // draws rows, not on which group the user picked.
        String str = orderDetails.get(groupPosition).suborderid;
        this.lastSuborderId = str;
        holder.marketPriceText.setText(str);
        holder.infoLayout.setVisibility(View.VISIBLE);

        return convertView;
    }
}
