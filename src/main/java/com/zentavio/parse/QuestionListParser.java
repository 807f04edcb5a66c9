/*
 * Turns the "questionlist" array of a reply into a QuestionListBean whose list holds one
 * QuestionBean per element, with name, server, answer, question and both timestamps as strings.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.QuestionListBean;
import com.zentavio.bean.QuestionListBean.QuestionBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListParser implements ResponseParser {
	
	@Override
	public Object parse(Activity activity, String responses) throws JSONException {
		
		JSONObject json = new JSONObject(responses);
		JSONArray questionArray = json.optJSONArray("questionlist");
		// A missing array counts as length zero, so the bean comes back with an empty list rather
		// than failing.
		int length = questionArray == null ? 0 : questionArray.length();
		JSONObject tempQuestion = null;
		QuestionBean question = null;
		QuestionListBean questionListBean = new QuestionListBean();
		for(int i = 0;i<length;i++){
			tempQuestion = questionArray.optJSONObject(i);
			// QuestionBean is an inner class, so each entry is created through the bean that
			// collects it; the loop appends to that bean's own questionList.
			question = questionListBean.new QuestionBean();
			question.name = tempQuestion.optString("name");
			question.server = tempQuestion.optString("server");
			question.answer = tempQuestion.optString("answer");
			question.question = tempQuestion.optString("question");
			question.answertime = tempQuestion.optString("answertime");
			question.questiontime = tempQuestion.optString("questiontime");
			questionListBean.questionList.add(question);
		}
		
		return questionListBean;
	}

}
