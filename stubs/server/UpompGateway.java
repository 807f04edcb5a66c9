// Stands in for the UPOMP payment gateway the plug-in posts its XML to: users, codes, cards and orders in memory; every pay answers "not paid".
package server;

import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The gateway of com.unionpay.upomp.lthj (its AppConfig.gatewayUrl is zentavio.host + "/" + PATH).
 * A request is {@code <upomp application="X.Req" sessionId=".." ...>} with one element per field; the
 * reply is {@code <upomp application="X.Rsp" respCode="0000" respDesc="..">} with the fields the
 * plug-in's beans read. Image codes are served at IMAGE; the codes issued are at CODES (debug); a
 * merchant's back end announces its orders at ORDER.
 */
public final class UpompGateway {
	public static final String PATH = "qzjy/GateWay/deal.action";
	public static final String IMAGE = "qzjy/GateWay/checkCode.action";
	public static final String CODES = "debug/upompcode";
	/** Where a merchant's back end posts an order (XML: merchantId, merchantOrderId, merchantOrderTime, merchantOrderAmt, merchantName, merchantOrderDesc). */
	public static final String ORDER = "qzjy/GateWay/merchantOrder.action";
	private static final String[] CARD_KEYS = { "bindId", "panType", "panBank", "panBankId", "pan", "mobileNumber", "isDefault" };
	private static final Map<String, String> DESC = new HashMap<>();
	static {
		String[] d = { "0000", "成功", "1001", "图形验证码错误", "1002", "短信验证码错误", "1003", "用户名已存在", "1004", "用户名或密码错误",
				"1005", "安全问题答案错误", "1006", "用户未登录", "1007", "手机号码有误", "2001", "订单不存在", "3001", "银行卡信息有误",
				"3002", "绑定的银行卡已达上限", "3003", "银行卡不存在", "3004", "该卡已绑定", "3022", "会话已超时", "4001", "交易未支付",
				"5309", "用户已在其他地方登录", "9999", "不支持的请求" };
		for (int i = 0; i < d.length; i += 2) DESC.put(d[i], d[i + 1]);
	}

	static final class User {
		String name, password, mobile, email, welcome, question, answer, session;
		final List<Map<String, String>> cards = new ArrayList<>();
	}

	static final class Session {
		final String id;
		String image = "", user, reset;

		Session(String id) { this.id = id; }
	}

	private static final class Fail extends RuntimeException {
		Fail(String code) { super(code, null, false, false); }
	}

	private static final Map<String, User> users = new HashMap<>();
	private static final Map<String, Session> sessions = new HashMap<>();
	private static final Map<String, Map<String, String>> orders = new HashMap<>();
	private static final Map<String, String> sms = new HashMap<>();
	private static final Random random = new Random();
	private static String lastImage = "", lastSms = "", lastSmsMobile = "";
	private static int serial, bindIds;
	private static byte[] png;

	private UpompGateway() {
	}

	/** The merchant's back end announces an order the plug-in may then be started with. */
	public static synchronized void putOrder(String merchantId, String orderId, String orderTime, String amount, String merchantName, String desc) {
		Map<String, String> o = new LinkedHashMap<>();
		o.put("merchantId", merchantId);
		o.put("merchantOrderId", orderId);
		o.put("merchantOrderTime", orderTime);
		o.put("merchantOrderAmt", amount);
		o.put("merchantName", merchantName);
		o.put("merchantOrderDesc", desc);
		o.put("transTimeout", "1800");
		orders.put(merchantId + "/" + orderId, o);
	}

	public static boolean serves(String path) {
		return PATH.equals(path) || IMAGE.equals(path) || CODES.equals(path) || ORDER.equals(path);
	}

	/** One request to PATH or ORDER (XML body), IMAGE (a PNG) or CODES (JSON of the last codes issued; ?mobile= for one number's). */
	public static synchronized Object handle(String path, Map<String, String> query, byte[] body) {
		if (CODES.equals(path)) return codes(query.get("mobile"));
		if (IMAGE.equals(path)) return png();
		Map<String, String> in = new HashMap<>(), out = new LinkedHashMap<>();
		String app = "", code = "0000";
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			NamedNodeMap attrs = root.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) in.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element) in.put(n.getNodeName(), n.getTextContent());
			app = in.getOrDefault("application", "");
			if (ORDER.equals(path)) putOrder(in.get("merchantId"), in.get("merchantOrderId"), in.get("merchantOrderTime"),
					in.get("merchantOrderAmt"), in.get("merchantName"), in.get("merchantOrderDesc"));
			else answer(app, in, out);
		} catch (Fail f) {
			code = f.getMessage();
		} catch (Exception e) {
			code = "9999";
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"")
				.append(esc(app.replace(".Req", ".Rsp"))).append("\" respCode=\"").append(code).append("\" respDesc=\"")
				.append(esc(DESC.get(code))).append("\">");
		for (Map.Entry<String, String> e : out.entrySet())
			if (e.getValue() != null) xml.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
		return xml.append("</upomp>").toString();
	}

	public static synchronized String lastImageCode() {
		return lastImage;
	}

	/** The last SMS code sent to this number ("" if none). */
	public static synchronized String smsCode(String mobile) {
		return sms.getOrDefault(mobile, "");
	}

	private static JsonObject codes(String mobile) {
		JsonObject j = new JsonObject();
		j.addProperty("image", lastImage);
		j.addProperty("sms", mobile == null ? lastSms : smsCode(mobile));
		j.addProperty("mobile", mobile == null ? lastSmsMobile : mobile);
		return j;
	}

	private static void answer(String app, Map<String, String> in, Map<String, String> out) {
		if ("Init.Req".equals(app)) {
			Session s = new Session(Long.toHexString(random.nextLong() & Long.MAX_VALUE));
			sessions.put(s.id, s);
			out.put("sessionID", s.id);
			out.put("pluginSerialNo", "PS" + (++serial));
			out.put("configVersion", in.getOrDefault("configVersion", "1.0"));
			out.put("configFile", "");
			return;
		}
		Session s = sessions.get(in.get("sessionId"));
		check(s != null, "3022");
		if (s.user != null && !app.equals("UserLogin.Req") && !s.id.equals(users.get(s.user).session)) {
			s.user = null;
			throw new Fail("5309");
		}
		User u;
		Map<String, String> card;
		String pan = in.get("pan"), mobile = in.get("mobileNumber");
		switch (app) {
		case "OrderInfoCheck.Req":
		case "OrderQuery.Req":
			Map<String, String> order = orders.get(in.get("merchantId") + "/" + in.get("merchantOrderId"));
			check(order != null, "2001");
			out.putAll(order);
			if (app.equals("OrderQuery.Req")) out.put("cupsRespCode", "01");
			return;
		case "GetVerifyCode.Req":
			s.image = lastImage = digits(4);
			out.put("validateCodeUrl", IMAGE);
			return;
		case "GetMobileMac.Req":
			check(mobile != null && mobile.matches("\\d{11}"), "1007");
			String c = digits(6);
			// No message is sent to the phone in this stub, unlike the real gateway, which
			// delivers the code by SMS. The code is only stored here and read back through sms,
			// smsCode and the CODES endpoint.
			sms.put(mobile, c);
			lastSms = c;
			lastSmsMobile = mobile;
			out.put("macCode", c); // the plug-in's JniMethod stand-in compares the typed code with this unchanged value
			out.put("secureInfo", "验证码已发送至" + mobile.substring(0, 3) + "*****" + mobile.substring(8));
			return;
		case "CheckUserExist.Req":
			out.put("checkType", users.containsKey(in.get("loginName")) ? "1" : "0");
			return;
		case "UserRegister.Req":
			image(s, in);
			sms(mobile, in.get("mobileMac"));
			check(!users.containsKey(in.get("loginName")), "1003");
			u = new User();
			u.name = in.get("loginName");
			u.password = in.get("password");
			u.mobile = mobile;
			u.email = in.get("email");
			u.welcome = in.get("welcome");
			u.question = in.get("secureQuestion");
			u.answer = in.get("secureAnswer");
			users.put(u.name, u);
			return;
		case "UserLogin.Req":
			image(s, in);
			u = users.get(in.get("loginName"));
			check(u != null && u.password.equals(in.get("password")), "1004");
			s.user = u.name;
			u.session = s.id;
			out.put("loginName", u.name);
			out.put("mobileNumber", u.mobile);
			out.put("email", u.email);
			out.put("welcome", u.welcome);
			return;
		case "GetSecureQuestion.Req":
			image(s, in);
			u = users.get(in.get("loginName"));
			check(u != null && u.mobile.equals(mobile), "1007");
			sms(mobile, in.get("mobileMac"));
			s.reset = u.name;
			out.put("loginName", u.name);
			out.put("mobileNumber", u.mobile);
			out.put("secureQuestion", u.question);
			return;
		case "UserResetPwd.Req":
			u = users.get(in.get("loginName"));
			check(u != null && u.name.equals(s.reset), "1006");
			check(u.answer.equals(in.get("secureAnswer")), "1005");
			u.password = in.get("password");
			s.reset = null;
			return;
		case "UserUpdatePwd.Req":
			u = me(s, in);
			check(u.password.equals(in.get("oldPassword")), "1004");
			sms(u.mobile, in.get("mobileMac"));
			u.password = in.get("newPassword");
			return;
		case "UpdateMobileNumber.Req":
			u = me(s, in);
			check(u.password.equals(in.get("password")), "1004");
			check(u.mobile.equals(mobile), "1007");
			sms(in.get("newMobileNumber"), in.get("mobileMac"));
			u.mobile = in.get("newMobileNumber");
			out.put("mobileNumber", u.mobile);
			return;
		case "GetBankInfo.Req":
			image(s, in);
			check(pan != null && pan.matches("\\d{13,19}"), "3001");
			out.put("panType", pan.startsWith("62") ? "01" : "00"); // the pay form's codes: "01" asks the PIN, "00" expiry and CVN2
			out.put("panBank", bank(pan));
			return;
		case "GetBankList.Req":
			out.put("panType", in.get("panType"));
			out.put("panList", "0301|0302");
			out.put("bankList", "交通银行储值卡|银联储值卡");
			return;
		case "GetPanBankBindList.Req":
			u = me(s, in);
			out.put("loginName", u.name);
			for (String k : CARD_KEYS) {
				if (u.cards.isEmpty()) break;
				StringBuilder joined = new StringBuilder();
				for (Map<String, String> each : u.cards) joined.append(joined.length() > 0 ? "|" : "").append(k.equals("pan") ? mask(each.get(k)) : each.get(k));
				out.put(k, joined.toString());
			}
			return;
		case "PanBankBind.Req":
			u = me(s, in);
			sms(mobile, in.get("mobileMac"));
			boolean debit = "00".equals(in.get("panType")); // the bind form's codes: "00" debit with PIN, "01" credit
			check(pan != null && pan.matches("\\d{13,19}") && (debit ? in.getOrDefault("pin", "").matches("\\d{6}")
					: in.getOrDefault("panDate", "").matches("\\d{4}") && in.getOrDefault("cvn2", "").matches("\\d{3}")), "3001");
			check(u.cards.size() < 5, "3002");
			for (Map<String, String> each : u.cards) check(!pan.equals(each.get("pan")), "3004");
			bind(u, pan, debit ? "00" : "01", mobile, "1".equals(in.get("isDefault")));
			return;
		case "DefaultPanSet.Req":
			u = me(s, in);
			card = card(u, in.get("bindId"));
			for (Map<String, String> each : u.cards) each.put("isDefault", each == card ? "1" : "0");
			return;
		case "PanDelete.Req":
			u = me(s, in);
			card = card(u, in.get("bindId"));
			u.cards.remove(card);
			if ("1".equals(card.get("isDefault")) && !u.cards.isEmpty()) u.cards.get(0).put("isDefault", "1");
			return;
		case "BalanceEnquiry.Req":
			u = me(s, in);
			card = null;
			for (Map<String, String> each : u.cards) if (each.get("pan").equals(pan) || mask(each.get("pan")).equals(pan)) card = each;
			check(card != null, "3003");
			check(in.getOrDefault("pin", "").matches("\\d{6}"), "3001");
			out.put("loginName", u.name);
			out.put("mobileNumber", u.mobile);
			// The balance is fixed at 1000.00 in CNY (currency 156) for every card in this stub.
			// The real gateway would report the card's actual balance. The PIN is checked only for
			// being six digits.
			out.put("balance", "1000.00");
			out.put("currency", "156");
			return;
		case "CommonPay.Req":
			if (!"2".equals(in.get("payType"))) image(s, in);
			if ("2".equals(in.get("payType"))) check(me(s, in).password.equals(in.get("password")), "1004");
			if (!"3".equals(in.get("payType"))) sms(mobile, in.get("smsCode"));
			out.put("amount", in.get("merchantOrderAmt"));
			out.put("cupsRespCode", "01");
			throw new Fail("4001");
		case "UserRegisterExpress.Req":
			check(!users.containsKey(in.get("loginName")), "1003");
			u = new User();
			u.name = u.mobile = in.get("loginName");
			u.password = in.get("password");
			u.email = in.get("email");
			u.welcome = in.get("welcome");
			u.question = in.get("secureQuestion");
			u.answer = in.get("secureAnswer");
			users.put(u.name, u);
			boolean bound = pan != null && pan.matches("\\d{13,19}");
			if (bound) bind(u, pan, in.getOrDefault("pin", "").isEmpty() ? "01" : "00", u.mobile, true);
			out.put("registerStatus", bound ? "1" : "2");
			return;
		case "QuickRegisterFlag.Req":
			String flag = "0";
			for (User each : users.values()) if (each.mobile.equals(mobile)) flag = "1";
			out.put("resultFlag", flag);
			return;
		default:
			throw new Fail("9999");
		}
	}

	private static void check(boolean ok, String code) {
		if (!ok) throw new Fail(code);
	}

	/** The user this session logged in, who must be the one the request names. */
	private static User me(Session s, Map<String, String> in) {
		check(s.user != null && s.user.equals(in.get("loginName")), "1006");
		return users.get(s.user);
	}

	/** Image codes are good for one request. */
	private static void image(Session s, Map<String, String> in) {
		boolean ok = !s.image.isEmpty() && s.image.equals(in.get("validateCode"));
		s.image = "";
		check(ok, "1001");
	}

	private static void sms(String mobile, String code) {
		check(code != null && mobile != null && code.equals(sms.get(mobile)), "1002");
	}

	private static Map<String, String> card(User u, String bindId) {
		for (Map<String, String> each : u.cards) if (each.get("bindId").equals(bindId)) return each;
		throw new Fail("3003");
	}

	private static void bind(User u, String pan, String panType, String mobile, boolean isDefault) {
		Map<String, String> c = new HashMap<>();
		c.put("bindId", "B" + (++bindIds));
		c.put("panType", panType);
		c.put("panBank", bank(pan));
		c.put("panBankId", pan.substring(0, 4));
		c.put("pan", pan);
		c.put("mobileNumber", mobile);
		if (isDefault || u.cards.isEmpty()) for (Map<String, String> each : u.cards) each.put("isDefault", "0");
		c.put("isDefault", isDefault || u.cards.isEmpty() ? "1" : "0");
		u.cards.add(c);
	}

	private static String bank(String pan) {
		return pan.startsWith("6222") ? "工商银行" : pan.startsWith("6228") ? "农业银行" : pan.startsWith("6227") ? "建设银行" : "银联";
	}

	private static String mask(String pan) {
		return pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
	}

	private static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * The image-code picture in this stub is a blank grey 80×32 PNG that never draws the digits of
	 * s.image. A real verification image shows its code. Here the code can only be learned from
	 * lastImageCode or the CODES endpoint.
	 */
	private static byte[] png() {
		if (png == null) {
			BufferedImage img = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 32; y++) for (int x = 0; x < 80; x++) img.setRGB(x, y, 0xE0E0E0);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", bo);
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			png = bo.toByteArray();
		}
		return png;
	}
}
