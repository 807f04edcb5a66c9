/*
 * Updates the UserEntityBean singleton from a login or user reply and returns it, or returns null
 * for null or empty input. Binding status and a few account fields are read first, then the
 * session decides the rest. An empty "usersession" marks the user invalid and skips every other
 * field, while a present one stores the ids, registers the user id with MiPushClient, and fills
 * flags, profile and coupon-gift data.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentavio.bean.GiveCouponMessageBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntityParser implements ResponseParser
{

	@Override
	public Object parse(Activity activity, String responses) throws JSONException
	{

		if (responses != null && !"".equals(responses))
		{
			JSONObject json = new JSONObject(responses);
			UserEntityBean userEntity = UserEntityBean.getInstance();
			userEntity.setResponse(json.optString("response"));
			String usersession = json.optString("usersession");

			boolean hasBindStatus = json.has("bindStatus");
			// isbindStatus records whether the reply carried binding data at all, apart from its
			// value, which falls back to false when absent.
			if (hasBindStatus)
			{
				DebugLog.logInfo("ws", "有绑定数据");
				userEntity.setBindStatus(json.optBoolean("bindStatus"));
				userEntity.setIsbindStatus(true);
			}
			else
			{
				userEntity.setIsbindStatus(false);
				userEntity.setBindStatus(false);
				DebugLog.logInfo("ws", "没有绑定数据");
			}

			// These four fields change only when their keys are present, so values from an earlier
			// reply otherwise stay on the shared instance.
			if (json.has("unionid"))
			{
				userEntity.unionid = json.optString("unionid");
			}

			if (json.has("nickname"))
			{
				userEntity.nickname = json.optString("nickname");
			}

			if (json.has("openId"))
			{
				userEntity.openId = json.optString("openId");
			}

			if (json.has("style"))
			{
				userEntity.style = json.optString("style");
			}

			if ("".equals(usersession))
			{

				DebugLog.logLongErrorAlt("usersession is null " + usersession);
				userEntity.setValid(false);

			}
			else
			{
				userEntity.setUserid(json.optString("userid"));
				userEntity.setUserSession(json.optString("usersession"));
				userEntity.setLoginSource(json.optString("loginSource"));
				// The push account is set after the user id is stored, since it is read back from
				// the bean.
				MiPushClient.setUserAccount(activity, userEntity.getUserid(), null);
				DebugLog.logLongErrorAlt("MiPushClient:setUserAccount-->" + userEntity.getUserid());

				if (json.has("message"))
				{
					userEntity.setMessage(json.optString("message"));
				}

				if (json.has("nopaynum"))
				{
					userEntity.nopaynum = json.optString("nopaynum");
				}

				if (json.has("isshowmessage"))
				{
					// Boolean.valueOf is true only for "true" in any letter case, so other text
					// gives false; an absent key defaults to true.
					userEntity.setIsshowmessage(Boolean.valueOf(json.optString("isshowmessage").trim()));
				}
				else
				{
					userEntity.setIsshowmessage(true);
				}

				if (json.has("isverify"))
				{
					// getBoolean throws JSONException for a value that is not a boolean or boolean
					// text; absence means not verified.
					userEntity.setIsverify(json.getBoolean("isverify"));
				}
				else
				{
					userEntity.setIsverify(false);
				}
				if (json.has("verifymessage"))
				{
					userEntity.setVerifymessage(json.getString("verifymessage"));

				}

				boolean flag = json.has("userinfo");
				// Validity becomes true only inside this branch, so a session without "userinfo"
				// leaves the earlier validity flag as it was.
				if (flag)
				{
					JSONObject userinfo = json.optJSONObject("userinfo");
					userEntity.setUsername(userinfo.optString("username"));
					userEntity.setLevel(userinfo.optString("level"));
					userEntity.setCost(userinfo.optString("cost"));
					userEntity.setPoint(userinfo.optString("point"));
					userEntity.setGender(userinfo.optString("gender"));
					userEntity.setBirthday(userinfo.optString("birthday"));
					//用户地址
					userEntity.setProvince(userinfo.optString("province"));
					userEntity.setCity(userinfo.optString("city"));

					// isNull covers both a missing and a null "mobileverify", skipping verify
					// status and title in either case.
					if (!userinfo.isNull("mobileverify"))
					{
						JSONObject mobileverify = userinfo.optJSONObject("mobileverify");
						userEntity.setVerify(Boolean.valueOf(mobileverify.optString("isverify")));
						userEntity.setTitle(mobileverify.optString("title"));
					}
					userEntity.setValid(true);
				}
				//优惠券赠送信息
				if (json.has("giveCouponMessage"))
				{
					JSONObject giveCouponMessageObj = json.optJSONObject("giveCouponMessage");
					GiveCouponMessageBean giveCouponMessage = new GiveCouponMessageBean();
					giveCouponMessage.isAlertMessage = giveCouponMessageObj.optBoolean("isAlertMessage", false);

					giveCouponMessage.content = giveCouponMessageObj.optString("content");
					giveCouponMessage.showstyle = giveCouponMessageObj.optString("showstyle");
					giveCouponMessage.image = giveCouponMessageObj.optString("image");
					giveCouponMessage.type = giveCouponMessageObj.optString("type");
					giveCouponMessage.type_argu = giveCouponMessageObj.optString("type_argu");
					userEntity.giveCouponMessage = giveCouponMessage;
				}
				else
				{
					// Cleared when absent so no gift data from an earlier reply remains on the
					// shared instance.
					userEntity.giveCouponMessage = null;
				}
			}
			return userEntity;
		}
		return null;
	}

}
