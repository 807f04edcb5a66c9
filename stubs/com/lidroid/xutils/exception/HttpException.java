// Stand-in for xUtils 2 HttpException: a failed request (the one type all the callers' spellings now name).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
