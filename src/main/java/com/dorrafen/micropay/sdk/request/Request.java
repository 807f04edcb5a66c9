package com.dorrafen.micropay.sdk.request;

/**
 * A request for a resource by URL.
 */
public class Request {
	protected final String url;

	public Request(String url) {
		this.url = url;
	}

	public String getRequestUrl() {
		return url;
	}
}
