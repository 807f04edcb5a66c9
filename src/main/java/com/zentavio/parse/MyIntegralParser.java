/*
 * Parses an integral response into a MyIntegralBean in three parts. Summary fields are read by
 * key, thead supplies a list of column type strings, and each integraltable row's tbody cells
 * become one IntegraltableBean. Parsing state is kept in fields, and a new bean is created on each
 * call with non-empty input.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.IntegraltableBean;
import com.zentavio.bean.MyIntegralBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralParser implements ResponseParser {
    private JSONArray currentArray;
    private JSONObject root;
    private MyIntegralBean integralBean;
    private IntegraltableBean integralTable;

    @Override
    public Object parse(Activity activity, String result) throws JSONException, AppException {
        if (result != null && !"".equals(result)) {

            root = new JSONObject(result);
            integralBean = new MyIntegralBean();

            integralBean.response = root.optString("response");

            integralBean.exchangestate = root.optString("exchangestate");
            integralBean.pagesize = root.optString("pagesize");
            integralBean.currentpage = root.optString("currentpage");
            integralBean.totalpage = root.optString("totalpage");

            integralBean.totalintegral = root.optString("totalintegral");
            integralBean.unusedintegral = root.optString("unusedintegral");

            integralBean.isMember = root.optString("isMember");

            // Each thead entry contributes its type string, in array order. For example,
            // [{"type":"a"},{"type":"b"}] gives thead [a, b].
            currentArray = root.optJSONArray("thead");
            if (currentArray != null && currentArray.length() > 0) {
                for (int i = 0; i < currentArray.length(); i++) {
                    JSONObject jsonObject = currentArray.optJSONObject(i);
                    integralBean.thead.add(jsonObject.optString("type"));
                }
            }
            // currentArray is reused for the second array once thead has been read.
            currentArray = root.optJSONArray("integraltable");
            if (currentArray != null && currentArray.length() > 0) {
                for (int i = 0; i < currentArray.length(); i++) {
                    // Each row's tbody array gives one cell per element through its table key. A
                    // row without tbody still adds an empty IntegraltableBean, so the row count
                    // matches the array length.
                    JSONArray jsonArray = currentArray.optJSONObject(i).optJSONArray("tbody");
                    integralTable = new IntegraltableBean();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(j);
                            integralTable.tbody.add(jsonObject.optString("table"));
                        }
                    }
                    integralBean.integraltable.add(integralTable);
                }
            }
        }

        // For null or empty input, the integralBean field is returned unchanged, which is null
        // until a call with content has run.
        return integralBean;
    }

}
