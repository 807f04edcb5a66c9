/*
 * Parses the home-screen response into a HomeBean, but only when response equals home; other
 * responses and null or empty input return null. Each top-level section is read only if it is
 * present. getListFromJson maps the banners, class list, hot list and topics. getHomePlateFromJson
 * maps the homeview plates and calls getHomePlateDetails for each plate's items.
 * getHomeShakeFromJson maps the shake section. Absent sections leave the matching HomeBean field
 * at its default.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.HomeBean;
import com.zentavio.bean.HomePlateBean;
import com.zentavio.bean.HomeShakeBean;
import com.zentavio.bean.HomeShowBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的解析类
 * 
 *
 */
public class HomeParser implements ResponseParser 
{

	@Override
	public Object parse(Activity ay,String json) throws JSONException {
		
		HomeBean homeBean = null;
		if(null != json && !"".equals(json))
		{		
			String str = json.trim();
			JSONObject rootJO = new JSONObject(str);	
			
			if (rootJO.optString("response").equals("home")) {
				
				homeBean = new HomeBean();
				if(rootJO.has("home_info"))
				{
					homeBean.logo = rootJO.optJSONObject("home_info").optString("logo");
				}
				if(rootJO.has("home_banner"))
				{
					// has() is true even when the value is not an array; optJSONArray then returns
					// null and the helper stores null.
					homeBean.homeBannerList = getListFromJson(rootJO.optJSONArray("home_banner"));
				}
				if(rootJO.has("home_classlist"))
				{
					homeBean.homeClasslist = getListFromJson(rootJO.optJSONArray("home_classlist"));
				}
				if(rootJO.has("home_hotlist"))
				{
					homeBean.homeHotspotList = getListFromJson(rootJO.optJSONArray("home_hotlist"));
				}
				// Keys are matched case-sensitively, so Home_topic must arrive with that capital
				// H.
				if (rootJO.has("Home_topic")) 
				{
					homeBean.homeTopic = getListFromJson(rootJO.optJSONArray("Home_topic"));
				}
				if(rootJO.has("homeview"))
				{
					homeBean.homePlate = getHomePlateFromJson(rootJO.optJSONArray("homeview"));
				}
				if(rootJO.has("shake"))
				{
					// A shake value that is not an object still produces an empty HomeShakeBean,
					// because getHomeShakeFromJson handles null.
					homeBean.homeShakeBean = getHomeShakeFromJson(rootJO.optJSONObject("shake"));
				}
			} 
		}
		
		return homeBean;
	}
	/**
	 * 把jsonArray中的元素包装成HomeShowBean的list返回
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<HomeShowBean> getListFromJson(JSONArray jsonArray)
	{
		ArrayList<HomeShowBean> list = null;
		// Null input returns null rather than an empty list, while an empty array gives an empty
		// list.
		if(null == jsonArray)
			return null;
		list = new ArrayList<HomeShowBean>();
		
		int len = jsonArray.length();
		for (int i= 0;i<len;i++) 
		{
			// The cast requires every element to be a JSON object. Each element becomes one
			// HomeShowBean filled by optString, so absent fields become empty strings.
			JSONObject jsonOb = (JSONObject)jsonArray.opt(i);
			if(null != jsonOb)
			{
				HomeShowBean bean = new HomeShowBean();
				bean.id = jsonOb.optString("id");
				bean.title = jsonOb.optString("title");
				bean.type = jsonOb.optString("type");
				bean.type_argu = jsonOb.optString("type_argu");
				bean.pic = jsonOb.optString("pic");
				list.add(bean);
			}
		}
		return list;
	}
	/**
	 * 取得首页传回的homeview 板块对象
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<HomePlateBean> getHomePlateFromJson(JSONArray jsonArray)
	{
		ArrayList<HomePlateBean> list = null;
		if(null == jsonArray)
			return null;
		list = new ArrayList<HomePlateBean>();
		
		int len = jsonArray.length();
		for (int i= 0;i<len;i++) 
		{
			JSONObject jsonOb =(JSONObject) jsonArray.opt(i);
			if(null != jsonOb)
			{
				HomePlateBean bean = new HomePlateBean();
				// Unlike getListFromJson, fields here are set only when their key exists, so
				// absent keys keep HomePlateBean's own defaults rather than becoming empty
				// strings.
				if(jsonOb.has("home_title"))
				{
					bean.homeTitle = jsonOb.optString("home_title");
				}
				if(jsonOb.has("home_style"))
				{
					bean.homeStyle = jsonOb.optString("home_style");
				}
				if(jsonOb.has("home_details"))
				{
					// Nested details reuse HomeShowBean, but getHomePlateDetails reads a different
					// set of keys, such as subtitle, subject_desc, image and enable.
					bean.homeDetails = getHomePlateDetails(jsonOb.optJSONArray("home_details"));
				}		
				list.add(bean);
			}
		}
		return list;
	}
	/**
	 * 取得首页传回的homeview 板块对象里面的home_details元素
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<HomeShowBean> getHomePlateDetails(JSONArray jsonArray)
	{
		ArrayList<HomeShowBean> list = null;
		if(null == jsonArray)
			return null;
		list = new ArrayList<HomeShowBean>();
		int len = jsonArray.length();
		for (int i= 0;i<len;i++) 
		{
			JSONObject jsonOb =(JSONObject) jsonArray.opt(i);
			if(null != jsonOb)
			{	
				HomeShowBean bean = new HomeShowBean();
				if(jsonOb.has("title"))
				{
					bean.title = jsonOb.optString("title");
				}
				if(jsonOb.has("subtitle"))
				{
					bean.subTitle = jsonOb.optString("subtitle");
				}
				if(jsonOb.has("subject_desc"))
				{
					bean.subjectDesc = jsonOb.optString("subject_desc");
				}
				if(jsonOb.has("type"))
				{
					bean.type = jsonOb.optString("type");
				}
				if(jsonOb.has("type_argu"))
				{
					bean.type_argu = jsonOb.optString("type_argu");
				}
				if(jsonOb.has("image"))
				{
					// The image key goes into pic, the same field getListFromJson fills from pic,
					// so both kinds of HomeShowBean hold their picture in one field.
					bean.pic = jsonOb.optString("image");
				}
				if(jsonOb.has("enable"))
				{
					bean.enable = jsonOb.optString("enable");
				}
				list.add(bean);
			}
		}
		return list;
	}
	
	/**
	 * 摇一摇图片链接
	 * @param jsonObject
	 * @return
	 */
	private HomeShakeBean getHomeShakeFromJson(JSONObject jsonObject){
		// Always returns a bean; a null object leaves image_url unset.
		HomeShakeBean homeShake = new HomeShakeBean();
		
		if (null != jsonObject) {
			homeShake.image_url = jsonObject.optString("image_url");
		}
		
		return homeShake;
	}
	

}
