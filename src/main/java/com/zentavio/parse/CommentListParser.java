/*
 * Parses a paged comment-list reply into a CommentListBean. Each "questionlist" entry becomes a
 * CommentBean with its text fields and the pictures from "picList". Page totals come from the
 * top-level keys, and every value is kept as a string, "" when missing.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CommentListBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responseString)
					throws JSONException {
		JSONObject json = new JSONObject(responseString);
		JSONArray array = json.optJSONArray("questionlist");
		// A missing "questionlist" gives zero iterations, so commentList stays as the bean created
		// it and only the page fields get set.
		int len = array == null ? 0 : array.length();
		final CommentListBean bean = new CommentListBean();
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = array.optJSONObject(i);
			CommentListBean.CommentBean item = bean.new CommentBean();
			item.name = jsonObject.optString("name");
			item.score = jsonObject.optString("score");
			item.comment = jsonObject.optString("comment");
			item.commenttime = jsonObject.optString("commenttime");
			item.answertime = jsonObject.optString("answertime");
			item.productsize = jsonObject.optString("productsize");
			item.productcolor = jsonObject.optString("productcolor");
			
			JSONArray jsonArray = jsonObject.optJSONArray("picList");
			if(jsonArray != null && jsonArray.length() > 0) {
				for (int j = 0; j < jsonArray.length(); j++) {
					CommentListBean.CommentPic commentHeadsBean = bean.new CommentPic();
					// Unlike the optJSONObject call above, getJSONObject throws JSONException for
					// a picture entry that is not an object, which fails the whole parse.
					JSONObject json1 = jsonArray.getJSONObject(j);
					commentHeadsBean.smallPicUrl = json1.optString("smallPicUrl");
					commentHeadsBean.middlePicUrl = json1.optString("middlePicUrl");
					commentHeadsBean.nomarlPicUrl = json1.optString("nomarlPicUrl");
					item.picList.add(commentHeadsBean);
				}
			}
			bean.commentList.add(item);
		}
		bean.response = json.optString("response");
		bean.totalpage = json.optString("totalpage");
		// The current page comes from the key "page", not "currentpage".
		bean.pagesize = json.optString("pagesize");
		bean.currentpage = json.optString("page");
		bean.totalscore = json.optString("totalscore");
		bean.commentcount = json.optString("commentcount");
		bean.commentShineCount = json.optString("commentShineCount");
		
		return bean;
	}

}
