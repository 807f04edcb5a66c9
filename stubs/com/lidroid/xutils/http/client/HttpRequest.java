// Stand-in for xUtils 2 HttpRequest: only its method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET and POST exist here. xUtils also has PUT, DELETE, HEAD and other methods.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
