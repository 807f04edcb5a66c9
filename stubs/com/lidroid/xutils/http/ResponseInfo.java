// Stand-in for xUtils 2 ResponseInfo: the result of a request; a and b are obfuscated names of result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;
	public final T a;
	public final T b;

	public ResponseInfo(T result) {
		this.result = this.a = this.b = result;
	}
}
