/*
 * Handles the cart reply by parsing it into the fragment's newShopCar; if parsing fails, it turns
 * the reply into an ErrorInfo event instead. From the cart it copies totals and product groups
 * into the fragment, then redraws the list, the header, the counts and the two store rows. A
 * loading dialog is shown in onStart and dismissed on each exit of onSuccess and onFailure. isDel
 * is read for the header and then cleared.
 */
package com.zentavio.fragment;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class GetMyCarCallback extends RequestCallBack<String> {
    final AcarFragment fragment;

    GetMyCarCallback(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public void onStart() {
        ((BaseActivity)fragment.mContext).showLoadingDialog("\u8bf7\u7a0d\u540e...");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log((new StringBuilder("getMyCar-->")).append(responseInfo.a).toString());
        try {
            // If parse throws, newShopCar keeps whatever an earlier call stored, so the code below
            // renders that earlier cart. It stays null only when no call has parsed one yet.
            fragment.newShopCar = (new ShopCarParser()).parse(fragment.getActivity(), responseInfo.a);
        } catch (Exception e) {
            try {
                // When the parser fails, only a JSON reply whose response is "error" produces an
                // event; any other JSON posts nothing.
                JSONObject json = NBSJSONObjectInstrumentation.init(responseInfo.a);
                ErrorInfo errorInfo = null;
                if ("error".equals(json.optString("response"))) {
                    JSONObject error = json.optJSONObject("error");
                    // type is read from the top-level object, not from error. optString returns ""
                    // when type is missing, which selects the three-argument constructor.
                    if (json.optString("type").equals("")) {
                        errorInfo = new ErrorInfo(7, error.optString("text"), error.optBoolean("back"));
                    } else {
                        errorInfo = new ErrorInfo(7, error.optString("text"), error.optBoolean("back"), json.optString("type"));
                    }
                }
                if (errorInfo != null) {
                    EventBus.getDefault().post(errorInfo);
                }
            } catch (JSONException jsonException) {
                // The reply is not parseable JSON at all, so a generic code 2 error is posted
                // instead.
                ErrorInfo errorInfo = new ErrorInfo(2);
                EventBus.getDefault().post(errorInfo);
            }
        }
        // nothing was parsed yet, so there is no cart to show
        if (fragment.newShopCar == null) {
            ((BaseActivity)fragment.mContext).dismissLoadingDialog();
            return;
        }
        // A blank value hides the label with INVISIBLE, which keeps its space in the layout. A
        // null value leaves the label as it was.
        if (fragment.newShopCar.cny_firstOrder != null) {
            if ("".equals(fragment.newShopCar.cny_firstOrder.trim())) {
                fragment.firstOrder.setVisibility(View.INVISIBLE);
            } else {
                fragment.firstOrder.setVisibility(View.VISIBLE);
                fragment.firstOrder.setText(new StringBuilder(String.valueOf(fragment.newShopCar.cny_firstOrder.trim())).toString());
            }
        }
        fragment.nm_need_pay_price = fragment.newShopCar.normalPriceTotall;
        fragment.total = fragment.newShopCar.cny_tempSaleAmount;
        fragment.save = fragment.newShopCar.cny_subAmount;
        fragment.shopCarGroups = fragment.newShopCar.shopProductList;
        (ShopCarNumEntity.getInstance()).setNum(fragment.newShopCar.car_total_size);
        fragment.changeCarNum();
        fragment.addListValue(fragment.shopCarGroups);
        // setHeadButton still gets the current isDel value. The flag is cleared only afterwards,
        // so a later reload passes false unless something sets it again.
        fragment.setHeadButton(fragment.isDel);
        if (fragment.isDel) {
            fragment.isDel = false;
        }
        // SelectAllCheckedListener ignores check changes while isAllSelected is true. Setting it
        // before getAllCheckedStatus keeps any check change fired during this refresh from sending
        // a selectAll request.
        fragment.isAllSelected = true;
        fragment.getAllCheckedStatus();
        fragment.isShopCarForNull();
        // Both counts must be integer strings: only ker_car_size is null-checked, and a
        // non-numeric value throws NumberFormatException. For example, ker "3" with hkd "0" takes
        // the third branch, which shows the bar with only the ker row, titled with 3. A null
        // ker_car_size matches no branch and leaves the rows as they were.
        if (fragment.newShopCar.ker_car_size != null && Integer.parseInt(fragment.newShopCar.ker_car_size) == 0 && Integer.parseInt(fragment.newShopCar.hkd_car_size) == 0) {
            fragment.goto_hk_re.setVisibility(View.GONE);
        } else if (fragment.newShopCar.ker_car_size != null && Integer.parseInt(fragment.newShopCar.ker_car_size) > 0 && Integer.parseInt(fragment.newShopCar.hkd_car_size) > 0) {
            fragment.goto_hk_re.setVisibility(View.VISIBLE);
            fragment.white_line.setVisibility(View.VISIBLE);
            fragment.rl_kerProductNum.setVisibility(View.VISIBLE);
            fragment.rl_kerProductNum.setOnClickListener(fragment);
            fragment.nm_shopcar_title_text1.setText((new StringBuilder(String.valueOf(fragment.newShopCar.ker_car_size))).append("\u4ef6\u9996\u5c14\u7ad9\u5546\u54c1").toString());
            fragment.rl_ProductNum.setVisibility(View.VISIBLE);
            fragment.rl_ProductNum.setOnClickListener(fragment);
            fragment.count_hk.setText((new StringBuilder(String.valueOf(fragment.newShopCar.hkd_car_size))).append("\u4ef6\u9999\u6e2f\u76f4\u53d1\u5546\u54c1").toString());
        } else if (fragment.newShopCar.ker_car_size != null && Integer.parseInt(fragment.newShopCar.ker_car_size) > 0 && Integer.parseInt(fragment.newShopCar.hkd_car_size) == 0) {
            fragment.goto_hk_re.setVisibility(View.VISIBLE);
            fragment.white_line.setVisibility(View.GONE);
            fragment.rl_kerProductNum.setVisibility(View.VISIBLE);
            fragment.rl_kerProductNum.setOnClickListener(fragment);
            fragment.rl_ProductNum.setVisibility(View.GONE);
            fragment.nm_shopcar_title_text1.setText((new StringBuilder(String.valueOf(fragment.newShopCar.ker_car_size))).append("\u4ef6\u9996\u5c14\u7ad9\u5546\u54c1").toString());
        } else if (fragment.newShopCar.ker_car_size != null && Integer.parseInt(fragment.newShopCar.ker_car_size) == 0 && Integer.parseInt(fragment.newShopCar.hkd_car_size) > 0) {
            fragment.goto_hk_re.setVisibility(View.VISIBLE);
            fragment.white_line.setVisibility(View.GONE);
            fragment.rl_kerProductNum.setVisibility(View.GONE);
            fragment.rl_ProductNum.setVisibility(View.VISIBLE);
            fragment.rl_ProductNum.setOnClickListener(fragment);
            fragment.count_hk.setText((new StringBuilder(String.valueOf(fragment.newShopCar.hkd_car_size))).append("\u4ef6\u9999\u6e2f\u76f4\u53d1\u5546\u54c1").toString());
        }
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ((BaseActivity)fragment.mContext).dismissLoadingDialog();
        // Network failures go straight to the activity with code 1 and the "carFragment" tag,
        // unlike the parse errors above, which go through EventBus.
        ErrorInfo errorInfo = new ErrorInfo(1);
        ((BaseActivity)fragment.mContext).onDataRequestErrorForFragment(errorInfo, "carFragment");
    }
}
