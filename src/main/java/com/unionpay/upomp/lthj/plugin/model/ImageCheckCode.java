/*
 * The reply carries where to fetch the check image.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of GetVerifyCode.Req: the reply names the image path. */
public class ImageCheckCode extends Data {
	public String validateCodeUrl;
}
