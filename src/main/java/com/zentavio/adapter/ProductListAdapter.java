/*
 * Turns a list of BaseProductBean entries into product_list_item rows for a list widget, inflating
 * each row once and keeping its views in a ViewHolder stored as the row's tag. getView fills the
 * picture, name, prices, discount, stock state, badges and up to four promotion labels, then
 * attaches click handlers. Cart taps go through one shared listener that reads the bean back from
 * the tapped view's tag and either passes it to the AddCarCallback (in add-to-cart mode) or posts
 * it on the greenrobot EventBus. Reservation products (type "18") send the same taps to the
 * product detail screen instead. In add-to-cart mode a callback has to be set through
 * setCartListener before any cart tap, because the listener calls it directly.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.activity.CSimilarActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.ProductActivesBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;
import com.zentavio.tools.StrikethroughText;

import java.util.ArrayList;

/**
 * Description 商品列表适配器
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * Backing list read by every adapter method; it may be null, which getCount reports as an
     * empty list.
     */
    private ArrayList<BaseProductBean> products;
    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Fixed per adapter; when false every bound row has its cart button hidden, and nothing in
     * this adapter makes it visible again.
     */
    private boolean showBuyButton;
    /**
     * Chooses where a cart tap goes: true hands the bean to cartListener, false posts it on the
     * EventBus.
     */
    private boolean addToCartMode;// 加入购物车模式


    // 加入购物车监听器
    public AddCarCallback cartListener;
    /**
     * 构造方法.
     *
     */
    public ProductListAdapter(BaseActivity activity, ArrayList<BaseProductBean> products, boolean showBuyButton) {
        // Defaults addToCartMode to false, so cart taps from an adapter built this way are posted
        // on the EventBus.
        this(activity, products, showBuyButton, false);
    }

    public ProductListAdapter(BaseActivity activity, ArrayList<BaseProductBean> products, boolean showBuyButton,
                              boolean addToCartMode) {
        this.products = products;
        this.activity = activity;
        this.showBuyButton = showBuyButton;
        this.addToCartMode = addToCartMode;
        // Built once and reused for every new row inflated in getView.
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * One instance per inflated row, kept as that row's tag so a recycled row skips all the
     * findViewById lookups.
     */
    public class ViewHolder {
        ImageView productImage = null;// 商品图片
        ImageView selectTypeImage;
        TextView imageTitle;
        TextView productName = null;// 名称
        TextView priceZentavio = null;// 优购价格
        TextView priceOther = null;// 其他价格
        TextView rebatePrice = null;// 折扣
        TextView cartButton; // 加入购物车按钮
        ImageView cartImage;// 购物图片
        TextView productType; // 商品类型
        ImageView giftImage; // 有赠品时显示
        ImageView couponImage; // 显示优惠券标识
        ImageView mobileBadge; // 手机标识
        ImageView giftBadge; // 赠品标识
        ImageView overseasBadge; // 商家类型标识

        public TextView promotionTag2;
        public TextView promotionTag3;
        public TextView promotionTag4;
        View plusVipLayout;
        TextView plusVipPrice;
        public View similarLayout;// 相似商品图层
        ImageView similarButton;// 相似商品按钮
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound; the click listeners
     * capture the product, not this field.
     */
    private ViewHolder holder = null;
    @Override
    public int getCount() {
        // Treats a null list as empty so the widget can be attached before data arrives.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    /**
     * Only swaps the reference; the list widget redraws with the new data once
     * notifyDataSetChanged is called.
     */
    public void setProducts(ArrayList<BaseProductBean> products) {
        this.products = products;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id names a slot in the list rather than a particular
        // product.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder filled.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the list widget adds the returned row to the parent
            // itself.
            convertView = inflater.inflate(R.layout.product_list_item, parent, false);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_wares_list_item);
            holder.selectTypeImage = (ImageView) convertView.findViewById(R.id.img_product_select_type);
            holder.imageTitle = (TextView) convertView.findViewById(R.id.image_title);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_wares_list_product_name);
            holder.priceZentavio = (TextView) convertView.findViewById(R.id.tv_wares_list_price_zentavio);
            holder.priceOther = (TextView) convertView.findViewById(R.id.tv_wares_list_price_other);
            holder.rebatePrice = (TextView) convertView.findViewById(R.id.tv_wares_list_price_rebate);
            holder.cartButton = (TextView) convertView.findViewById(R.id.text_product_input_shopcar);
            holder.productType = (TextView) convertView.findViewById(R.id.img_product_type);
            holder.promotionTag2 = (TextView) convertView.findViewById(R.id.nine_img_tag2);
            holder.promotionTag3 = (TextView) convertView.findViewById(R.id.nine_img_tag3);
            holder.promotionTag4 = (TextView) convertView.findViewById(R.id.nine_img_tag4);
            holder.giftImage = (ImageView) convertView.findViewById(R.id.img_product_gift);
            holder.couponImage = (ImageView) convertView.findViewById(R.id.coupon);
            holder.mobileBadge = (ImageView) convertView.findViewById(R.id.shouji);
            holder.giftBadge = (ImageView) convertView.findViewById(R.id.zeng);
            holder.overseasBadge = (ImageView) convertView.findViewById(R.id.shouer);
            holder.similarLayout = convertView.findViewById(R.id.rl_simiblar_layout);
            holder.similarButton = (ImageView) convertView.findViewById(R.id.iv_simiblar_btn);
            // The tag holds the holder object itself, so the three lookups done after this line
            // still reach the stored holder.
            convertView.setTag(holder);
            holder.plusVipLayout = convertView.findViewById(R.id.layout_plusvip);
            holder.plusVipPrice = (TextView) convertView.findViewById(R.id.tv_pluspricevip);
            holder.cartImage = (ImageView) convertView.findViewById(R.id.product_input_shopcar);
        } else {
            // A recycled row keeps whatever the previous product left in its views, so every view
            // touched below has to be set on each branch or it shows stale data.
            holder = (ViewHolder) convertView.getTag();
        }

        final BaseProductBean product = products.get(position);
        // Debug output of the whole bean and its trade currency on every bind.
        DebugLog.logLongErrorAlt("product=" + product);
        DebugLog.logLongErrorAlt("product.tradecurrency=" + product.tradecurrency);
        ImageUtils.loadImage(activity, product.pic, holder.productImage);
        holder.productName.setText(product.name);
        // A plus-member price replaces the struck-through original price; for example price4Value
        // 89 shows as "¥89" in the plus layout and the original price view is hidden.
        if (product.havePlusActive) {
            holder.priceOther.setVisibility(ViewGroup.GONE);
            holder.plusVipLayout.setVisibility(ViewGroup.VISIBLE);
            holder.plusVipPrice.setText("\u00A5" + product.price4Value);
        } else {
            holder.priceOther.setVisibility(ViewGroup.VISIBLE);
            holder.plusVipLayout.setVisibility(ViewGroup.GONE);
            // Wraps the yen-prefixed original price so it renders with a strike-through, e.g.
            // price1Value 129 becomes a crossed-out "¥129".
            holder.priceOther.setText(StrikethroughText.strikethrough("\u00A5" + product.price1Value));
        }

        // price2Value is the main selling price and is shown on every row with a yen sign.
        holder.priceZentavio.setText("\u00A5" + product.price2Value);

        // The discount view shows only for a non-null, non-empty rebate string and is hidden
        // otherwise, so recycled rows do not keep an old discount.
        if (product.rebate != null && !"".equals(product.rebate)) {
            holder.rebatePrice.setText(product.rebate);
            holder.rebatePrice.setVisibility(View.VISIBLE);
        } else {
            holder.rebatePrice.setVisibility(View.GONE);
        }


        // The shared listeners read the bean from the clicked view's tag, so every row sets it.
        holder.cartButton.setTag(product);
        // Both the text button and the cart icon carry the same bean and share the same listeners.
        holder.cartImage.setTag(product);
        // 是否显示购买按钮
        if (product.number != null && !"".equals(product.number.trim()) && !"".equals(product.commodityStatus.trim())) {
            // Stock "0" wins over status: number "0" with status "1" shows 已售罄 (sold out), while
            // number "3" with status "1" shows 已下架 (off the shelf).
            if ("0".equals(product.number.trim()) || "1".equals(product.commodityStatus.trim())) {
                holder.selectTypeImage.setVisibility(View.VISIBLE);
                if ("0".equals(product.number.trim())) {
                    holder.imageTitle.setText("已售罄");
                } else {
                    holder.imageTitle.setText("已下架");
                }
                // Clearing the listeners makes taps on an unavailable product do nothing.
                holder.cartButton.setOnClickListener(null);
                holder.cartImage.setOnClickListener(null);
                holder.cartButton.setBackgroundResource(R.drawable.a_grey_small_btn_normal_img);
                holder.cartButton.setTextColor(0xff989898);
            } else {
                // Available products get the shared cart listener on both the button and the icon,
                // and the overlay and its title are cleared for a recycled row.
                holder.cartButton.setOnClickListener(cartClickListener);
                holder.cartImage.setOnClickListener(cartClickListener);
                holder.cartButton.setBackgroundResource(R.drawable.shape_rect_firstorder);
                holder.cartButton.setTextColor(Color.WHITE);
                holder.selectTypeImage.setVisibility(View.GONE);
                holder.imageTitle.setText("");
                holder.cartButton.setText("加入购物车");
            }
        } else {
            // With no stock number or no status the overlay is hidden and both cart views stop
            // reacting to taps.
            holder.selectTypeImage.setVisibility(View.GONE);
            holder.imageTitle.setText("");
            holder.cartButton.setOnClickListener(null);
            holder.cartImage.setOnClickListener(null);
        }

        // The mobile badge shows only for is4Mobile exactly "1"; null, empty or any other value
        // hides it.
        if (TextUtils.isEmpty(product.is4Mobile)) { // 为空时不显示手机标识
            holder.mobileBadge.setVisibility(ViewGroup.GONE);
        } else {
            if (product.is4Mobile.equals("1")) {
                holder.mobileBadge.setVisibility(ViewGroup.VISIBLE);
            } else {
                holder.mobileBadge.setVisibility(ViewGroup.GONE);
            }
        }
        // The gift badge shows only for isDisplayGift exactly "1".
        if (TextUtils.isEmpty(product.isDisplayGift)) { // 为空时不显示赠送标识
            holder.giftBadge.setVisibility(ViewGroup.GONE);
        } else {
            if (product.isDisplayGift.equals("1")) {
                holder.giftBadge.setVisibility(ViewGroup.VISIBLE);
            } else {
                holder.giftBadge.setVisibility(ViewGroup.GONE);
            }
        }

        if (TextUtils.isEmpty(product.merchantType)) {
            holder.overseasBadge.setVisibility(ViewGroup.GONE);
        } else {
            // Only the three merchant types KOREA, KOREA_ZF and UGG show this badge; the match is
            // case-sensitive.
            if (product.merchantType.equals("KOREA") || product.merchantType.equals("KOREA_ZF") || product.merchantType.equals("UGG")) {
                holder.overseasBadge.setVisibility(ViewGroup.VISIBLE);
            } else {
                holder.overseasBadge.setVisibility(ViewGroup.GONE);
            }
        }

        // When showBuyButton is false the cart button is hidden regardless of the stock state set
        // above.
        if (!showBuyButton) {
            holder.cartButton.setVisibility(ViewGroup.GONE);
        }

        // 是否显示优惠券标识
        holder.couponImage.setVisibility(product.isCoupon ? View.VISIBLE : View.GONE);

        // The first four entries of promotionActives fill productType and tags 2 to 4 in order;
        // missing entries pass null, so with two entries tags 3 and 4 get null.
        PromotionLabels.setActiveLabel(holder.productType, product.promotionActives != null && product.promotionActives.size() > 0 ? product.promotionActives.get(0)
                : null);
        PromotionLabels.setActiveLabel(holder.promotionTag2, product.promotionActives != null && product.promotionActives.size() > 1 ? product.promotionActives.get(1)
                : null);
        PromotionLabels.setActiveLabel(holder.promotionTag3, product.promotionActives != null && product.promotionActives.size() > 2 ? product.promotionActives.get(2)
                : null);
        PromotionLabels.setActiveLabel(holder.promotionTag4, product.promotionActives != null && product.promotionActives.size() > 3 ? product.promotionActives.get(3)
                : null);

        // Reservation products overwrite the label set just above with 预约 and take the button text
        // from activeStatus: "1" reserve now, "2" reservation full, "3" buy now, "4" purchase
        // ended; any other status leaves the text unchanged.
        if ("18".equals(product.type)) {
            holder.productType.setText("预  约");
            holder.productType.setVisibility(View.VISIBLE);
            //此处要判断是不是预售商品
            if ("1".equals(product.activeStatus)) {
                holder.cartButton.setText("立即预约");
            } else if ("2".equals(product.activeStatus)) {
                holder.cartButton.setText("预约已满");
            } else if ("3".equals(product.activeStatus)) {
                holder.cartButton.setText("立即购买");
            } else if ("4".equals(product.activeStatus)) {
                holder.cartButton.setText("购买结束");
            }
            // Replaces any cart or null listener set earlier, so even a sold-out reservation row
            // opens the detail screen on tap.
            holder.cartButton.setOnClickListener(detailClickListener);
            holder.cartImage.setOnClickListener(detailClickListener);
        }


        if (product.havegift) {
            holder.giftImage.setVisibility(View.VISIBLE);
        } else {
            holder.giftImage.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind; tapping the similar-products overlay only
        // hides it.
        holder.similarLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The host activity must be a CProductListActivity, because the cast is unconditional; the
        // overlay is dismissed there before the similar-products screen opens.
        holder.similarButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((CProductListActivity) activity).dissmissSimalabarView();
                Intent intent = new Intent(activity, CSimilarActivity.class);
                intent.putExtra("commodityNo", product.id);
                intent.putExtra("salePrice", product.price2Value);
                // This adapter always sends similartype "1"; the grid adapter sends "2" for the
                // same screen.
                intent.putExtra("similartype", "1");
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }


    /**
     * 加入购物车按钮监听
     */
    OnClickListener cartClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            BaseProductBean v_product = (BaseProductBean) v.getTag();

            // In add-to-cart mode cartListener is called without a null check, so it must have
            // been set first.
            if (addToCartMode) {
                cartListener.addcarData(v_product);
            }else{
                // Posts the bean itself as the event, so only subscribers that accept a
                // BaseProductBean receive it.
                de.greenrobot.event.EventBus.getDefault().post(v_product);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Opens CNewProductDetails for the bean in the tapped view's tag, passing its id as
     * product_id.
     */
    OnClickListener detailClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
        	final BaseProductBean bean =  (BaseProductBean) v.getTag();
			Intent intent = new Intent(activity, CNewProductDetails.class);
			intent.putExtra("product_id", bean.id);
			activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setCartListener(AddCarCallback cartListener) {
        this.cartListener = cartListener;
    }
    /**
     * Receives the product whose cart control was tapped when the adapter runs in add-to-cart
     * mode.
     */
    public interface AddCarCallback {
        /**
         * 加入购物车
         */
        public void addcarData(BaseProductBean product);
    }
}
