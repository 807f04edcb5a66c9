/*
 * Parses a topic reply into a SubjectBean: the top-level "response", then the title and detail
 * entries from the nested "subject" object. parse trims the text, logs it and the finished bean,
 * and hands the detail array to the private helper, which maps each object to a SubjectDetailBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SubjectBean;
import com.zentavio.bean.SubjectDetailBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectParser implements ResponseParser {
	/**
	 * Returns null, not an empty list, when the array is missing, so callers must check
	 * subject_details for null; an empty array gives an empty list.
	 */
	private ArrayList<SubjectDetailBean> parseSubjectDetails(JSONArray subject_details) {
		if(subject_details == null) { return null; }
		ArrayList<SubjectDetailBean> subjectDetails = new ArrayList<SubjectDetailBean>();
		int length = subject_details.length();
		for (int i = 0; i < length; i++) {
			JSONObject opt = (JSONObject) subject_details.opt(i);
			// Null elements are skipped, so the list can hold fewer entries than the array.
			if(opt != null){
				SubjectDetailBean subjectDetail = new SubjectDetailBean();
				subjectDetail.type = opt.optString("type");
				subjectDetail.type_argu = opt.optString("type_argu");
				subjectDetail.link_title = opt.optString("link_title");
				subjectDetail.image = opt.optString("image");
				subjectDetail.subject_desc = opt.optString("subject_desc");
				subjectDetail.enable = opt.optString("enable");
				subjectDetails.add(subjectDetail);
			}
		}
		return subjectDetails;
	}

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException {
		if(responses == null || "".equals(responses)){
			return null;
		}
		SubjectBean subjectBean = new SubjectBean();
		// Surrounding whitespace is dropped before the JSON parse.
		responses=responses.trim();
		
		DebugLog.logLongErrorAlt("SubjectParser=="+responses);
		JSONObject jobj = new JSONObject(responses);
		subjectBean.response = jobj.optString("response");
		JSONObject subject = (JSONObject) jobj.opt("subject");
		subjectBean.subject_title = subject.optString("subject_title");
		subjectBean.subject_details = parseSubjectDetails(subject.optJSONArray("subject_details"));
		
		DebugLog.logLongErrorAlt(subjectBean.toString());
		return subjectBean;
	}

}
