/*
 * Turns a list of BaseProductBean entries into item_productlist_gridview cells for a grid, reusing
 * cells through a ProductHolder stored as the cell's tag. A type "100" product at position 0 is
 * drawn as an ad picture only. Every other cell fills its body with the picture, prices, discount,
 * corner mark, badges, stock state and up to four promotion labels, and wires the similar-products
 * overlay. Even and odd positions show different alternate labels. setProducts has to be called
 * before the grid asks for its count, because getCount reads the list without a null check.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CBrandActivity;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.activity.CSimilarActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;

import java.util.ArrayList;

/**
 * Description 商品列表适配器
 */
public class ProductListBigAdapter extends BaseAdapter {

    /**
     * Stays null until setProducts is called; getCount and getView read it directly.
     */
    private ArrayList<BaseProductBean> products;
    private BaseActivity activity;

    /**
     * 构造方法.
     *
     */
    public ProductListBigAdapter(BaseActivity activity) {

        // Only the host activity is stored; the inflater is taken from it each time a new cell is
        // inflated.
        this.activity = activity;

    }

    /**
     * Returns the same list the adapter reads, so changes made through it show once the grid is
     * notified.
     */
    public ArrayList<BaseProductBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<BaseProductBean> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id names a grid slot rather than a product.
        return position;
    }


    /**
     * Caches one cell's views; a holder is created per inflated cell and stored as its tag.
     */
    class ProductHolder {
        private ImageView adImage;
        public View adLayout;
        private LinearLayout body;
        public ImageView mainImage;
        public TextView promotionTag1;
        public TextView promotionTag2;
        public TextView promotionTag3;
        public TextView promotionTag4;
        public TextView extraText;
        public TextView productName;
        public TextView productPrice;
        public TextView originalPrice;
        public TextView rebatePrice;
        public ImageView mobileBadge; // 手机标识
        public ImageView giftBadge; // 赠品标识
        public ImageView couponBadge; // 优惠券标识
        public ImageView overseasBadge; // 商家类型标识
        public ImageView stateIcon;
        public TextView stateText;
        public TextView altLabelOne;
        public TextView altLabelTwo;
        public ImageView markBg;
        public TextView markText;
        public RelativeLayout markLayout;
        public View similarLayout;// 相似商品图层
        public ImageView similarButton;// 相似商品按钮
        View plusVipLayout;
        TextView plusVipPrice;
    }

    /**
     * Reassigned on every getView call to the holder of the cell being bound.
     */
    private ProductHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_productlist_gridview, null);
            holder = new ProductHolder();
            holder.adImage = (ImageView) convertView.findViewById(R.id.imageView_ad);
            holder.adLayout = convertView.findViewById(R.id.rl_ad_layout);
            holder.body = (LinearLayout) convertView.findViewById(R.id.body);
            holder.mainImage = (ImageView) convertView.findViewById(R.id.imageView);

            holder.promotionTag1 = (TextView) convertView.findViewById(R.id.nine_img_tag);
            holder.promotionTag2 = (TextView) convertView.findViewById(R.id.nine_img_tag2);
            holder.promotionTag3 = (TextView) convertView.findViewById(R.id.nine_img_tag3);
            holder.promotionTag4 = (TextView) convertView.findViewById(R.id.nine_img_tag4);

            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.mobileBadge = (ImageView) convertView.findViewById(R.id.shouji);
            holder.giftBadge = (ImageView) convertView.findViewById(R.id.zeng);
            holder.couponBadge = (ImageView) convertView.findViewById(R.id.coupon);
            holder.overseasBadge = (ImageView) convertView.findViewById(R.id.shouer);

            holder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state);
            holder.stateText = (TextView) convertView.findViewById(R.id.dir_state);
            holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.product_price2);
            holder.rebatePrice = (TextView) convertView.findViewById(R.id.product_rebate); // 加入打折券显示
            holder.markLayout = (RelativeLayout) convertView.findViewById(R.id.mark_layout);
            holder.markBg = (ImageView) convertView.findViewById(R.id.mark_bg);
            holder.markText = (TextView) convertView.findViewById(R.id.mark_text);

            holder.altLabelOne = (TextView) convertView.findViewById(R.id.text1);
            holder.altLabelTwo = (TextView) convertView.findViewById(R.id.text2);
            holder.similarLayout = convertView.findViewById(R.id.rl_simiblargrid_layout);
            holder.similarButton = (ImageView) convertView.findViewById(R.id.iv_simiblargrid_btn);

            // The scale type is set once at inflation and carries over to every reuse of the cell.
            holder.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            holder.plusVipLayout = convertView.findViewById(R.id.layout_plusvip);
            holder.plusVipPrice = (TextView) convertView.findViewById(R.id.tv_pluspricevip);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
            // Clears the recycled picture so the previous product's image does not show while the
            // new one loads.
            holder.mainImage.setImageBitmap(null);
        }

        // Even positions show text1 and odd positions text2; for example position 3 shows
        // altLabelTwo.
        if (position % 2 == 0) {
            holder.altLabelOne.setVisibility(View.VISIBLE);
            holder.altLabelTwo.setVisibility(View.GONE);
        } else {
            holder.altLabelOne.setVisibility(View.GONE);
            holder.altLabelTwo.setVisibility(View.VISIBLE);
        }

        final BaseProductBean product = products.get(position);
        // The ad layout is used only when the type "100" product sits at position 0; the same type
        // at position 5 is drawn as a normal product body.
        if ("100".equals(product.type) && position == 0) { // 广告形式的商品
            ImageUtils.loadImage(activity, product.pic, holder.adImage);
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.body.setVisibility(View.GONE);
        } else {
            holder.adLayout.setVisibility(View.GONE);
            holder.body.setVisibility(View.VISIBLE);
            // 是否显示优惠券标识
            holder.couponBadge.setVisibility(product.isCoupon ? View.VISIBLE : View.GONE);

            // 设置营销标识属性适配多标签
            PromotionLabels.setActiveLabel(holder.promotionTag1,
                    product.promotionActives != null && product.promotionActives.size() > 0 ? product.promotionActives.get(0) : null);
            PromotionLabels.setActiveLabel(holder.promotionTag2,
                    product.promotionActives != null && product.promotionActives.size() > 1 ? product.promotionActives.get(1) : null);
            PromotionLabels.setActiveLabel(holder.promotionTag3,
                    product.promotionActives != null && product.promotionActives.size() > 2 ? product.promotionActives.get(2) : null);
            PromotionLabels.setActiveLabel(holder.promotionTag4,
                    product.promotionActives != null && product.promotionActives.size() > 3 ? product.promotionActives.get(3) : null);

            // 商品角标
            if (product.commodityMark != null && !TextUtils.isEmpty(product.commodityMark.commodityMarkPic)) {
                holder.markLayout.setVisibility(View.VISIBLE);
                holder.markText.setText(product.commodityMark.annMarkText == null ? "" : product.commodityMark.annMarkText.trim());
                ImageUtils.loadImage(activity, product.commodityMark.commodityMarkPic, holder.markBg);
            } else {
                holder.markLayout.setVisibility(View.GONE);
            }

            // A plus-member price replaces the original price; price4Value 89 shows as "¥89" and
            // the original price view is hidden.
            if (product.havePlusActive) {
                holder.originalPrice.setVisibility(ViewGroup.GONE);
                holder.plusVipLayout.setVisibility(ViewGroup.VISIBLE);
                holder.plusVipPrice.setText("\u00A5" + product.price4Value);
            } else {
                holder.originalPrice.setVisibility(ViewGroup.VISIBLE);
                holder.plusVipLayout.setVisibility(ViewGroup.GONE);
                holder.originalPrice.setText("\u00A5" + product.price1Value);
                // The strike-through flag is set on the view's paint and stays on when the cell is
                // reused.
                holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // price2Value is the main selling price on every product cell, prefixed with a yen
            // sign.
            holder.productPrice.setText("\u00A5" + product.price2Value);
            // 加入打折显示
            if (product.rebate != null && !"".equals(product.rebate)) {
                holder.rebatePrice.setText(product.rebate);
                holder.rebatePrice.setVisibility(View.VISIBLE);
            } else {
                holder.rebatePrice.setVisibility(View.GONE);
            }

            // Badge table: both "1" shows both badges; both "" or both "0" shows none; only
            // is4Mobile "1" shows the mobile badge. Every other mix shows the gift badge, for
            // example "0" with "". A null isDisplayGift with is4Mobile "1" shows the mobile badge only.
            if ("1".equals(product.is4Mobile) && "1".equals(product.isDisplayGift)) {
                holder.productName.setText(product.name);
                holder.mobileBadge.setVisibility(ViewGroup.VISIBLE);
                holder.giftBadge.setVisibility(ViewGroup.VISIBLE);
                holder.mobileBadge.setBackgroundResource(R.drawable.shouji);
            } else if ("".equals(product.is4Mobile) && "".equals(product.isDisplayGift) || "0".equals(product.is4Mobile)
                    && "0".equals(product.isDisplayGift)) {
                holder.productName.setText(product.name);
                holder.mobileBadge.setVisibility(ViewGroup.GONE);
                holder.giftBadge.setVisibility(ViewGroup.GONE);
            } else if ("1".equals(product.is4Mobile)) {
                holder.mobileBadge.setBackgroundResource(R.drawable.shouji);
                holder.giftBadge.setVisibility(ViewGroup.GONE);
                holder.mobileBadge.setVisibility(ViewGroup.VISIBLE);
                holder.productName.setText(product.name);
            } else {
                holder.mobileBadge.setVisibility(ViewGroup.GONE);
                holder.giftBadge.setVisibility(ViewGroup.VISIBLE);
                holder.productName.setText(product.name);
            }

            // The values are compared untrimmed: number "0" shows 已售罄 (sold out), number "5" with
            // status "1" shows 已下架 (off the shelf), and number " 0 " with status "2" falls through
            // and hides the state icon, as do null values.
            if ("".equals(product.number) || "".equals(product.commodityStatus)) {
                // 库存或状态为空时不改变状态显示
            } else if ("0".equals(product.number) || "1".equals(product.commodityStatus)) {
                holder.stateIcon.setVisibility(ViewGroup.VISIBLE);
                // The null check guards the trim for the status "1" case, where number may be
                // null; stock "0" still wins over status.
                if (product.number != null && "0".equals(product.number.trim())) {
                    holder.stateText.setText("已售罄");
                } else {
                    holder.stateText.setText("已下架");
                }
            } else {
                holder.stateIcon.setVisibility(ViewGroup.GONE);
                holder.stateText.setText("");
            }

            // Only the merchant types KOREA, KOREA_ZF and UGG show this badge, compared
            // case-sensitively.
            if (TextUtils.isEmpty(product.merchantType)) {
                holder.overseasBadge.setVisibility(ViewGroup.GONE);
            } else {
                if (product.merchantType.equals("KOREA") || product.merchantType.equals("KOREA_ZF") || product.merchantType.equals("UGG")) {
                    holder.overseasBadge.setVisibility(ViewGroup.VISIBLE);
                } else {
                    holder.overseasBadge.setVisibility(ViewGroup.GONE);
                }
            }

            // 加载商品图片
            ImageUtils.loadImage(activity, product.pic, holder.mainImage);
            // A new listener is attached on every bind; tapping the overlay only hides it.
            holder.similarLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.similarButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Ad-type products carry no similar-products data, so the tap is only tracked
                    // and nothing opens.
                    if ("100".equals(product.type)) { // 广告上没有相似商品信息
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Hosts other than CBrandActivity are cast to CProductListActivity, so the
                    // grid must live in one of those two activities.
                    if (activity instanceof CBrandActivity) {
                        ((CBrandActivity) activity).dissmissSimalabarView();
                    } else {
                        ((CProductListActivity) activity).dissmissSimalabarView();
                    }
                    Intent intent = new Intent(activity, CSimilarActivity.class);
                    intent.putExtra("commodityNo", product.id);
                    intent.putExtra("salePrice", product.price2Value);
                    // The grid always sends similartype "2"; the list adapter sends "1" to the
                    // same screen.
                    intent.putExtra("similartype", "2");
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }
}
