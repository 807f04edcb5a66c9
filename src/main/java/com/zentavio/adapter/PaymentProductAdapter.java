/*
 * Shows the products of an order being paid for, one row per cart product bean, with promotion
 * label, merchant, thumbnail, name, price, quantity, size and colour. getView fills rows recycled
 * through a holder in the view's tag and arranges quantity and tax rate across two text views
 * according to the bean's tax flag. The product list given at construction is read directly, so it
 * must not be null.
 */
package com.zentavio.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;

import java.util.List;

public class PaymentProductAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<ShopCarProductBean> products;

    public PaymentProductAdapter(BaseActivity activity, List<ShopCarProductBean> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Caches the row's views; countEdit shows either the quantity or the tax rate, and countEdit2
     * shows the quantity only when the tax rate takes countEdit.
     */
    class ProductViewHolder {
        ImageView thumbnail = null; // 商品缩略图
        TextView productType = null;

        TextView merchantName = null; // 商家名称标签
        TextView productName = null; // 商品名称标签
        TextView countEdit = null; // 商品数量标签
        TextView sizeValue = null; // 商品尺寸
        TextView colorValue = null; // 商品颜色
        TextView priceValue = null; // 商品价格2
        TextView countEdit2 = null; // 商品数量2
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;

        if (convertView == null) {
            // Only a fresh row is inflated; the cast requires the layout's root to be a
            // RelativeLayout.
            convertView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.pament_new_produt_item, null, false);

            holder = new ProductViewHolder();

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.product_thumbnail);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.countEdit = (TextView) convertView.findViewById(R.id.product_count_edit);
            holder.countEdit2 = (TextView) convertView.findViewById(R.id.product_count_edit_2);
            holder.sizeValue = (TextView) convertView.findViewById(R.id.text_shop_size_value);
            holder.colorValue = (TextView) convertView.findViewById(R.id.text_shop_color_value);
            holder.priceValue = (TextView) convertView.findViewById(R.id.text_shopcar_item_price2_value);
            holder.productType = (TextView) convertView.findViewById(R.id.img_product_type);
            holder.merchantName = (TextView) convertView.findViewById(R.id.productfrom);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        ShopCarProductBean singleProduct = this.products.get(position);
        // The label text for this product is chosen by PromotionLabels from the product's
        // activityType.
        PromotionLabels.setPromotionTextSpaced(holder.productType, singleProduct.activityType);
        // merchant must be non-null here, since it is trimmed without a check.
        holder.merchantName.setText(singleProduct.merchant.trim());
        ImageUtils.loadImageWithPlaceholder(activity, singleProduct.pic, false, holder.thumbnail, R.drawable.image_loading_product, R.drawable.image_error_product);
        holder.productName.setText(singleProduct.name);
        // The price is shown as the bean holds it, with only the currency sign prefixed and no
        // number formatting.
        holder.priceValue.setText("¥" + singleProduct.price2Value);

        // 展示税率
        if (singleProduct.IsShowTaxRate) {
            holder.countEdit2.setVisibility(View.VISIBLE);
            holder.countEdit2.setText("x " + singleProduct.number);
            holder.countEdit.setVisibility(View.VISIBLE);
            holder.countEdit.setText("税率" + singleProduct.taxRate);
            // The text colour is set in both branches because a recycled row may come from the
            // other branch with the other colour.
            holder.countEdit.setTextColor(Color.parseColor("#999999"));

        } else {
            holder.countEdit.setVisibility(View.VISIBLE);
            holder.countEdit.setText("x " + singleProduct.number);
            holder.countEdit.setTextColor(Color.parseColor("#666666"));

            // Hiding countEdit2 here clears a quantity left over from a recycled taxed row.
            holder.countEdit2.setVisibility(View.GONE);
        }

        // Size and colour are set for every row, whichever tax branch ran.
        holder.sizeValue.setText(singleProduct.size);
        holder.colorValue.setText(singleProduct.color);
        return convertView;
    }
}
