/*
 * Binds a list of favourite products to list rows. getView inflates or reuses a row and its
 * HolderView, then bindData fills the row from the DataBean at that position: name, struck-through
 * market price, price, a price-reduction label, sold-out overlays and a promotion label. Each
 * row's find-similar link opens CSimilarActivity for that product. The data list is the caller's
 * own list, extended by addData. buildHeaders turns base request parameters into HTTP headers.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CSimilarActivity;
import com.zentavio.fragment.CNewFavoriteFragment;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;
import com.zentavio.tools.StrikethroughText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 商品适配器
 */
public class CNewFavoriteAdapter extends BaseAdapter {

    private BaseActivity activity;

    private LayoutInflater inflater;

    public int type;

    /**
     * The same list object the caller passed in, so outside changes and addData both affect what
     * getView reads.
     */
    public List<CNewFavoriteFragment.DataBean> dataList;

    String tag = CNewFavoriteAdapter.class.getSimpleName();

    /**
     * @param activity
     *            activity
     * @param dataList
     *            收藏商品列表
     * @param type
     */
    public CNewFavoriteAdapter(BaseActivity activity,
            List<CNewFavoriteFragment.DataBean> dataList, int type) {
        this.dataList = dataList;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.type = type;
    }

    /**
     * Returns an empty string for null, otherwise the trimmed text; used for the product name.
     */
    private String trimOrEmpty(String string) {
        if (string == null) {
            return "";
        } else {
            return string.trim();
        }
    }

    /**
     * Null or exactly "0" gives an empty string, anything else its trimmed form. The "0" check
     * runs before trimming, so only the untrimmed string "0" is blanked.
     */
    private String trimOrEmptyIfZero(String string) {
        if (string == null) {
            return "";
        }else
            if("0".equals(string)){
            return "";
            }else
        {
            return string.trim();
        }
    }
    /**
     * Does not call notifyDataSetChanged; the caller must, or the list keeps its old row count.
     */
    public void addData(List<CNewFavoriteFragment.DataBean> dataList) {
        this.dataList.addAll(dataList);
    }

    /**
     * Builds one BasicHeader per entry of the base request parameters, in the map's iteration
     * order, and logs every key/value pair.
     */
    public List<Header> buildHeaders() {

        Map<String, String> params = RequestHeaders.buildBaseParams(activity);

        List<Header> httpHeaders = new ArrayList<Header>();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            httpHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
            DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "="
                    + entry.getValue() + "]");
        }

        return httpHeaders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; rows read their data from dataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Only a new row is inflated and bound to a holder; a recycled row reuses the holder kept
        // in its tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = inflater.inflate(R.layout.cnewfavorite_adapter, parent,
                    false);

            holderView.bindViews(convertView);

            convertView.setTag(holderView);

        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // bindData runs for every row, new or recycled, so it overwrites what the recycled view
        // showed before.
        holderView.bindData(position);



        return convertView;
    }

    /**
     * Holds one row's child views; created once per inflated row and stored in its tag.
     */
    class HolderView {
        private TextView productName;

        private TextView price1;

        private TextView price2;

        private TextView reductionPrice;//降价

        private TextView findOther;//找相似

        private ImageView picView;

        private TextView typeView;

        private ImageView selectTypeView;

        private TextView soldOutView;

        private HolderView() {

        }

        private void bindViews(View convertView) {
            productName = (TextView) convertView
                    .findViewById(R.id.tv_wares_list_product_name);
            price1 = (TextView) convertView
                    .findViewById(R.id.tv_wares_list_price1_name);
            price2 = (TextView) convertView
                    .findViewById(R.id.tv_wares_list_price2_name);
            reductionPrice = (TextView) convertView
                    .findViewById(R.id.reductionPrice);
            findOther = (TextView) convertView
                    .findViewById(R.id.findOther);
            picView = (ImageView) convertView.findViewById(R.id.shop_pic);
            selectTypeView = (ImageView) convertView
                    .findViewById(R.id.img_product_select_type);
            soldOutView = (TextView) convertView.findViewById(R.id.tv_shouqing);
            typeView = (TextView) convertView.findViewById(R.id.img_product_type);
        }

        private void bindData(final int position) {
            final CNewFavoriteFragment.DataBean dataBean = dataList.get(position);
            productName.setText(trimOrEmpty(dataBean.item.name));

            price1.setText(StrikethroughText.strikethrough("¥"+dataBean.item.marketprice));
            price2.setText("¥"+dataBean.item.price);
            // The reduction label is hidden but keeps its space when the value is null or "0". A
            // value of "5" shows the label with 5 inserted.
            if("".equals(trimOrEmptyIfZero(dataBean.item.reductionPrice))){
                reductionPrice.setVisibility(View.INVISIBLE);
            }else{
                reductionPrice.setVisibility(View.VISIBLE);
                reductionPrice.setText("已降"+dataBean.item.reductionPrice+"元");
            }
            // The listener is replaced on each bind so it captures the current dataBean. The
            // similar screen gets the product id, the sale price and similartype "2".
            findOther.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity,
                            CSimilarActivity.class);
                    intent.putExtra("commodityNo", dataBean.item.productid);
                    intent.putExtra("salePrice", dataBean.item.price);
                    intent.putExtra("similartype", "2");
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The placeholder is set first so a recycled row does not show the previous product's
            // picture while the new one loads.
            picView.setImageResource(R.drawable.image_loading_product);
            ImageUtils.loadImage(activity, dataBean.item.pic, picView);
            // A commodityStatus of "1" hides both overlays, while "0" and "-1" show them with
            // different texts. Any other value changes neither view, so both keep whatever the
            // recycled row last set.
            if ("1".equals(dataBean.item.commodityStatus)) {
                // 在售,不显示
                selectTypeView.setVisibility(View.GONE);
                soldOutView.setVisibility(View.GONE);
            } else if ("0".equals(dataBean.item.commodityStatus)) {
                // 售罄
                selectTypeView.setVisibility(View.VISIBLE);
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setText("已售罄");
            } else if ("-1".equals(dataBean.item.commodityStatus)) {
                selectTypeView.setVisibility(View.VISIBLE);
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setText("已下架");
            }

            // The promotion label is filled from item.type through PromotionLabels on every bind.
            PromotionLabels.setPromotionTextSpaced(typeView, dataBean.item.type);

        }

    }
}
