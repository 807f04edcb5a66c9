/*
 * Builds a SeckillActivityBean from the flash-sale activity reply, or returns null when the input
 * is null, empty, or has a response other than "skill". On a match it copies the rule text and the
 * page count, then turns each object in skill_productlist into a SeckillProductBean.
 * parserBaseBean fills the shared fields before the sale-specific fields are set.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SeckillActivityBean;
import com.zentavio.bean.SeckillProductBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeckillActivityParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String json) throws JSONException {
        SeckillActivityBean skilActBean = null;

        if (json !=null && !("".equals(json))) {

            String jsonData = json.trim();

            JSONObject jObject = new JSONObject(jsonData);

            if (jObject.has("response")
                    && jObject.optString("response").equals("skill")) {

                skilActBean = new SeckillActivityBean();

                skilActBean.listSkillRules = jObject
                        .optString("skill_ruleinfo");
                // totalpage must be present and hold integer text: opt returns null for a missing
                // key, and parseInt throws on a value such as "2.0".
                skilActBean.totalpage = Integer.parseInt(jObject
                        .opt("totalpage").toString());
                if (jObject.has("skill_productlist")) {
                    JSONArray arr = jObject.optJSONArray("skill_productlist");
                    if (null != arr) {
                        if (skilActBean.skillBeanList == null) {
                            skilActBean.skillBeanList = new ArrayList<SeckillProductBean>();
                        }
                        JSONObject item = null;
                        SeckillProductBean bean = null;
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            // Null elements are skipped; an element that is not a JSON object
                            // makes the cast throw ClassCastException.
                            item = (JSONObject)arr.opt(i);
                            if (null != item) {
                                bean = new SeckillProductBean();
                                bean.parserBaseBean(item);
                                bean.productid = item.optString("productid");
                                bean.skillid = item.optString("skillid");
                                bean.number = item.optString("number");
                                bean.startTime = item.optString("start_time");
                                // Grouping commas are removed before conversion, so "1,200"
                                // becomes 1200; an empty or missing leftsecond throws
                                // NumberFormatException.
                                bean.leftsecond = Long.valueOf(item.optString(
                                        "leftsecond").replace(",", ""));

                                skilActBean.skillBeanList.add(bean);
                            }
                        }
                    }
                }
            }
        }
        return skilActBean;
    }

}
