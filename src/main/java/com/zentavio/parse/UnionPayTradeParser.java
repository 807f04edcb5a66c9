/*
 * Writes a trade response into the UnionPayTradeBean that getInstatnce returns for the activity,
 * then returns that bean. The data comes from the paytrade object, its nested price object, and an
 * optional red_envelope_share object.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UnionPayTradeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayTradeParser implements ResponseParser {
    /**
     * Set on each parse to the bean being filled.
     */
    UnionPayTradeBean tradeBean;
    @Override
    public Object parse(Activity activity, String content) throws JSONException, AppException {
        tradeBean = UnionPayTradeBean.getInstatnce(activity);
        JSONObject jsonObject = new JSONObject(content);
        JSONObject optJSONObject = jsonObject.optJSONObject("paytrade");
        tradeBean.info = optJSONObject.optString("info");
        tradeBean.payway = optJSONObject.optString("payway");
        tradeBean.orderid = optJSONObject.optString("orderid");
        JSONObject opt = optJSONObject.optJSONObject("price");
        tradeBean.name = opt.optString("name");
        tradeBean.value = opt.optString("value");
        // orderstatus is stored in the time field.
        tradeBean.time = optJSONObject.optString("orderstatus");
        tradeBean.ispay = optJSONObject.optString("ispay");
        tradeBean.nopaynum = optJSONObject.optString("nopaynum");
        tradeBean.msg = optJSONObject.optString("msg");

        JSONObject redbag = jsonObject.optJSONObject("red_envelope_share");
        // The red-packet fields are written only when red_envelope_share is present; otherwise
        // they stay as the bean already holds them.
        if (redbag != null) {
            tradeBean.redbag_is_show = redbag.optString("is_show");
            tradeBean.redbag_img_url = redbag.optString("img_url");
        }
        return tradeBean;
    }

}
