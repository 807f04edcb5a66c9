/*
 * Shows a user's after-sale applications as list rows. Each row has a time, name, quantity, status
 * and picture. A progress button opens AFterSalRecordsProgressActivity with the row's applyId. A
 * cancel button, shown only when the bean's cancel flag is "true", asks for confirmation and then
 * sends a GET with base headers and the applyId. The request callbacks change the same bean's
 * cancel and status fields and call notifyDataSetChanged, so getView redraws the row from the
 * updated bean. The orders list is the caller's own list, which addOrders extends.
 */
package com.zentavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.AFterSalRecordsProgressActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CMyOrderListItemBean_SaleAfter;
import com.zentavio.bean.CancelSaleApplyBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ViewPathUtils;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class CMyOrderListAdapter_SaleAfter extends BaseAdapter {

    /**
     * Host activity: supplies the inflater, starts the progress screen, anchors the confirmation
     * dialog and receives request errors.
     */
    BaseActivity activity;

    /**
     * Held by reference, not copied; addOrders and the cancel callbacks change this same list and
     * its beans.
     */
    public List<CMyOrderListItemBean_SaleAfter.OrdersListItem> orders;

    private LayoutInflater inflater;
    /**
     * Shared by every row and replaced on each confirmed cancellation, together with httpParams.
     */
    HttpUtils httpUtils = null;
    RequestParams httpParams = null;
    /**
     * Passed to onDataRequestErrorForFragment so the activity can tell which component reported
     * the error.
     */
    String tag = CMyOrderListAdapter_SaleAfter.class.getSimpleName();

    public CMyOrderListAdapter_SaleAfter(BaseActivity activity,
            List<CMyOrderListItemBean_SaleAfter.OrdersListItem> orders) {
        this.orders = orders;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Returns an empty string for null, otherwise the text with surrounding whitespace removed.
     */
    private String trimOrEmpty(String string) {
        if (string == null) {
            return "";
        } else {
            return string.trim();
        }
    }

    /**
     * Appends without notifying; the caller must call notifyDataSetChanged for the new rows to
     * appear.
     */
    public void addOrders(List<CMyOrderListItemBean_SaleAfter.OrdersListItem> orders_add) {
        this.orders.addAll(orders_add);
    }

    /**
     * Turns each entry of the base request parameters into a BasicHeader, in the map's iteration
     * order, and logs every key/value pair. The cancel request passes the result into its params.
     */
    public List<Header> buildHeaders() {

        Map<String, String> params = RequestHeaders.buildBaseParams(activity);

        List<Header> httpHeaders = new ArrayList<Header>();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            httpHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
            DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
        }

        return httpHeaders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return orders == null ? 0 : this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; rows read their data from orders.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.cmyorderlist_sale_item, null, false);

            holder = new ViewHolder();
            holder.searchButton = (Button) convertView.findViewById(R.id.search);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            holder.shopPicView = (ImageView) convertView.findViewById(R.id.shop_pic);
            holder.cancelButton = (Button) convertView.findViewById(R.id.cancle);
            holder.deleteButton = (Button) convertView.findViewById(R.id.del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CMyOrderListItemBean_SaleAfter.OrdersListItem item = orders.get(position);

        holder.timeView.setText(item.createTime);
        holder.nameView.setText(item.name);
        holder.countView.setText("X" + item.applyCount);
        holder.stateView.setText(item.status);

        ImageUtils.loadImage(activity, item.pic, holder.shopPicView);

        // Only the exact string "true" shows the cancel button. Both branches set visibility
        // because a recycled row otherwise keeps the previous row's state.
        if ("true".equals(item.cancel)) {
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }

        // A count of "1" hides the quantity; "3" shows it as "X3".
        if ("1".equals(item.applyCount)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind so they capture this position's item, not the
        // item the recycled view showed before.
        holder.searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("applyId", item.applyId);
                intent.setClass(activity, AFterSalRecordsProgressActivity.class);

                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 弹出对话
                new AlertDialog.Builder(activity).setTitle(R.string.tip_title1).setMessage("确定撤销本次售后申请吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {

                                // Records a path tag before the request; onSuccess resets it to
                                // empty values.
                                ViewPathUtils.saveTopicInfo(
                                        "A_WD_WDDD_CXJD", "", "");

                                // A new client and new params are made for every confirmation and
                                // stored in the shared fields.
                                httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());

                                httpUtils.configCurrentHttpCacheExpiry(100l);

                                httpParams = new RequestParams();
                                httpParams.z(buildHeaders());
                                // The applyId goes in the query string; the same URL with the id
                                // appended is reported to the analytics tracker before sending.
                                httpParams.addQueryStringParameter("applyId", item.applyId);
                                AnalyticsTracker.track(activity, ApiClient.cancelSaleApplyBillUrl
                                        + "?applyId=" + item.applyId, "", "");
                                httpUtils.send(HttpMethod.GET,
                                        ApiClient.cancelSaleApplyBillUrl, httpParams,
                                        new RequestCallBack<String>() {

                                            @Override
                                            public void onFailure(HttpException arg0, String arg1) {
                                                // A failed request keeps the cancel button visible
                                                // so the user can try again, then reports a generic
                                                // error to the activity with this adapter's tag.
                                                item.cancel = "true";
                                                notifyDataSetChanged();
                                                ErrorInfo error = new ErrorInfo(1);
                                                activity.onDataRequestErrorForFragment(error, tag);
                                            }

                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                                ViewPathUtils.saveTopicInfo("", "", "");

                                                String responseString = responseInfo.result
                                                        .toString().trim();
                                                CancelSaleApplyBean response;
                                                // Malformed JSON leaves response null, which falls
                                                // through to the not-cancelled branch below.
                                                try {
                                                    response = new Gson()
                                                            .fromJson(responseString,
                                                                    new TypeToken<CancelSaleApplyBean>() {
                                                                    }.getType());
                                                } catch (JsonParseException e) {
                                                    response = null;
                                                }

                                                // Only an explicit "true" success flag marks the
                                                // application cancelled: the button is hidden and
                                                // the status text is replaced with a fixed label.
                                                // Any other reply, including a null body, keeps the
                                                // button shown.
                                                if (response != null && "true"
                                                        .equals(response.getIsCancelSuc())) {
                                                    item.cancel = "false";
                                                    item.status = "作废";
                                                    notifyDataSetChanged();
                                                } else {
                                                    item.cancel = "true";
                                                    notifyDataSetChanged();
                                                }

                                            }
                                        });
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        Button searchButton = null;
        TextView timeView = null;
        TextView nameView = null;
        TextView countView = null;
        TextView stateView = null;
        ImageView shopPicView = null;
        Button cancelButton = null;
        Button deleteButton = null;
    }
}
