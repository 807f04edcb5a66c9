package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.QuestionListBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
*@name: QuestionParser
*@description: 商品ＱＡ 网络数据解析类
*/
public class QuestionParser implements ResponseParser{

	/**
	 * data must be non-null JSON; without a "questionlist" array the list is empty. Missing fields
	 * in an entry become empty strings.
	 */
	@Override
	public Object parse(Activity activity, String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		JSONArray jsonArray = jsonObject.optJSONArray("questionlist");
		int jsonLength = jsonArray == null ? 0 : jsonArray.length();
		//声明一个javabean
		QuestionListBean qa = new QuestionListBean();
		
		for (int i = 0; i < jsonLength; i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
			
			//内部类
			QuestionListBean.QuestionBean inner = qa.new QuestionBean();
			
			inner.name = obj.optString("name");
			inner.server = obj.optString("server");
			inner.answer = obj.optString("answer");
			inner.question = obj.optString("question");
			inner.answertime = obj.optString("answertime");
			inner.questiontime = obj.optString("questiontime");
			
			//添加到javabean下面的list中
			qa.questionList.add(inner);
		}
		return qa;
	}
}
