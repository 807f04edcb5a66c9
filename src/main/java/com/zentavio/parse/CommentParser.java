/*
 * Maps a paged comment response onto a CommentListBean, with one CommentBean per element of
 * "questionlist" and the paging and score summary copied as strings. Missing keys become empty
 * strings, but text that is not a JSON object throws JSONException to the caller.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CommentListBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String buffer) throws JSONException {
		
		JSONObject jsonObj = new JSONObject(buffer); 
		JSONArray commentArray = jsonObj.optJSONArray("questionlist");
		// A missing "questionlist" counts as zero comments, so the loop is skipped and only the
		// summary fields are filled.
		int commentArrayLength = commentArray == null ? 0 : commentArray.length();
		
		
		CommentListBean commentListBean = new CommentListBean();

		for(int i=0;i<commentArrayLength;i++){
			// A non-object element gives null here, and the next read throws NullPointerException,
			// which is not caught in this method.
			JSONObject commentObj = commentArray.optJSONObject(i);
			// CommentBean is an inner class, so it is created through the list bean that will hold
			// it.
			CommentListBean.CommentBean commentBean = commentListBean.new CommentBean();
			{
				String name = commentObj.optString("name");
				commentBean.name = name;
			}
			{
				String score = commentObj.optString("score");
				commentBean.score = score;
			}
			
			{
				String comment = commentObj.optString("comment");
				commentBean.comment = comment;
			}
			{
				String commenttime = commentObj.optString("commenttime");
				commentBean.commenttime = commenttime;
			}
			{
				String answertime = commentObj.optString("answertime");
				commentBean.answertime = answertime;
			}
			
			commentListBean.commentList.add(commentBean);
		}
		{
			String response = jsonObj.optString("response");
			commentListBean.response = response;
		}
		{
			String totalpage = jsonObj.optString("totalpage");
			commentListBean.totalpage = totalpage;
		}
		
		{
			String pagesize = jsonObj.optString("pagesize");
			commentListBean.pagesize = pagesize;
		}
		{
			String currentpage = jsonObj.optString("currentpage");
			commentListBean.currentpage = currentpage;
		}
		{
			String totalscore = jsonObj.optString("totalscore");
			commentListBean.totalscore = totalscore;
		}
		{
			String commentcount = jsonObj.optString("commentcount");
			commentListBean.commentcount = commentcount;
		}
		
		
		return commentListBean;

	}

}
