// Stands in for the micropay payment gateway the SDK (com.dorrafen.micropay) posts to: cards, pay passwords and SMS codes in memory; no payment or withdraw ever succeeds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public final class MicropayGateway {
	/** The path this serves, below the host: the SDK posts every service there (form field "service"). */
	public static final String PATH = "micropay/gateway";

	static final class Card { String bindId, cardNo, bankCode, bankName, cardType, mobile; }

	static final class Member { String realName = "", certNo = "", payPassword = ""; final List<Card> cards = new ArrayList<>(); }

	static final class Pact { Member member; Card card; String realName, certNo; }

	private static final Map<String, Member> members = new HashMap<>();
	private static final Map<String, String> buyers = new HashMap<>(), codes = new HashMap<>();
	private static final Map<String, Pact> pacts = new HashMap<>();
	private static final Random rnd = new Random();
	private static String lastCode = "";
	private static int seq;

	/** The last SMS code sent (to any mobile). */
	public static synchronized String lastSmsCode() {
		return lastCode;
	}

	/**
	 * One request: p holds its form fields. amountOf gives a shop order's amount for a trade (the
	 * order id) or null for no such order. Returns the reply's JSON text.
	 */
	public static synchronized String handle(Map<String, String> p, Function<String, String> amountOf) {
		String service = s(p, "service"), tradeNo = s(p, "tradeNo");
		Member m = member(s(p, "userId").isEmpty() ? buyers.getOrDefault(tradeNo, s(p, "memberId")) : s(p, "userId"));
		JsonObject r;
		switch (service) {
		case "queryTradeInfo": {
			String amount = amountOf.apply(tradeNo);
			if (amount == null)
				return fail("TRADE_NOT_EXIST", "交易不存在").toString();
			buyers.put(tradeNo, s(p, "memberId"));
			r = ok("tradeNo", tradeNo, "outOrderNo", tradeNo, "tradeAmount", amount, "tradeStatus", "WAIT_BUYER_PAY", "orderType", "2", "buyerId", s(p, "memberId"),
					"sellerRealName", "本地商城", "swapCurrency", "CNY", "swapAmount", amount, "realName", m.realName, "certNo", m.certNo);
			r.addProperty("rate", 1);
			break;
		}
		case "querySupportBank":
			r = banks(s(p, "cardNo"));
			break;
		case "queryBindCard":
		case "bankCardBindingList":
		case "mpayPFQueryBindCards":
			r = ok("realName", m.realName, "certNo", m.certNo, "certifyStatus", m.realName.isEmpty() ? "U" : "A", "pwdFlag", m.payPassword.isEmpty() ? "0" : "1");
			r.add("mpayPFQueryBindCards".equals(service) ? "cardList" : "bankCards", cards(m));
			break;
		case "mpayQueryUserInfo":
			r = ok("realName", m.realName, "balance", "0.00", "certifyStatus", m.realName.isEmpty() ? "U" : "A", "certifyRank", m.realName.isEmpty() ? "1" : "3",
					"mPayStatus", m.payPassword.isEmpty() ? "0" : "1", "mobileNo", m.cards.isEmpty() ? "" : m.cards.get(0).mobile, "runtimeStatus", "T", "userStatus", "N");
			break;
		case "mpayQueryCertifyStatus":
			r = ok("certifyStatus", m.realName.isEmpty() ? "U" : "A", "timestamp", String.valueOf(System.currentTimeMillis()));
			break;
		case "commonQueryIntegrateQuota":
			r = ok();
			JsonArray infos = new JsonArray();
			infos.add(json("certifyIndicate", "NONE"));
			r.add("resultInfos", infos);
			break;
		case "validateBankCard":
			r = person(m, p) != null ? fail("VALIDATE_FAIL", person(m, p)) : bank(s(p, "cardNo")) == null ? fail("BANK_NOT_SUPPORT", "不支持的银行卡") : ok();
			break;
		case "getVerifyCode":
			r = mobile(s(p, "mobileNo")) ? sms("trade:" + tradeNo) : fail("MOBILE_WRONG", "手机号码不正确");
			break;
		case "smsCaptchaSend":
			String captchaId = "C" + ++seq;
			r = mobile(s(p, "mobileNo")) ? sms(captchaId) : fail("MOBILE_WRONG", "手机号码不正确");
			r.addProperty("captchaId", captchaId);
			break;
		case "smsCaptchaVerify":
			r = code(s(p, "captchaId"), s(p, "captcha")) ? ok() : badCode();
			break;
		case "validateVerifyCode":
			r = code("trade:" + tradeNo, s(p, "verifyCode")) ? ok() : badCode();
			break;
		case "mobileAddBankCard": {
			Card c = card(p);
			String bad = c == null ? "不支持的银行卡" : !mobile(c.mobile) ? "手机号码不正确" : person(m, p);
			for (Card b : m.cards)
				if (c != null && b.cardNo.equals(c.cardNo))
					bad = "该银行卡已绑定";
			if (bad != null) {
				r = fail("APPLY_FAIL", bad);
				break;
			}
			Pact pact = new Pact();
			pact.member = m;
			pact.card = c;
			pact.realName = s(p, "realName");
			pact.certNo = s(p, "certNo");
			String pactNo = "P" + ++seq;
			pacts.put(pactNo, pact);
			r = sms(pactNo);
			r.addProperty("pactNo", pactNo);
			break;
		}
		case "mobileReSendVerifyCode":
			r = pacts.containsKey(s(p, "pactNo")) ? sms(s(p, "pactNo")) : fail("PACT_NOT_EXIST", "签约不存在");
			break;
		case "mobileConfirmBind": {
			Pact pact = pacts.get(s(p, "pactNo"));
			if (pact == null)
				r = fail("PACT_NOT_EXIST", "签约不存在");
			else if (!code(s(p, "pactNo"), s(p, "verifyCode")))
				r = badCode();
			else if (pact.member.payPassword.isEmpty() && s(p, "payPassword").isEmpty())
				r = fail("PAY_PASSWORD_EMPTY", "请设置支付密码");
			else {
				pacts.remove(s(p, "pactNo"));
				codes.remove(s(p, "pactNo"));
				bind(pact.member, pact.card, pact.realName, pact.certNo, s(p, "payPassword"));
				r = ok("bindId", pact.card.bindId);
			}
			break;
		}
		case "saveBankCard": {
			Card c = card(p);
			if (c != null)
				bind(m, c, "", "", "");
			r = c == null ? fail("BANK_NOT_SUPPORT", "不支持的银行卡") : ok("bindId", c.bindId);
			break;
		}
		case "resetMPayPwd":
			r = person(m, p) != null || m.realName.isEmpty() ? fail("VALIDATE_FAIL", "身份信息不符") : ok();
			if (r.get("resultCode").getAsString().equals("EXECUTE_SUCCESS"))
				m.payPassword = s(p, "payPassword");
			break;
		case "mobileBindPay":
		case "mobilePay":
		case "mpayPFPay":
			r = !"mpayPFPay".equals(service) && !code("trade:" + tradeNo, s(p, "verifyCode")) ? badCode()
					: "mobileBindPay".equals(service) && !m.payPassword.equals(s(p, "payPassword")) ? fail("WRONG_PASSWORD", "支付密码错误") : notPaid("支付未完成：本地支付服务不扣款");
			if ("mobilePay".equals(service) && "true".equals(s(p, "bind")) && r.get("resultCode").getAsString().equals("PAY_FAIL") && card(p) != null)
				bind(m, card(p), s(p, "realName"), s(p, "certNo"), s(p, "payPassword"));
			break;
		case "mpayWithdraw":
			r = !m.payPassword.equals(s(p, "payPassword")) ? fail("WRONG_PASSWORD", "支付密码错误") : fail("WITHDRAW_FAIL", "提现未完成：本地支付服务不出款");
			break;
		case "mobileLogin":
			r = fail("USER_WRONG", "本地支付服务不支持账户登录");
			break;
		case "mobileLogout":
		case "realNameCertifyPersonal":
			r = ok();
			break;
		case "upImageFile":
			r = ok("imgUrl", "local://cert/" + ++seq + ".jpg");
			break;
		default:
			r = fail("SERVICE_NOT_SUPPORT", "不支持的服务：" + service);
		}
		return r.toString();
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private static Member member(String id) {
		return members.computeIfAbsent(id, k -> new Member());
	}

	private static boolean mobile(String no) {
		return no.matches("1\\d{10}");
	}

	/** Why the name and ID given don't do for this member (null: they do). */
	private static String person(Member m, Map<String, String> p) {
		String name = s(p, "realName"), cert = s(p, "certNo");
		if (m.realName.isEmpty())
			return name.isEmpty() ? "请输入真实姓名" : cert.length() != 18 ? "身份证号码不合法" : null;
		return name.isEmpty() && cert.isEmpty() || m.realName.equals(name) && m.certNo.equalsIgnoreCase(cert) ? null : "身份信息与账户不符";
	}

	/** The bank of a card number: 62… debit cards of ICBC, 4… and 5… credit cards of CCB; null otherwise. */
	private static String[] bank(String cardNo) {
		if (!cardNo.matches("\\d{16,19}"))
			return null;
		return cardNo.startsWith("62") ? new String[] { "ICBC", "工商银行", "DEBIT_CARD" } : cardNo.matches("[45].*") ? new String[] { "CCB", "建设银行", "CREDIT_CARD" } : null;
	}

	private static JsonObject bankJson(String cardNo, String[] b) {
		return json("cardNo", cardNo, "bankCode", b[0], "bankName", b[1], "cardType", b[2], "singleMaxAmount", "50000.00", "dailyMaxAmount", "200000.00", "smallIcon", "");
	}

	/** A card's bank, or (no number) the supported banks. */
	private static JsonObject banks(String cardNo) {
		JsonArray a = new JsonArray();
		if (cardNo.isEmpty()) {
			a.add(bankJson("", bank("6200000000000000")));
			a.add(bankJson("", bank("4000000000000000")));
		} else if (bank(cardNo) != null)
			a.add(bankJson(cardNo, bank(cardNo)));
		JsonObject r = a.size() == 0 ? fail("BANK_NOT_SUPPORT", "不支持的银行卡") : ok();
		r.add("banks", a);
		return r;
	}

	private static Card card(Map<String, String> p) {
		String[] b = bank(s(p, "cardNo"));
		if (b == null)
			return null;
		Card c = new Card();
		c.cardNo = s(p, "cardNo");
		c.bankCode = b[0];
		c.bankName = b[1];
		c.cardType = b[2];
		c.mobile = s(p, "mobileNo");
		return c;
	}

	private static void bind(Member m, Card c, String realName, String certNo, String payPassword) {
		for (Card b : m.cards)
			if (b.cardNo.equals(c.cardNo))
				return;
		c.bindId = "B" + ++seq;
		m.cards.add(c);
		if (m.realName.isEmpty()) {
			m.realName = realName;
			m.certNo = certNo;
		}
		if (m.payPassword.isEmpty())
			m.payPassword = payPassword;
	}

	private static JsonArray cards(Member m) {
		JsonArray a = new JsonArray();
		for (Card c : m.cards)
			a.add(json("bindId", c.bindId, "bankAccountNo", c.cardNo, "bankCardNo", c.cardNo.substring(c.cardNo.length() - 4), "bankCode", c.bankCode, "bankName", c.bankName,
					"cardType", c.cardType, "bankCardType", c.cardType.startsWith("DEBIT") ? "DEBIT" : "CREDIT", "mobileNo", c.mobile));
		return a;
	}

	/** Sends a new 6-digit code for key (a trade, a pact or a captcha). */
	private static JsonObject sms(String key) {
		// No text message goes out: the code is only kept under key and in lastCode, where
		// lastSmsCode hands it back. A real gateway sends the code to the mobile number, and the
		// caller never reads it.
		lastCode = String.format("%06d", rnd.nextInt(1000000));
		codes.put(key, lastCode);
		return ok("resultMessage", "短信验证码已发送");
	}

	private static boolean code(String key, String code) {
		return !code.isEmpty() && code.equals(codes.get(key));
	}

	private static JsonObject badCode() {
		return fail("VERIFY_CODE_VALIDATE_FAIL", "短信验证码错误");
	}

	private static JsonObject notPaid(String msg) {
		return fail("PAY_FAIL", msg);
	}

	private static JsonObject ok(String... kv) {
		JsonObject r = json("resultCode", "EXECUTE_SUCCESS", "resultMessage", "成功");
		for (int i = 0; i + 1 < kv.length; i += 2)
			r.addProperty(kv[i], kv[i + 1]);
		return r;
	}

	private static JsonObject fail(String code, String msg) {
		return json("resultCode", code, "resultMessage", msg);
	}

	private static JsonObject json(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}
}
