package com.zentavio.net;

import android.app.Activity;

import com.zentavio.tools.AppException;

import org.json.JSONException;

/**
 * 解析策略，根据传入的指定格式的json字符串，返回相应格式的结果集；
 */
public interface ResponseParser {

	/** 
	 * json的解析过程，将json结果集转换为指定的结果集； 
	 * @param ctx 上下文；
	 * @param jsonResponse json字符串；
	 * @return 返回相对应的结果集合，这里返回的是抽象类型的Object;使用时需要进行强制转型；
	 * @throws JSONException 抛出异常，并返回所有的异常描述文件；
	 */
	public abstract Object parse(Activity ctx, String jsonResponse) throws JSONException, AppException;
}
