/*
 * Holds references to the child views of a product list row, so an adapter in this package can
 * look them up once and reuse them through the row's tag. It has no behaviour of its own. Every
 * field starts as null, and any field the adapter leaves unassigned stays null.
 */
package com.zentavio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductListViewHolder {
    RelativeLayout topLayout = null;
    ImageView thumbImage = null;
    RelativeLayout bottomLayout = null;
    TextView titleText = null;
    TextView subtitleText = null;
    LinearLayout infoLayout = null;
    TextView priceText = null;
    TextView marketPriceText = null;
    TextView commentText = null;
    TextView sizeText = null;
    TextView nameText = null;
    ListView listView = null;
    ImageView imageView = null;
    TextView countText = null;
    TextView stockText = null;
    TextView brandText = null;
    TextView ratingText = null;
    TextView tagText = null;
    TextView discountText = null;
    TextView shippingText = null;
    TextView couponText = null;
    RelativeLayout extraLayout = null;
    TextView footerText = null;
    TextView footerSubText = null;
    TextView footerExtraText = null;
    TextView badgeText = null;

}
