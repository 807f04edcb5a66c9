/*
 * Looks up one page entry by id in the bundled App.json asset and fills a single static
 * BasePageBean with its name, model name and module id/name pairs. A repeat request for the page
 * last matched returns the bean at once, without reading the asset. Every call returns the same
 * shared object, so a caller holding an earlier result sees it change when another page is loaded.
 */
package com.zentavio.tools;

import android.app.Activity;

import com.zentavio.bean.BasePageBean;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityModel {
	
	private static BasePageBean basePageBean = new BasePageBean();
	
	/**
	 * 从assets目录下的App.json文件里获取pagId值 ，并填充到BasePageBean对象
	 * @param activity
	 * @param pagId 该Activity的id值,在App.json文件里
	 * @return  BasePageBean对象
	 */
	public static BasePageBean getPageConfig(Activity activity ,String pagId){
		// Works as a one-entry cache keyed on the last matched id. An id not found in the file
		// leaves the bean as it was and returns it.
		if(basePageBean.id.equals(pagId)){
			return basePageBean;
		}
		InputStream inputStream = null;
		try {
			inputStream = activity.getAssets().open("App.json");
			String jsonString = new String(HttpUtil.readBytes(inputStream));
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("pageidlist");
			int arrayLength = jsonArray.length();
			for (int i = 0; i < arrayLength; i++) {
				jsonObject = jsonArray.optJSONObject(i);
				if(jsonObject!=null){
					// getString throws when an entry lacks "pageid", and the catch below then ends
					// the whole scan.
					String pageId = jsonObject.getString("pageid").trim();
					if(pageId.equals(pagId)){
						// The loop does not stop at a match, so a later entry with the same id
						// overwrites these fields.
						basePageBean.id = pageId;
						basePageBean.pageName = jsonObject.optString("pagename").trim();
						basePageBean.modelName = jsonObject.optString("name").trim();
						JSONArray modulesId = jsonObject.optJSONArray("modulelist");
						// A page without "modulelist" gets the default modulesId of a new bean.
						if(modulesId!=null){
							// Each row holds the pair [id, name]. A row whose list item is not a
							// JSON object keeps both slots null.
							String[][] modulesIdArray = new String[modulesId.length()][2];
							for (int j = 0; j < modulesIdArray.length; j++) {
								JSONObject jsonObject2 = modulesId.optJSONObject(j);
								if(jsonObject2!=null){
									String id = jsonObject2.optString("id");
									if(id==null){
										continue;
									}
									String name = jsonObject2.optString("name");
									if(name==null){
										continue;
									}
									modulesIdArray[j][0] = id.trim();
									modulesIdArray[j][1] = name.trim();
								}
							}
							basePageBean.modulesId = modulesIdArray;
						}else{
							basePageBean.modulesId = new BasePageBean().modulesId;
						}
					}
				}
			}
		} catch (Exception e) {
			// A missing asset, malformed JSON or missing "pageidlist" is only printed. The bean is
			// then returned as it stood.
			e.printStackTrace();
		}finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return basePageBean;
	}
}
