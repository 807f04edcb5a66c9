/*
 * Request body for an express registration that also binds a card: login, security question and
 * card fields.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of UserRegisterExpress.Req; registerStatus comes with the reply (1 done, 2 bind failed). */
public class QuickRegister extends Data {
	public String loginName, password, email, welcome, secureQuestion, secureAnswer, pan, pin, panDate, cvn2,
			merchantId, merchantOrderId, registerStatus;
}
