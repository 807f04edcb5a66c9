/*
 * Builds the parameter map for each gateway service and sends it with one shared async HTTP
 * client, as a form post or as multipart data. Each builder only returns a map whose "service"
 * entry names the call, and post reads that entry back so a reply or a failure is reported under
 * the same name. send shows a progress dialog before the request and closes it on failure; on
 * success it closes it unless the handler asked to keep it, then parses the body as JSON.
 * requestTradeInfo alone reads outside state: the member id tagged on SDKApplication.
 */
package com.dorrafen.micropay.util;

import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.util.biz.OrderInfos;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentavio.net.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds each gateway service's parameters and posts them to the payment gateway, which sits on the
 * app's host (ApiClient.mobileHost) at /micropay/gateway. The reply is JSON; the handler gets it
 * with the service name, and a failure gets the service name too.
 */
public class SdkClient {
	/** The partner the SDK was started for (YijiPayActivity sets it). */
	public static String PARTNER_ID_VAL = "";
	/**
	 * Created once when the class loads and shared by every post, so all calls use the same client
	 * settings.
	 */
	private static final AsyncHttpClient client = com.zentavio.net.HttpManager.newClient();

	/**
	 * Read on every send rather than cached, so the host that ApiClient.mobileHost holds at send
	 * time is the one used.
	 */
	public static String gatewayUrl() {
		return ApiClient.mobileHost + "/micropay/gateway";
	}

	/** The service name, then name/value pairs. */
	private static Map<String, String> service(String service, String... kv) {
		// A fresh map per call, so builders never share state; "service" is put first, so a pair
		// whose key is "service" would overwrite it.
		Map<String, String> m = new HashMap<String, String>();
		m.put("service", service);
		// Reads the pairs two at a time. With an odd count the last key has no value and is
		// dropped, e.g. ("a","1","b") gives {service, a=1}. Null values are kept as entries.
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	public static void post(Map<String, String> params, HttpsResponseHandler h) {
		// The service name is read back from the map so the handler can tell replies apart; a map
		// without that key gives a null name.
		send(params.get("service"), new RequestParams(params), h);
	}

	/** Multipart: File values are sent as files. */
	public static void post(Map<String, Object> params, HttpsResponseHandler h, boolean multipart) {
		// Built entry by entry because values may be files: null values are skipped, and other
		// values that are not files go as their toString text.
		RequestParams p = new RequestParams();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			try {
				if (e.getValue() instanceof File)
					p.put(e.getKey(), (File) e.getValue());
				else if (e.getValue() != null)
					p.put(e.getKey(), e.getValue().toString());
			} catch (FileNotFoundException x) {
				// A file that can't be opened fails the call before anything is sent or any
				// progress dialog is shown, with status 0 and no service name.
				h.onFailure(0, null, null, x);
				return;
			}
		}
		// The cast needs "service" to hold a String, as upImageFile puts it.
		send((String) params.get("service"), p, h);
	}

	private static void send(final String service, RequestParams p, final HttpsResponseHandler h) {
		// Read once when the request starts: true leaves the progress dialog up after a successful
		// reply, while a failure always closes it.
		final boolean keepProgress = h.ctrProgress;
		DialogUtils.showProgressDialog(h.context);
		AsyncHttpResponseHandler reply = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				if (!keepProgress)
					DialogUtils.dismissProgressDialog();
				// A missing body becomes "", which JSONObject rejects, so that reply reaches
				// onFailure as a JSONException carrying the success status.
				String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
				try {
					// Both outcomes carry the service name captured by this anonymous handler, not
					// a value read from the reply.
					h.onSuccess(service, new JSONObject(text));
				} catch (JSONException e) {
					h.onFailure(status, service, null, e);
				}
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				// Closed unconditionally here, unlike onSuccess, so a failed call never leaves the
				// dialog up.
				DialogUtils.dismissProgressDialog();
				h.onFailure(status, service, null, error);
			}
		};
		// The reply handler is passed through HttpManager.hold before posting; the post returns at
		// once and the handler runs when the gateway answers.
		client.post(gatewayUrl(), p, com.zentavio.net.HttpManager.hold(reply));
	}

	public static Map<String, String> requestTradeInfo(String tradeNo) {
		// The member id is the tag kYjParamMemberID on SDKApplication; the cast throws
		// ClassCastException if another type is stored under that tag.
		return service("queryTradeInfo", "tradeNo", tradeNo, "memberId", (String) SDKApplication.getInstance().getTag("kYjParamMemberID"));
	}

	/** cardNo null: the supported banks; type "1" pay, "2" withdraw (debit cards), "1.0" NFC. */
	public static Map<String, String> requestBankInfo(String cardNo, String type) {
		// cardNo is put even when null, so the map still holds the key with a null value.
		return service("querySupportBank", "cardNo", cardNo, "type", type);
	}

	public static Map<String, String> requestQueryBindCardInfo(String memberId, String imei, String buyerId, String tradeNo) {
		// Each argument goes under a key of the same name; the builders below use the fixed key
		// names the gateway reads, which sometimes differ from the parameter names.
		return service("queryBindCard", "memberId", memberId, "imei", imei, "buyerId", buyerId, "tradeNo", tradeNo);
	}

	public static Map<String, String> mpayQueryUserInfo(String userId, String partnerId) {
		return service("mpayQueryUserInfo", "userId", userId, "partnerId", partnerId);
	}

	public static Map<String, String> requestValidateBankCard(String cardNo, String certNo, String name, String cardType, String mobile, String cvv2, String validDate, String bankCode) {
		// Renamed on the way out: name goes as realName and mobile as mobileNo.
		return service("validateBankCard", "cardNo", cardNo, "certNo", certNo, "realName", name, "cardType", cardType, "mobileNo", mobile, "cvv2", cvv2, "validDate", validDate, "bankCode", bankCode);
	}

	/** Pays with a card's details and an SMS code; bind: keep the card, with payPwd as the new pay password. */
	public static Map<String, String> requestPayNow(String tradeNo, String currency, String name, String mobile, String certNo, String cardNo, String bankCode, String cardType, String validDate, String cvv2, boolean bind, String payPwd, String smsCode, String pactNo, String reserved2, String reserved3, String reserved4) {
		// bind goes as the text "true" or "false"; the SMS code is sent as verifyCode and the
		// password as payPassword.
		return service("mobilePay", "tradeNo", tradeNo, "currency", currency, "realName", name, "mobileNo", mobile, "certNo", certNo, "cardNo", cardNo, "bankCode", bankCode, "cardType", cardType,
				"validDate", validDate, "cvv2", cvv2, "bind", String.valueOf(bind), "payPassword", payPwd, "verifyCode", smsCode, "pactNo", pactNo);
	}

	/** Pays with a bound card, its pay password and an SMS code. */
	public static Map<String, String> requestBindPay(String pwd, String tradeNo, String cardNo, String validDate, String cvv2, String smsCode, String bankCode, String cardType, String mobile) {
		// pwd goes as payPassword and smsCode as verifyCode, the same keys mobilePay uses.
		return service("mobileBindPay", "payPassword", pwd, "tradeNo", tradeNo, "cardNo", cardNo, "validDate", validDate, "cvv2", cvv2, "verifyCode", smsCode, "bankCode", bankCode, "cardType", cardType, "mobileNo", mobile);
	}

	/** Sends an SMS code for the trade to the mobile. */
	public static Map<String, String> requestResendCode(String mobile, String tradeNo) {
		return service("getVerifyCode", "mobileNo", mobile, "tradeNo", tradeNo);
	}

	public static Map<String, String> nfcPay(String tradeNo, String bankNo, String validDate, String cvn2, String realName, String certNo) {
		// Card fields take the gateway's names: bankNo goes as cardNo and cvn2 as cvv2.
		return service("mpayPFPay", "tradeNo", tradeNo, "cardNo", bankNo, "validDate", validDate, "cvv2", cvn2, "realName", realName, "certNo", certNo);
	}

	public static Map<String, String> mobileLogin(String partnerId, String userName, String cipherPwd, String imei, String simSerial, String tradeNo) {
		// cipherPwd is put under password exactly as given; nothing here encrypts it.
		return service("mobileLogin", "partnerId", partnerId, "userName", userName, "password", cipherPwd, "imei", imei, "simSerial", simSerial, "tradeNo", tradeNo);
	}

	public static Map<String, String> mobileLogout(String userId, String tradeNo) {
		return service("mobileLogout", "userId", userId, "tradeNo", tradeNo);
	}

	public static Map<String, String> queryCertifyStatus(String userId) {
		return service("mpayQueryCertifyStatus", "userId", userId);
	}

	public static Map<String, String> queryIntegrateQuota(List<OrderInfos> orders) {
		// The list becomes one JSON array string in a single form field. Gson writes the private
		// field names of OrderInfos as keys and leaves out null fields, e.g.
		// [{"userId":"u1","amount":"10"}].
		return service("commonQueryIntegrateQuota", "orderInfos", new Gson().toJson(orders));
	}

	public static Map<String, String> resetMPayPwd(String userId, String certNo, String realName, String pwd, String oldPwd) {
		// The new and the old pay password travel in the same request, as payPassword and
		// oldPayPassword.
		return service("resetMPayPwd", "userId", userId, "certNo", certNo, "realName", realName, "payPassword", pwd, "oldPayPassword", oldPwd);
	}

	public static Map<String, String> smsCaptchaSend(String type, String mobile, String template) {
		return service("smsCaptchaSend", "type", type, "mobileNo", mobile, "template", template);
	}

	public static Map<String, String> smsCaptchaVerify(String captchaId, String code) {
		// code goes as captcha, paired with captchaId.
		return service("smsCaptchaVerify", "captchaId", captchaId, "captcha", code);
	}

	public static Map<String, String> validateVerifyCode(String tradeNo, String code) {
		return service("validateVerifyCode", "tradeNo", tradeNo, "verifyCode", code);
	}

	/** Asks to bind a card: the gateway answers a pactNo and sends an SMS code for it. */
	public static Map<String, String> mobileAddBankCards(String partnerId, String userId, String cardNo, String mobile, String cvv2, String validDate, String name, String certNo) {
		return service("mobileAddBankCard", "partnerId", partnerId, "userId", userId, "cardNo", cardNo, "mobileNo", mobile, "cvv2", cvv2, "validDate", validDate, "realName", name, "certNo", certNo);
	}

	/** Binds the card of pactNo with its SMS code; a non-empty pwd sets the pay password. */
	public static Map<String, String> mobileConfirmBind(String pactNo, String code, String pwd, String userId, String partnerId) {
		return service("mobileConfirmBind", "pactNo", pactNo, "verifyCode", code, "payPassword", pwd, "userId", userId, "partnerId", partnerId);
	}

	public static Map<String, String> mobileReSendVerifyCode(String pactNo) {
		// Only the pactNo that mobileAddBankCards was answered with is needed to send the code
		// again.
		return service("mobileReSendVerifyCode", "pactNo", pactNo);
	}

	public static Map<String, String> saveBank(String cardNo, String tradeNo, String mobile, String validDate, String cvv2, String bankCode, String cardType) {
		return service("saveBankCard", "cardNo", cardNo, "tradeNo", tradeNo, "mobileNo", mobile, "validDate", validDate, "cvv2", cvv2, "bankCode", bankCode, "cardType", cardType);
	}

	public static Map<String, String> bankCardBindingList(String userId) {
		return service("bankCardBindingList", "userId", userId);
	}

	public static Map<String, String> mpayPFQueryBindCards(String userId, String partnerId) {
		return service("mpayPFQueryBindCards", "userId", userId, "partnerId", partnerId);
	}

	public static Map<String, String> mpayWithdraw(String userId, String bindId, String amount, String pwd, String outBizNo, String notifyUrl) {
		// amount is sent as the given text, with no formatting or range check here.
		return service("mpayWithdraw", "userId", userId, "bindId", bindId, "amount", amount, "payPassword", pwd, "outBizNo", outBizNo, "notifyUrl", notifyUrl);
	}

	public static Map<String, String> realNameCertifyPerson(String outUserId, String userId, String realName, String certType, String certNo, String certValidTime, String certFrontPath, String certBackPath,
			String reserved1, String reserved2, String mobileNo, String reserved3, String reserved4) {
		// The service key is realNameCertifyPersonal, which differs from the method name.
		return service("realNameCertifyPersonal", "userId", userId, "realName", realName, "certType", certType, "certNo", certNo, "certValidTime", certValidTime, "certFrontPath", certFrontPath,
				"certBackPath", certBackPath, "mobileNo", mobileNo);
	}

	public static Map<String, Object> upImageFile(File file, String outOrderNo) {
		// The values are Objects so that the file stays a File. Only the multipart post sends File
		// values as files; the String-map post can't take this map.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("service", "upImageFile");
		m.put("outOrderNo", outOrderNo);
		m.put("file", file);
		return m;
	}
}
