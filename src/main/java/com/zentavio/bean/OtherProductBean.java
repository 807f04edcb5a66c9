/*
 * Fills a serializable product record from a JSON object. parserOtherProductBean copies four
 * string keys into fields and calls addNameValueBean to turn each of the nested price, price1 and
 * price2 objects into a NameValueBean. It writes into the instance it is called on and returns
 * that instance, so the usual call is new OtherProductBean().parserOtherProductBean(json).
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherProductBean implements Serializable {
   
  
    private static final long serialVersionUID = 1L;

    public String name;//搭配商品的名字

    public String color_pic;//颜色图

    public String imgurl;//图片地址

    public String productid;

    public NameValueBean price;  //有两个，一个为商场价，一个为本站售价
    public NameValueBean price1;
    public NameValueBean price2;

    /**
     * Logs and returns null when the input is null; otherwise returns this. optString gives an
     * empty string for a missing key, so absent text fields become "" rather than null. The
     * productname key feeds name and the color key feeds color_pic, and a second call overwrites
     * all seven fields.
     */
    public OtherProductBean parserOtherProductBean(JSONObject jsonObject) throws JSONException{
        if(jsonObject==null){
            DebugLog.logLongErrorAlt(getClass()+" JSONObject is null");
            return null;
        }
        name = jsonObject.optString("productname");
        color_pic = jsonObject.optString("color");
        productid = jsonObject.optString("productid");
        imgurl = jsonObject.optString("imgurl");
        String [] keyNames= {"name","value"};
        price = addNameValueBean(jsonObject,"price",keyNames);
        price1 = addNameValueBean(jsonObject,"price1",keyNames);
        price2 = addNameValueBean(jsonObject,"price2",keyNames);
        return this;
    }
    /**
     * Returns null when keyNmae is missing or is not a JSON object; otherwise copies keyNames[0]
     * into name and keyNames[1] into value. Example: {"price":{"name":"A","value":"9"}} gives
     * price.name "A" and price.value "9", while a missing price2 leaves price2 null.
     */
    private NameValueBean addNameValueBean(JSONObject jsonObject,String keyNmae,String [] keyNames){
        JSONObject object =null;
        NameValueBean bean = null;
        if(jsonObject.optJSONObject(keyNmae)!=null){
             object = jsonObject.optJSONObject(keyNmae);
            bean = new NameValueBean();
            bean.name = object.optString(keyNames[0]);
            bean.value = object.optString(keyNames[1]);
        }
        return bean;
    }

    public String getColor_pic() {
        return color_pic;
    }

    public void setColor_pic(String color_pic) {
        this.color_pic = color_pic;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NameValueBean getPrice() {
        return price;
    }

    public void setPrice(NameValueBean price) {
        this.price = price;
    }

    public NameValueBean getPrice1() {
        return price1;
    }

    public void setPrice1(NameValueBean price1) {
        this.price1 = price1;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public NameValueBean getPrice2() {
        return price2;
    }

    public void setPrice2(NameValueBean price2) {
        this.price2 = price2;
    }
}
