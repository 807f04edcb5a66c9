// Stand-in for xUtils 2 RequestParams: query parameters and headers (obfuscated names z/b = addHeaders).
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps only query parameters and headers; xUtils RequestParams also carries body parameters and
 * files, which this stub cannot hold.
 */
public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	public final List<Header> headers = new ArrayList<Header>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicHeader(name, value));
	}

	public void addHeaders(List<Header> headers) {
		this.headers.addAll(headers);
	}

	public void z(List<Header> headers) {
		addHeaders(headers);
	}

	public void b(List<Header> headers) {
		addHeaders(headers);
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** The query string, form-encoded in UTF-8. */
	public String u() {
		return URLEncodedUtils.format(queryStringParams, "UTF-8");
	}
}
