// Stands in for the shop's backend logic: seed catalogue plus in-memory users, carts, orders and the rest.
package server;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static server.ShopServer.*;

final class Shop {
	static final class Fail extends RuntimeException {
		final String type;
		Fail(String msg, String type) { super(msg); this.type = type; }
	}

	static final class Cat { String id, name, parent; int level; }
	static final class Brand { String id, name, en, story, cat; }
	static final class Sku { String id, size; int stock; Product p; }
	static final class Product { String id, name, brand, cat, style, color, desc; double price, market; int sold; List<String> tags = new ArrayList<>(); List<Sku> skus = new ArrayList<>(); }
	static final class Comment { String product, name, comment, time, size, color; int score, pics; }
	static final class Tpl { String id, name, group, groupName, code; double par, lowest; int points, days; }
	static final class Coupon { String id, name, used, code; Tpl tpl; double par, lowest; long start, end; boolean gift; }
	static final class Addr { String id, name, mobile, province, city, area, detail, zipcode = "", tel = ""; boolean def; }
	static final class Line { String rowid, sku; int qty; boolean selected = true, gift; }
	static final class OLine { String sku; int qty; double price; boolean commented; }
	static final class Msg { String id, title, content, date, type, argu = "", kind; }
	static final class Order {
		String id, time, status, payway, expresstime = "1", couponId, giftId, cancelMsg = "";
		User user; Addr addr; List<OLine> lines = new ArrayList<>();
		double goods, discount, gift, freight, total; Map<String, String> invoice;
	}
	static final class Apply { String id, type, reason, remark = "", status, time, newSku, sku; int qty; Order order; List<String[]> log = new ArrayList<>(); }
	static final class User {
		String id, username, mobile = "", password, level = "Silver", gender = "", birthday = "", province = "", city = "", idName = "", idNo = "";
		int points; boolean pwVerified;
		List<Addr> addrs = new ArrayList<>(); LinkedHashMap<String, Long> favs = new LinkedHashMap<>(); Map<String, Double> favPrices = new HashMap<>(); Set<String> focus = new LinkedHashSet<>();
		List<Coupon> coupons = new ArrayList<>(); List<String[]> pointLog = new ArrayList<>(); List<Line> cart = new ArrayList<>();
		Set<String> pushOff = new HashSet<>(), signDays = new HashSet<>(), shakeDays = new HashSet<>(); List<Msg> msgs = new ArrayList<>();
		List<JsonObject> plus = new ArrayList<>();
		List<String[]> appointments = new ArrayList<>(); Map<String, Integer> exchanges = new HashMap<>(); Map<String, String[]> thirds = new HashMap<>();
	}

	final JsonObject seed;
	final Map<String, Cat> cats = new LinkedHashMap<>();
	final Map<String, Brand> brands = new LinkedHashMap<>();
	final Map<String, Product> products = new LinkedHashMap<>();
	final Map<String, Sku> skus = new HashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final Map<String, Tpl> tpls = new LinkedHashMap<>();
	final List<Msg> msgs = new ArrayList<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, User> sessions = new HashMap<>();
	final Map<String, List<Line>> guestCarts = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Apply> applies = new LinkedHashMap<>();
	final Map<String, String> sms = new HashMap<>(), captchas = new HashMap<>();
	final Map<String, Integer> loginFails = new HashMap<>();
	final Set<String> uniques = new HashSet<>(), pwResetOk = new HashSet<>(), giftUsed = new HashSet<>(), idChecked = new HashSet<>();
	final List<JsonObject> track = new ArrayList<>(), feedback = new ArrayList<>();
	final Map<String, Function<Req, Object>> routes = new HashMap<>();
	final Random rnd = new Random();
	int seq = 100;
	final long started = System.currentTimeMillis();

	static JsonObject loadSeed() {
		Path path = Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json"));
		try {
			if (!Files.exists(path)) path = Paths.get(Shop.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../../stubs/server/seed.json").normalize();
		} catch (Exception e) { /* keep the first path */ }
		try (InputStream in = Files.exists(path) ? Files.newInputStream(path) : Shop.class.getResourceAsStream("seed.json")) {
			if (in == null) throw new FileNotFoundException(path.toString());
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Shop(JsonObject seed) {
		this.seed = seed;
		Gson g = new Gson();
		for (JsonElement e : seed.getAsJsonArray("categories")) { Cat c = g.fromJson(e, Cat.class); cats.put(c.id, c); }
		for (JsonElement e : seed.getAsJsonArray("brands")) { Brand b = g.fromJson(e, Brand.class); brands.put(b.id, b); }
		for (JsonElement e : seed.getAsJsonArray("products")) {
			JsonObject j = e.getAsJsonObject();
			Product p = new Product();
			p.id = str(j, "id"); p.name = str(j, "name"); p.brand = str(j, "brand"); p.cat = str(j, "cat"); p.style = str(j, "style");
			p.color = str(j, "color"); p.desc = str(j, "desc"); p.price = j.get("price").getAsDouble(); p.market = j.get("market").getAsDouble();
			p.sold = j.get("sold").getAsInt();
			for (JsonElement t : j.getAsJsonArray("tags")) p.tags.add(t.getAsString());
			for (JsonElement s : j.getAsJsonArray("skus")) {
				JsonArray a = s.getAsJsonArray();
				Sku k = new Sku(); k.id = a.get(0).getAsString(); k.size = a.get(1).getAsString(); k.stock = a.get(2).getAsInt(); k.p = p;
				p.skus.add(k); skus.put(k.id, k);
			}
			products.put(p.id, p);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(g.fromJson(e, Comment.class));
		for (JsonElement e : seed.getAsJsonArray("coupons")) { Tpl t = g.fromJson(e, Tpl.class); tpls.put(t.id, t); }
		for (JsonElement e : seed.getAsJsonArray("messages")) msgs.add(g.fromJson(e, Msg.class));
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject j = e.getAsJsonObject();
			JsonObject uj = j.deepCopy();
			uj.remove("coupons");
			User u = g.fromJson(uj, User.class);
			int pts = u.points;
			u.points = 0;
			points(u, pts, "Opening balance");
			for (JsonElement c : j.getAsJsonArray("coupons")) giveCoupon(u, tpls.get(c.getAsString()));
			for (JsonElement c : j.getAsJsonArray("favorites")) u.favs.put(c.getAsString(), System.currentTimeMillis());
			for (JsonElement c : j.getAsJsonArray("focus")) u.focus.add(c.getAsString());
			u.addrs.clear();
			for (JsonElement c : j.getAsJsonArray("addresses")) {
				JsonObject a = c.getAsJsonObject();
				Addr d = g.fromJson(a, Addr.class);
				d.mobile = str(a, "mobilephone"); d.def = a.has("default") && a.get("default").getAsBoolean();
				u.addrs.add(d);
			}
			for (JsonElement c : j.getAsJsonArray("orders")) {
				JsonObject oj = c.getAsJsonObject();
				Order o = new Order();
				o.id = str(oj, "id"); o.time = str(oj, "time"); o.status = str(oj, "status"); o.payway = str(oj, "payway"); o.user = u;
				o.addr = addr(u, str(oj, "address"));
				for (JsonElement it : oj.getAsJsonArray("items")) {
					OLine l = new OLine(); l.sku = it.getAsJsonArray().get(0).getAsString(); l.qty = it.getAsJsonArray().get(1).getAsInt();
					l.price = skus.get(l.sku).p.price; o.lines.add(l);
				}
				price(o, null, null);
				orders.put(o.id, o);
			}
			users.put(u.id, u);
		}
		routes();
	}

	static String str(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : ""; }

	static JsonObject error(String text, String type) {
		return o("response", "error", "error", o("text", text, "back", false), "type", type == null ? "" : type, "style", "");
	}

	static Fail fail(String msg) { return new Fail(msg, ""); }

	static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

	static String now() { return fmt(System.currentTimeMillis()); }

	static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

	static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

	static long parse(String time) {
		try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return System.currentTimeMillis(); }
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}

	/** A sent secret matches the stored one as is or as its MD5 hex (the app hashes some on the client). */
	static boolean same(String sent, String stored) {
		return !sent.isEmpty() && stored != null && (sent.equals(stored) || sent.equalsIgnoreCase(md5(stored)));
	}

	static String mask(String m) { return m.length() >= 11 ? m.substring(0, 3) + "****" + m.substring(7) : m; }

	static int pages(int n, int per) { return Math.max(1, (n + per - 1) / per); }

	static <T> List<T> page(List<T> l, int page, int per) {
		int from = Math.max(0, (page - 1) * per);
		return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + per));
	}

	synchronized String nextId() { return new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%06d", ++seq); }

	// ---- dispatch ----

	synchronized Object handle(Req r) {
		r.unique = r.hd("Unique");
		User u = sessions.get(r.hd("Usersession"));
		if (u != null && (r.hd("Userid").isEmpty() || r.hd("Userid").equals(u.id))) r.user = u;
		String name = r.path;
		if (name.startsWith("img/")) return png(name.substring(4).replace(".png", ""), Math.min(1200, r.i("w", 200)), Math.min(1200, r.i("h", 200)));
		if (name.startsWith("p-")) { Product p = prodOf(name.substring(2)); return page(p.name, p.color + ", " + money(p.price) + ". " + p.desc); }
		Function<Req, Object> f = routes.get(name);
		if (f == null && (name.endsWith(".html") || name.endsWith(".sc"))) f = routes.get(name.substring(0, name.lastIndexOf('.')));
		if (f == null && name.startsWith("static/")) return page(PAGES.getOrDefault(name.substring(7).replace(".html", ""), "Shop"), "This page is served by the local shop.");
		if (f == null) throw fail("Unknown request: /" + name);
		return f.apply(r);
	}

	static final Map<String, String> PAGES = Map.of("integral", "Points rules", "helpcenter", "Help center", "registeragreement", "Registration agreement",
			"yinsi", "Privacy policy", "destroy", "Account deletion notice", "story", "About us", "saleservice", "After-sale service", "grouponrules", "Group-buy rules");

	void on(String names, Function<Req, Object> f) { for (String n : names.split(",")) routes.put(n.trim(), f); }

	User me(Req r) {
		if (r.user == null) throw fail("Please log in first");
		return r.user;
	}

	/** The caller's cart: the user's when logged in, else the guest cart of the device's unique. */
	List<Line> cart(Req r) {
		if (r.user != null) return r.user.cart;
		if (r.unique.isEmpty()) throw fail("Unknown device: call /active first");
		return guestCarts.computeIfAbsent(r.unique, k -> new ArrayList<>());
	}

	void routes() {
		// launch / home / config
		on("active", this::active);
		on("version.sc,version", this::version);
		// The download is a short text naming offeredVersion, not an APK, so the app can't install
		// the update it fetches from version's url.
		on("zentavio.apk", r -> ("zentavio " + offeredVersion).getBytes(StandardCharsets.UTF_8));
		on("getAllArea", this::areas);
		on("checkloading", this::checkloading);
		on("exchangeSkin", r -> o("response", "exchangeSkin", "skinTB", o("versionNo", str(seed.getAsJsonObject("skin"), "versionNo"), "urlAndroid", "", "androidMd5", "", "urlIos", "", "iosMd5", "", "isDown", false, "isExchange", false)));
		on("channels", this::channels);
		on("secondActive", this::secondActive);
		on("getServerTimestamp", r -> o("response", "getServerTimestamp", "curTimestamp", System.currentTimeMillis()));
		on("newMessage", r -> o("response", "newMessage", "newMessageTime", messages(r).stream().mapToLong(m -> parse(m.date)).max().orElse(0)));
		on("syncSecKill", r -> flashModule(r, "24"));
		on("syncSecKil3", r -> flashModule(r, "28"));
		on("home", this::home);
		on("autologin", r -> o("response", "autologin", "sendcouponcard", o("message", "", "isshowmessage", "false"), "nopaynum", nopay(me(r))));
		// browse
		on("categories4all", this::categories4all);
		on("categories", r -> o("response", "categories", "categories_pictext", catTree("")));
		on("categoriesnew", this::categoriesnew);
		on("secondcategories", this::secondcategories);
		on("brandList", this::brandList);
		on("search", r -> o("response", "search", "search_keywords", seed.get("hotWords"), "search_box", o("default", seed.getAsJsonArray("hotWords").get(0)), "search_filter", o("size", "", "target", "")));
		on("associateWord", this::associateWord);
		on("searchSale", this::searchSale);
		on("similar", this::similar);
		on("topics", this::topics);
		on("subject", this::subject);
		on("activelist", r -> o("response", "active", "active", arr(list(seed, "actives").stream().map(a -> o("id", str(a, "id"), "name", str(a, "name"), "pic", r.img("active_" + str(a, "id")))).collect(Collectors.toList()))));
		on("leftover", this::leftover);
		on("new", r -> o("response", "new", "new", a(o("type", "1", "key", "New arrivals", "value", arr(tagged("new").stream().map(p -> prod(r, p)).collect(Collectors.toList()))))));
		on("timehours", this::timehours);
		on("getproductsize", r -> o("response", "getproductsize", "size", arr(prodOf(r.s("productid")).skus.stream().filter(k -> k.stock > 0).map(k -> o("id", k.id, "value", k.size, "isdefault", false)).collect(Collectors.toList()))));
		on("vipProductSearch", this::vip);
		on("sports,woman,man,outdoor,children,luggage,directsales,maleproductlist,femaleproductlist", this::searchSale);
		// product
		on("product", r -> product(r, products.containsKey(r.s("productid")) || !products.containsKey(r.s("skillid")) ? r.s("productid") : r.s("skillid")));
		on("commodityDetail", this::commodityDetail);
		on("commentlistnew,commentlist,commentlistWithShine", this::commentList);
		on("recommend", this::recommend);
		on("favoriteadd", this::favoriteAdd);
		on("favoritedel", this::favoriteDel);
		on("getcommodityshare,getBrandShare,getSecondActiveShare,getTopicShare,getCommondityShakeShare,getSecKillShare,getordershare,getweixinordershare", this::share);
		on("giveCouponAfterShare", r -> o("response", "giveCouponAfterShare", "isSuccess", false, "succmsg", "Sharing is not available here"));
		on("share/image4commodity", r -> o("response", "1", "longImageURL", r.img("long_" + prodOf(r.s("commodityNo")).id) + "?w=375&h=1200"));
		on("cdReceive", this::cdReceive);
		on("batchCouponCard", this::batchCoupon);
		on("addcartproduct", this::addCart);
		on("promotionPackageSaleActive", this::addBuy);
		on("addgifttocart", this::addGift);
		on("appointment,appointmentImmediately", this::appoint);
		on("appointVerify", r -> { boolean ok = r.s("mobilephone").matches("1\\d{10}"); if (ok) sendSms(r.s("mobilephone")); return o("response", "appointVerify", "mobileverify", String.valueOf(ok)); });
		on("appointmentList", this::appointmentList);
		// cart
		on("newcar", this::newcar);
		on("car", this::car);
		on("editcartproduct", this::editCart);
		on("selectAllCart", this::selectAll);
		on("shoppingCartSelectStatus", this::selectStatus);
		// checkout / pay
		on("checkout", this::checkout);
		on("submitorder", this::submitorder);
		on("paysearch", this::paysearch);
		on("checkpay", this::checkpay);
		on("wappay", r -> o("response", "wappay", "url", r.url("pay/page.html?orderid=" + order(r, r.s("orderid")).id), "type", r.s("type")));
		on("pay/toPay", this::toPay);
		on("plusToPay", r -> { JsonObject p = plus(r, r.s("bizNo")); if (!"INIT".equals(str(p, "orderStatus"))) throw fail("This order can't be paid");
			return o("status", "1", "statusMsg", "", "time", now(), "tradeData", "partner=\"local\"&out_trade_no=\"" + str(p, "orderNo") + "\"&total_fee=\"" + str(p, "payAmount") + "\""); });
		// Answers "not paid" for any orderid, even one that doesn't exist or is cash on delivery,
		// since no payment is ever recorded here. A real backend reports the trade's actual state.
		on("checktrade,ispay", r -> o("response", r.path, "message", "The order is not paid", "tradesuccess", false, "ispay", false));
		on("checkGateway", r -> o("response", "checkGateway", "checkGatewayFlag", "0", "processId", ""));
		on("unionpay", r -> { throw fail("UnionPay is not available"); });
		on("insertElecInvoice", this::invoice);
		// The invoice is a single plain-text line, not an issued electronic invoice document.
		on("downInvoice", r -> ("Invoice for order " + order(r, r.s("orderid")).id + "\n").getBytes(StandardCharsets.UTF_8));
		on("addidcard,uploadIDPicture", this::idcard);
		on("editorder", this::editorder);
		// orders
		on("neworders", this::neworders);
		on("orders,suborders", this::suborders);
		on("orderdetail", this::orderdetail);
		on("cancelorder", this::cancelorder);
		on("logistics", r -> o("response", "logistics", "logistics", applies.containsKey(r.s("orderid")) ? logistics(r, applies.get(r.s("orderid"))) : logistics(r, order(r, r.s("orderid")))));
		on("logisticsForJiTuan", r -> o("response", "logisticsForJiTuan", "logisticsList", a(logistics(r, order(r, r.s("orderid"))))));
		on("plus/orders", this::plusOrders);
		on("plus/detail", this::plusDetail);
		on("plus/cancel", r -> { JsonObject p = plus(r, r.s("orderNo")); boolean ok = str(p, "orderStatus").matches("INIT|PAID|CALL_EXPRESS");
			if (ok) p.addProperty("orderStatus", "CANCEL"); return o("succ", ok, "code", ok ? 0 : 1, "msg", ok ? "Cancelled" : "This order can't be cancelled now"); });
		// after-sale
		on("getReturnGoodsInfo", this::returnInfo);
		on("bankVerifyForReturnGoods", r -> o("response", "bankVerifyForReturnGoods", "isPass", smsOk(me(r).mobile, r.s("verifyCode")) ? "yes" : "no"));
		on("logisticsSaleReturn", this::returnLogistics);
		on("applyReturnGoods", this::applyReturn);
		on("prepareExchange", this::prepareExchange);
		on("getExchangeProductSize", this::exchangeSizes);
		on("checkExchange", this::checkExchange);
		on("submitExchange", this::submitExchange);
		on("mySaleApplys", this::mySaleApplys);
		on("getSaleApplyBillDetail", this::applyDetail);
		on("cancelSaleApplyBill", this::cancelApply);
		// addresses
		on("addresslist", r -> o("response", "addresslist", "addresslist", arr(me(r).addrs.stream().map(this::addrJson).collect(Collectors.toList()))));
		on("addaddress,editaddress", this::saveAddress);
		on("deladdress", this::delAddress);
		on("defaddress", this::defAddress);
		// login / register / passwords / phone
		on("captchaStatus", r -> o("response", "captchaStatus", "isShow", loginFails.getOrDefault(r.s("userName"), 0) >= 3, "showText", "Enter the picture code"));
		on("getCaptcha", this::captchaImage);
		on("startCaptcha", r -> o("success", 0, "gt", "", "challenge", ""));
		on("verifycaptcha", r -> o("response", "verifycaptcha", "isverify", captchaOk(r, "captcha", false)));
		on("login", this::login);
		on("quicklyLoginMobileverify", r -> { sendSms(mobile(r.s("username"))); return o("response", "quicklyLoginMobileverify", "mobileverify", "true", "type", "", "geetestVerifyAgain", false); });
		on("quicklyLogin", this::quickLogin);
		on("getapploginurl", r -> o("response", "getapploginurl", "loginurl", "apiname=com.alipay.account.auth&app_id=local&scope=auth_user&target_id=" + (++seq)));
		on("unitelogin,getthirdlogin", this::thirdLogin);
		on("thirdloginbind", this::thirdBind);
		on("getthirdaccount", r -> { String[] t = me(r).thirds.get("5"); return o("response", "getthirdaccount", "bindList", a(o("style", "5", "bindStatus", t != null, "unionid", t == null ? "" : t[0], "openid", t == null ? "" : t[1]))); });
		on("thirdaccountbind", r -> { User u = me(r); boolean ok = !r.s("unionid").isEmpty() && byThird(r.s("style"), r.s("unionid")) == null; if (ok) u.thirds.put(r.s("style"), new String[] {r.s("unionid"), r.s("openId")});
			return o("response", "thirdaccountbind", "bindStatus", ok, "style", r.s("style"), "unionid", r.s("unionid"), "loginAccountId", u.id); });
		on("cancelthirdbind", r -> o("response", "cancelthirdbind", "style", r.s("style"), "unionid", r.s("unionid"), "cancelStatus", me(r).thirds.remove(r.s("style")) != null));
		on("logout", r -> { sessions.remove(r.hd("Usersession")); return o("response", "logout"); });
		on("destroy", this::destroy);
		on("memberRegisterVerify", this::registerVerify);
		on("registermobileverify", r -> { freeMobile(r.s("mobilephone")); sendSms(r.s("mobilephone")); return o("response", "registermobileverify", "mobileverify", true, "type", ""); });
		on("newusermobileverify", r -> { sendSms(mobile(r.s("mobilephone"))); return o("response", "newusermobileverify", "mobileverify", "true"); });
		on("newusercodeverify", this::newUserCode);
		on("mobileregister,register", this::register);
		on("getregistermessage", r -> o("response", "getregistermessage", "message", "Register with your mobile phone number."));
		on("getpasswordverify", r -> { sendSms(account(r.s("accountname")).mobile); return o("response", "getpasswordverify", "getpasswordverify", true); });
		on("findPasswordIdentityVerify,passwordverify", this::findPwVerify);
		on("findPasswordModify,modifypassword,findpw", this::findPwModify);
		on("choosePdVerifyWay", r -> { User u = me(r); return o("response", "choosePdVerifyWay", "boundflg", u.mobile.isEmpty() ? 0 : 1, "mail", "", "phone", mask(u.mobile), "wholePhone", u.mobile); });
		on("modPdVerifySendCode", r -> { User u = me(r); if (u.mobile.isEmpty()) throw fail("No phone is bound"); if (!captchaOk(r, "captchaPic", true)) throw fail("Wrong picture code"); sendSms(u.mobile); return o("response", "modPdVerifySendCode", "verify", true, "sendmsg", "Code sent to " + mask(u.mobile)); });
		on("modPdVerifyCode", r -> { User u = me(r); if (!smsOk(u.mobile, r.s("captcha"))) throw fail("Wrong verification code"); u.pwVerified = true; return o("response", "modPdVerifyCode", "verify", true); });
		on("editPassword,editpw", this::editPassword);
		on("bindPhoneSelVerifyWay", this::bindSelWay);
		on("newuserbindverify", this::bindVerify);
		on("bindPhone", this::bindPhone);
		// account
		on("myInfo", this::myInfo);
		on("userinfo", r -> { User u = me(r); return o("response", "userinfo", "userinfo", userinfo(u)); });
		on("getRealTimeMemberInfo", r -> { User u = me(r); return o("response", "getRealTimeMemberInfo", "userinfo", userinfo(u)); });
		on("improveMemberInfo", this::improve);
		// coupons / points
		on("couponcard", this::couponcard);
		on("addcouponcard", this::addcouponcard);
		on("commodities4coupon", this::couponProducts);
		on("myintegral", this::myintegral);
		on("exchangelist", this::exchangelist);
		on("exchangecoupon", this::exchangecoupon);
		on("sign", r -> { boolean fresh = sign(me(r)); return o("response", "sign", "Message", fresh ? "Signed in: +5 points" : "Already signed in today", "ishave", fresh); });
		// favorites / brands
		on("favoriteNew", r -> favNew(r, me(r)));
		on("favorite", this::favorite);
		on("focusList", this::focusList);
		on("changeFocusBrandState", this::focus);
		// comments / feedback / messages
		on("mycomments", this::mycomments);
		on("addcomment", this::addcomment);
		on("feedbackNew,feedback", this::feedback);
		on("messageList", this::messageList);
		on("pushMessage", r -> messages(r).stream().filter(m -> "push".equals(m.kind)).findFirst()
				.map(m -> "<home><pushmsg id=\"" + m.id + "\">" + m.title.replace("&", "&amp;").replace("<", "&lt;") + "</pushmsg><extdata>" + m.id + ":" + m.type + (m.argu.isEmpty() ? "" : ":" + m.argu) + "</extdata></home>").orElse("<home/>"));
		// seckill / groupon / shake / topics
		on("secKillChannelList", r -> seckillList(r, true));
		on("secKillList", r -> seckillList(r, false));
		on("secExchangeCoupon", this::secExchange);
		on("skill", this::skill);
		on("groupon", this::groupon);
		on("new_gotoshark", r -> o("response", "new_gotoshark", "title", "Shake", "desc", "Shake your phone once a day for a deal."));
		on("new_shark", this::shark);
		on("gotoshake", this::gotoshake);
		on("shake", this::shake);
		// other
		on("questionlist", r -> { Product p = prodOf(r.s("productid")); return o("response", "questionlist", "questionlist", arr(list(seed, "questions").stream().filter(q -> str(q, "product").equals(p.id))
				.map(q -> o("name", str(q, "name"), "server", "Shop service", "question", str(q, "question"), "answer", str(q, "answer"), "questiontime", str(q, "time"), "answertime", str(q, "time"))).collect(Collectors.toList()))); });
		on("huanXin/getUserInfo", r -> o("response", "getUserInfo", "code", "0", "message", "Online chat is not available"));
		on("getQRcodeForApp", r -> o("response", "getQRcodeForApp", "appQRcodeUrl", r.img("qrcode"), "logoUrl", r.img("logo"), "wechatid", "shop_local", "wechatName", "Local shop", "hotline", "400-000-0000"));
		on("pushInfoSettings", this::pushSettings);
		on("pushInfoSubscribe", this::pushSubscribe);
		on("appSkipToH5,notifyUpdateBoardCache", r -> { record(r); return o("response", r.path); });
		on("logservice/log.do,logservice/log", r -> { record(r); return o("response", "log"); });
		on("__track.gif,__track", r -> { record(r); return GIF; });
		// H5 pages
		on("signInt/toSign", this::signPage);
		on("tofindpassword", this::findPwPage);
		on("integralMall", this::mallPage);
		on("toLogin", r -> page("Log in", "Please log in in the app."));
		on("divsionImage", this::sizePage);
		on("pay/page", this::payPage);
		on("static/share", r -> page("Share", "Product " + r.s("commodityNo")));
		// debug
		on("debug/version", r -> { if (!r.s("ver").isEmpty()) offeredVersion = r.s("ver"); if (!r.s("need").isEmpty()) forcedUpdate = Boolean.parseBoolean(r.s("need")); return o("ver", offeredVersion, "need", forcedUpdate); });
		on("debug/smscode", r -> o("mobile", r.s("mobile"), "code", sms.getOrDefault(r.s("mobile"), "")));
		on(MicropayGateway.PATH, r -> JsonParser.parseString(MicropayGateway.handle(r.p, id -> orders.containsKey(id) ? money(orders.get(id).total) : null)));
		on("debug/micropaysms", r -> o("code", MicropayGateway.lastSmsCode()));
		on("debug/captcha", r -> o("unique", r.s("unique"), "code", captchas.getOrDefault(r.s("unique"), "")));
		on("debug/track", r -> o("count", track.size(), "items", arr(track.subList(Math.max(0, track.size() - 20), track.size()))));
	}

	static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

	void record(Req r) {
		JsonObject p = new JsonObject();
		r.p.forEach(p::addProperty);
		track.add(o("path", "/" + r.path, "time", now(), "params", p));
	}

	static List<JsonObject> list(JsonObject j, String k) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : j.getAsJsonArray(k)) l.add(e.getAsJsonObject());
		return l;
	}

	// ---- common shapes ----

	Product prodOf(String id) {
		Product p = products.get(id);
		if (p == null && skus.containsKey(id)) p = skus.get(id).p;
		if (p == null) throw fail("No such product: " + id);
		return p;
	}

	Sku skuOf(String id) {
		Sku k = skus.get(id);
		if (k == null) throw fail("No such product size: " + id);
		return k;
	}

	List<Product> tagged(String tag) { return products.values().stream().filter(p -> p.tags.contains(tag)).collect(Collectors.toList()); }

	int stock(Product p) { return p.skus.stream().mapToInt(k -> k.stock).sum(); }

	boolean fav(Req r, Product p) { return r.user != null && r.user.favs.containsKey(p.id); }

	static String rebate(Product p) { return String.format(Locale.ROOT, "%.1f", p.price * 10 / p.market); }

	/** The product row most lists read (BaseProductBean): price1 = market price, price2 = sale price. */
	JsonObject prod(Req r, Product p) {
		boolean out = stock(p) == 0;
		return o("id", p.id, "productid", p.id, "name", p.name, "pic", r.img("p" + p.id + "_1"), "tradecurrency", "CNY", "isfavorite", fav(r, p),
				"number", String.valueOf(stock(p)), "commodityStatus", "Y", "isSoldOut", out ? "2" : "1", "activeid", "", "activity_desc", "", "type", "0",
				"activeStatus", "", "activityType", "", "is4Mobile", "0", "isDisplayGift", "0", "merchantCode", "", "merchantType", "", "havePlusActive", false,
				"isCoupon", false, "havegift", "false", "rebate", rebate(p), "subAmount", "", "price1", o("name", "Market", "value", money(p.market)),
				"price2", o("name", "Price", "value", money(p.price)), "commodityMark", o("marks", a()));
	}

	JsonObject addrJson(Addr d) {
		return o("id", d.id, "name", d.name, "province", d.province, "city", d.city, "area", d.area, "provincename", areaName(d.province),
				"cityname", areaName(d.city), "areaname", areaName(d.area), "detail", d.detail, "mobilephone", d.mobile, "telphone", d.tel,
				"zipcode", d.zipcode, "location", areaName(d.province) + " " + areaName(d.city) + " " + areaName(d.area) + " ",
				"defaultaddress", d.def, "isdelivery", "true");
	}

	String areaName(String id) {
		for (JsonElement e : seed.getAsJsonArray("areas")) if (e.getAsJsonArray().get(0).getAsString().equals(id)) return e.getAsJsonArray().get(1).getAsString();
		return "";
	}

	static JsonObject stat(String name, String value, String style) { return o("name", name, "value", value, "unit", "¥", "style", style, "tip", ""); }

	JsonObject shareJson(Req r, String title, String link, String img) {
		return o("response", r.path, "weibo", o("content", title + " " + link, "hyperlink", link, "images", img),
				"weixin", o("content", title, "hyperlink", link, "title", title, "images", img, "succmsg", "", "redid", ""),
				"qq", o("content", title, "hyperlink", link, "title", title, "images", img, "succmsg", "", "redid", ""));
	}

	JsonObject couponJson(Coupon c) {
		long now = System.currentTimeMillis();
		String status = c.used != null ? "已使用" : c.end < now ? "已过期" : "未使用";
		return o("id", c.id, "name", c.name, "priceinfo", money(c.par), "statusinfo", status, "status", status, "timeinfo", day(c.start) + " - " + day(c.end),
				"time", day(c.start) + " - " + day(c.end), "use_scope_info", c.gift ? "Any order" : "Orders from " + money(c.lowest), "source", "Shop",
				"qudao", "Shop", "tip", "", "useLimit", c.gift ? "" : money(c.lowest), "lowestPay", c.lowest == 0 ? "0" : money(c.lowest), "channel", "app", "commonCode", c.code == null ? "" : c.code,
				"schemeId", c.tpl == null ? "" : c.tpl.id, "couponCommodityType", "0", "couponType", 0, "isep", false, "epurl", "", "isdefaultcoupon", "false");
	}

	JsonObject userinfo(User u) {
		return o("username", u.username, "level", u.level, "cost", money(orders.values().stream().filter(x -> x.user == u && "done".equals(x.status)).mapToDouble(x -> x.total).sum()),
				"point", String.valueOf(u.points), "gender", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : u.gender, "birthday", u.birthday, "province", u.province, "city", u.city,
				"mobileverify", o("isverify", String.valueOf(!u.mobile.isEmpty()), "title", u.mobile.isEmpty() ? "Bind your phone" : mask(u.mobile)));
	}

	/** The login reply (UserEntityParser): opens a session for u. */
	JsonObject session(Req r, User u, String action) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		List<Line> guest = guestCarts.remove(r.unique);
		if (guest != null) for (Line l : guest) addLine(u.cart, l.sku, l.qty);
		return o("response", action, "userid", u.id, "usersession", token, "loginSource", "1", "nopaynum", nopay(u), "message", "", "isshowmessage", "false",
				"isverify", !u.mobile.isEmpty(), "verifymessage", "", "userinfo", userinfo(u));
	}

	String nopay(User u) { return String.valueOf(orders.values().stream().filter(o -> o.user == u && "unpaid".equals(o.status)).count()); }

	Coupon giveCoupon(User u, Tpl t) {
		Coupon c = new Coupon();
		c.id = "CC" + (++seq); c.tpl = t; c.name = t.name; c.par = t.par; c.lowest = t.lowest; c.code = t.code;
		c.start = System.currentTimeMillis(); c.end = c.start + t.days * 86400000L;
		u.coupons.add(c);
		return c;
	}

	void addMsg(User u, String title, String content) {
		Msg m = new Msg();
		m.id = "U" + (++seq); m.title = title; m.content = content; m.date = now(); m.type = "1"; m.kind = "system";
		u.msgs.add(0, m);
	}

	void points(User u, int delta, String why) {
		u.points += delta;
		u.pointLog.add(0, new String[] {now(), (delta > 0 ? "+" : "") + delta, why});
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
	}

	// ---- launch / home ----

	Object active(Req r) {
		String u = r.unique;
		if (u.isEmpty() || !uniques.contains(u)) u = "U" + Long.toHexString(System.nanoTime()) + Integer.toHexString(rnd.nextInt(0xffff));
		uniques.add(u);
		JsonObject pop = seed.getAsJsonObject("popup");
		return o("response", "active", "active", o("unique", u), "isPopupOn", str(pop, "isPopupOn"), "popupLink", r.url(str(pop, "popupLink")));
	}

	volatile String offeredVersion = "4.6.8";
	volatile boolean forcedUpdate;

	Object version(Req r) {
		String ver = offeredVersion, mine = r.hd("Appversion");
		boolean newer = !mine.isEmpty() && cmpVer(mine, ver) < 0;
		return o("response", "version", "version", o("ver", ver, "message", newer ? "A new version is available." : "", "new", newer, "need", newer && forcedUpdate, "url", newer ? r.url("zentavio.apk") : "",
				"notify_url", "", "zentavio640", "", "isshowdress", "0"), "phonenum", "400-000-0000", "shareGoUrl", r.url("static/share.html"),
				"registerToGift", "", "sendcouponcard", o("message", "", "isshowmessage", "false"));
	}

	static int cmpVer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }

	Object areas(Req r) {
		int v = seed.get("areaVersion").getAsInt();
		List<JsonObject> l = new ArrayList<>();
		if (r.i("version", 0) < v) for (JsonElement e : seed.getAsJsonArray("areas")) {
			JsonArray a = e.getAsJsonArray();
			l.add(o("id", a.get(0), "name", a.get(1), "parentid", a.get(2), "path", a.get(3)));
		}
		return o("response", "getAllArea", "version", v, "list", l);
	}

	Object checkloading(Req r) {
		JsonObject s = seed.getAsJsonObject("start");
		return o("response", "checkloading", "imgtype", str(s, "imgtype"), "url", r.img(str(s, "image")), "displaytype", "1", "type_argu", str(s, "type_argu"),
				"starupimg", r.img(str(s, "image")), "staytime", str(s, "staytime"), "title", str(s, "title"));
	}

	JsonObject module(Req r, JsonObject m, int pos) {
		List<JsonObject> d = new ArrayList<>();
		if (m.has("details")) for (JsonObject x : list(m, "details"))
			d.add(o("type", str(x, "type"), "type_argu", str(x, "type_argu").startsWith("static/") ? r.url(str(x, "type_argu")) : str(x, "type_argu"),
					"title", str(x, "title"), "subtitle", str(x, "subtitle"), "image", r.img(str(x, "image")), "width", "750", "height", "300", "left", "0", "top", "0", "flag", 0,
					"detailPosition", String.valueOf(d.size() + 1), "channelId", x.has("channelId") ? str(x, "channelId") : null, "sec", x.has("channelId") ? sec(r, str(x, "channelId")) : null));
		if (m.has("products")) for (JsonElement e : m.getAsJsonArray("products")) {
			Product p = prodOf(e.getAsString());
			d.add(o("type", "1007", "type_argu", p.id, "title", p.name, "image", r.img("p" + p.id + "_1"), "width", "375", "height", "375", "left", "0", "top", "0",
					"flag", 0, "detailPosition", String.valueOf(d.size() + 1), "commodityCode", p.id, "commodityName", p.name, "publicPrice", money(p.market),
					"salePrice", money(p.price), "secSkillStat", "", "secSkillPrice", "", "isNewSeason", p.tags.contains("new") ? "1" : "0"));
		}
		return o("moduleId", str(m, "moduleId"), "boardId", str(m, "moduleId"), "moduleType", "", "moduleStyle", str(m, "moduleStyle"), "moduleTitle", str(m, "moduleTitle"),
				"isShowTitle", !str(m, "moduleTitle").isEmpty(), "moduleWidth", 750, "moduleHeight", m.has("products") ? 750 : 300, "modulePosition", pos,
				"moduleSpace", 0, "moduleSpaceLr", 0, "moduleBg", "", "moduleTypeBg", "0", "moduleImage", "", "moduleDetail", d);
	}

	List<JsonObject> modules(Req r, String channel) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject m : list(seed, "modules")) if (str(m, "channel").equals(channel)) l.add(module(r, m, l.size() + 1));
		if (channel.equals("2")) { JsonObject k = (JsonObject) seckillModule(r); k.addProperty("modulePosition", l.size() + 1); l.add(k); }
		return l;
	}

	JsonObject homePage(Req r, String action, String title, List<JsonObject> modules) {
		List<JsonObject> ads = list(seed, "ads").stream().map(x -> o("id", str(x, "id"), "adImg", r.img(str(x, "adImg")), "adImgNo2", "", "showTyep", "",
				"skipType", str(x, "skipType"), "extendCondition", str(x, "extendCondition"))).collect(Collectors.toList());
		return o("response", action, "channels", seed.get("channels"), "isDisplay", "yes", "topActiveName", title, "bg", "", "typeBg", "",
				"skinChannel", o("typeBg", "", "bg", "", "color", "#333333", "colorSelected", "#e4393c", "isExchange", false),
				"default_keywords", o("keyWordName", seed.getAsJsonArray("hotWords").get(0), "type", "1004", "type_argu", "10101"), "ads", ads, "adsNo2", a(), "module", modules);
	}

	Object channels(Req r) {
		String ch = r.s("channelId").isEmpty() ? str(seed.getAsJsonArray("channels").get(0).getAsJsonObject(), "channelId") : r.s("channelId");
		return homePage(r, "channels", "", modules(r, ch));
	}

	JsonObject activeOf(String id) {
		for (JsonObject a : list(seed, "actives")) if (str(a, "id").equals(id)) return a;
		throw fail("No such activity: " + id);
	}

	Object secondActive(Req r) {
		JsonObject a = activeOf(r.s("activeId"));
		JsonObject m = o("moduleId", "a" + str(a, "id"), "moduleStyle", "16", "moduleTitle", str(a, "name"), "products", a.get("products"));
		JsonObject j = homePage(r, "secondActive", str(a, "name"), Collections.singletonList(module(r, m, 1)));
		j.add("channels", a(o("channelId", str(a, "id"), "channelName", str(a, "name"))));
		j.add("ads", a());
		return j;
	}

	static long secondsToMidnight() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
		return (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
	}

	/** The home's flash module of a style, as the home shows it (style 24: the first; 28: the one of boardId), each detail's sec from its channel's sessions. */
	Object flashModule(Req r, String style) {
		for (JsonObject m : list(seed, "modules")) if (str(m, "moduleStyle").equals(style) && (style.equals("24") || str(m, "moduleId").equals(r.s("boardId"))))
			for (JsonObject j : modules(r, str(m, "channel"))) if (str(j, "moduleId").equals(str(m, "moduleId"))) { j.addProperty("response", r.path); return j; }
		throw fail("No style " + style + " flash module");
	}

	Object seckillModule(Req r) {
		JsonObject s = list(seed, "seckill").get(0);
		List<JsonObject> d = new ArrayList<>();
		for (JsonObject it : list(s, "items")) {
			Product p = prodOf(str(it, "product"));
			d.add(o("type", "1027", "type_argu", p.id, "title", p.name, "image", r.img("p" + p.id + "_1"), "commodityCode", p.id, "commodityName", p.name,
					"publicPrice", money(p.price), "salePrice", money(p.price), "secSkillStat", "0", "secSkillPrice", money(it.get("price").getAsDouble()),
					"detailPosition", String.valueOf(d.size() + 1), "flag", 0));
		}
		return o("response", r.path, "moduleId", "sk" + str(s, "id"), "moduleStyle", "18", "moduleTitle", str(s, "desc"), "secKillId", str(s, "id"),
				"secKillState", "1", "secKillStartTime", day(System.currentTimeMillis()) + " 00:00:00", "secKillLeftTime", secondsToMidnight(), "moduleDetail", d);
	}

	Object home(Req r) {
		List<JsonObject> banner = list(seed, "ads").stream().map(x -> o("id", str(x, "id"), "title", "", "type", str(x, "skipType"), "type_argu", str(x, "extendCondition"), "pic", r.img(str(x, "adImg")))).collect(Collectors.toList());
		List<JsonObject> hot = tagged("hot").stream().map(p -> o("id", p.id, "title", p.name, "type", "1007", "type_argu", p.id, "pic", r.img("p" + p.id + "_1"))).collect(Collectors.toList());
		List<JsonObject> cl = cats.values().stream().filter(c -> c.level == 1).map(c -> o("id", c.id, "title", c.name, "type", "1004", "type_argu", c.id, "pic", r.img("cat" + c.id))).collect(Collectors.toList());
		List<JsonObject> topics = list(seed, "topics").stream().map(t -> o("id", str(t, "id"), "title", str(t, "name"), "type", "191115", "type_argu", str(t, "id"), "pic", r.img("topic" + str(t, "id")))).collect(Collectors.toList());
		return o("response", "home", "home_info", o("logo", r.img("logo")), "home_banner", banner, "home_classlist", cl, "home_hotlist", hot, "Home_topic", topics,
				"homeview", a(), "shake", o("image_url", r.img("shake")));
	}

	// ---- browse ----

	List<Cat> children(String parent) { return cats.values().stream().filter(c -> c.parent.equals(parent)).collect(Collectors.toList()); }

	List<JsonObject> catTree(String parent) {
		return children(parent).stream().map(c -> o("id", c.id, "title", c.name, "isleafnode", String.valueOf(children(c.id).isEmpty()), "sub_categories", catTree(c.id))).collect(Collectors.toList());
	}

	Object categories4all(Req r) {
		JsonObject adv = o("top", o("image", r.img("cat_banner"), "skipType", "1000", "extendCondition", ""), "bottom", o("image", "", "skipType", "", "extendCondition", ""));
		List<JsonObject> l = new ArrayList<>();
		for (Cat c : children("")) {
			List<JsonObject> second = new ArrayList<>();
			for (Cat s : children(c.id))
				second.add(o("id", s.id, "name", s.name, "image", r.img("cat" + s.id), "advert", adv, "thirdLevel", arr(children(s.id).stream()
						.map(t -> o("id", t.id, "name", t.name, "image", r.img("cat" + t.id), "skipType", "1004", "extendCondition", t.id)).collect(Collectors.toList()))));
			l.add(o("firstLevel", o("id", c.id, "name", c.name, "image", r.img("cat" + c.id), "advert", adv, "secondLevel", second)));
		}
		return o("response", "categories4all", "categories", l);
	}

	JsonObject catJson(Req r, Cat c) {
		return o("categoryId", c.id, "categoryImg", r.img("cat" + c.id), "categoryName", c.name, "categoryDesc", "", "categoryLevel", c.level,
				"secondCategoryType", "1004", "extendCondition", c.id);
	}

	Object categoriesnew(Req r) {
		List<JsonObject> hot = children("").stream().map(c -> catJson(r, c)).collect(Collectors.toList());
		List<JsonObject> rec = cats.values().stream().filter(c -> c.level == 3).map(c -> catJson(r, c)).collect(Collectors.toList());
		return o("response", "categoriesnew", "categories_pictext", o("advert", a(o("adImg", r.img("cat_banner"), "adType", 0, "extendCondition", "")),
				"hot_categories", hot, "hot_recommend", o("recommends", rec, "total", rec.size())));
	}

	Object secondcategories(Req r) {
		String id = r.s("firstcCtegoryId").isEmpty() ? r.s("firstCategoryId") : r.s("firstcCtegoryId");
		Cat c = cats.get(id);
		if (c == null) throw fail("No such category: " + id);
		List<JsonObject> l = new ArrayList<>();
		for (Cat s : children(id)) { l.add(catJson(r, s)); for (Cat t : children(s.id)) l.add(catJson(r, t)); }
		Set<String> bs = products.values().stream().filter(p -> under(p, id)).map(p -> p.brand).collect(Collectors.toCollection(LinkedHashSet::new));
		return o("response", "secondcategories", "firstcategoryName", c.name, "secondcategories", l,
				"brands", arr(bs.stream().map(b -> o("brandImg", r.img("brand" + b), "brandId", b)).collect(Collectors.toList())));
	}

	boolean under(Product p, String catId) {
		for (Cat c = cats.get(p.cat); c != null; c = cats.get(c.parent)) if (c.id.equals(catId)) return true;
		return false;
	}

	Object brandList(Req r) {
		Map<String, List<JsonObject>> groups = new TreeMap<>();
		for (Brand b : brands.values())
			groups.computeIfAbsent(b.en.substring(0, 1), k -> new ArrayList<>()).add(o("id", b.id, "name", b.name, "pic", r.img("brand" + b.id), "brandEnglishName", b.en));
		List<JsonObject> l = new ArrayList<>();
		groups.forEach((k, v) -> l.add(o("key", k, "catno", "", "value", v)));
		JsonArray ga = arr(l);
		List<JsonObject> tabs = new ArrayList<>(Collections.singletonList(o("name", "All", "id", "")));
		for (Cat c : children("")) if (brands.values().stream().anyMatch(b -> catUnder(b.cat, c.id))) tabs.add(o("name", c.name, "id", c.id));
		JsonObject tab = tabs.get(Math.max(0, Math.min(r.i("page", 0), tabs.size() - 1)));
		List<JsonObject> wall = brands.values().stream().filter(b -> catUnder(b.cat, str(tab, "id"))).map(b -> o("id", b.id, "name", b.name, "pic", r.img("brand" + b.id), "brandEnglishName", b.en)).collect(Collectors.toList());
		return o("response", "brandList", "totalpage", String.valueOf(tabs.size()), "brands_title", tabs, "advert_banner", a(), "brands", ga, "brandList", ga, "brandlist", ga,
				"brands_wall", a(o("key", str(tab, "name"), "catno", str(tab, "id"), "value", wall)));
	}

	boolean catUnder(String cat, String top) {
		for (Cat c = cats.get(cat); c != null; c = cats.get(c.parent)) if (c.id.equals(top)) return true;
		return top.isEmpty();
	}

	Object associateWord(Req r) {
		String k = r.s("keyWord").toLowerCase(Locale.ROOT);
		Map<String, String> words = new LinkedHashMap<>();
		if (!k.isEmpty()) {
			for (Brand b : brands.values()) if (b.name.toLowerCase(Locale.ROOT).contains(k) || b.en.toLowerCase(Locale.ROOT).contains(k)) words.put(b.name, b.en);
			for (Cat c : cats.values()) if (c.name.toLowerCase(Locale.ROOT).contains(k)) words.putIfAbsent(c.name, "");
			for (Product p : products.values()) if (p.name.toLowerCase(Locale.ROOT).contains(k)) words.putIfAbsent(p.name, "");
		}
		return o("response", "associateWord", "wordList", arr(words.keySet().stream().map(w -> o("suggest", w, "type", words.get(w).isEmpty() ? "3" : "1", "cno", "", "cnames", "", "brand_en_name", words.get(w),
				"suggest_alias", "", "py", "", "count", String.valueOf(matching(w).size()), "update_time", "")).collect(Collectors.toList())));
	}

	List<Product> matching(String word) {
		String k = word.toLowerCase(Locale.ROOT).trim();
		return products.values().stream().filter(p -> k.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(k)
				|| brands.get(p.brand).name.toLowerCase(Locale.ROOT).contains(k) || brands.get(p.brand).en.toLowerCase(Locale.ROOT).contains(k)
				|| cats.get(p.cat).name.toLowerCase(Locale.ROOT).contains(k) || p.color.toLowerCase(Locale.ROOT).contains(k)).collect(Collectors.toList());
	}

	Brand brandBy(Req r) {
		for (Brand b : brands.values())
			if (b.id.equals(r.s("brand_no")) || (!r.s("seo_en_brand_name").isEmpty() && b.en.equalsIgnoreCase(r.s("seo_en_brand_name")))
					|| ("1".equals(r.s("search_type")) || "4".equals(r.s("search_type"))) && (b.name.equalsIgnoreCase(r.s("kword")) || b.en.equalsIgnoreCase(r.s("kword")))) return b;
		return null;
	}

	Object searchSale(Req r) {
		Brand brand = brandBy(r);
		String third = r.s("third_category_no").contains("||") ? "" : r.s("third_category_no"), kw = r.s("kword");
		String cat = third.isEmpty() ? r.s("second_category_no").isEmpty() ? r.s("first_category_no").isEmpty() ? r.s("myCategoryId")
				: r.s("first_category_no") : r.s("second_category_no") : third;
		if (cat.isEmpty() && "2".equals(r.s("search_type"))) { cat = kw; kw = ""; }
		if (brand != null && (brand.name.equalsIgnoreCase(kw) || brand.en.equalsIgnoreCase(kw))) kw = "";
		String act = r.s("active_id").isEmpty() ? r.s("topicId") : r.s("active_id");
		Set<String> inAct = null;
		String actName = "";
		if (!act.isEmpty()) {
			inAct = new HashSet<>();
			for (String k : new String[] {"actives", "topics"}) for (JsonObject a : list(seed, k)) if (str(a, "id").equals(act)) {
				actName = str(a, "name");
				for (JsonElement e : a.getAsJsonArray("products")) inAct.add(e.getAsString());
			}
		}
		List<Product> l = matching(kw);
		final String fc = cat; final Set<String> fa = inAct;
		l.removeIf(p -> brand != null && !p.brand.equals(brand.id) || !fc.isEmpty() && !under(p, fc) || fa != null && !fa.contains(p.id));
		JsonObject applied = o("orderBy", r.s("orderBy").isEmpty() ? "num" : r.s("orderBy"));
		for (String k : new String[] {"brand_no", "third_category_no"}) if (!r.s(k).isEmpty()) {
			Set<String> v = Arrays.stream(r.s(k).split("\\|\\|")).map(String::trim).collect(Collectors.toSet());
			l.removeIf(p -> !v.contains("brand_no".equals(k) ? p.brand : p.cat));
			applied.addProperty(k, r.s(k));
		}
		String sort = r.s("orderBy").isEmpty() ? "num" : r.s("orderBy");
		Comparator<Product> cmp = "pa".equals(sort) ? Comparator.comparingDouble(p -> p.price) : "pd".equals(sort) ? Comparator.comparingDouble((Product p) -> p.price).reversed()
				: "num".equals(sort) ? Comparator.comparingInt((Product p) -> p.sold).reversed() : "rnum".equals(sort) ? Comparator.comparingInt((Product p) -> p.sold)
				: "new".equals(sort) ? Comparator.comparing((Product p) -> !p.tags.contains("new")) : "old".equals(sort) ? Comparator.comparing((Product p) -> p.tags.contains("new")) : null;
		if (cmp != null) l.sort(cmp);
		int per = r.i("pageSize", 20), pg = r.i("currentPage", 1);
		String title = brand != null ? brand.name : !fc.isEmpty() && cats.containsKey(fc) ? cats.get(fc).name : !r.s("kword").isEmpty() ? r.s("kword") : !actName.isEmpty() ? actName : "Products";
		JsonObject bj = new JsonObject();
		List<JsonObject> classes = new ArrayList<>();
		if (brand != null) {
			long fans = users.values().stream().filter(u -> u.focus.contains(brand.id)).count();
			bj = o("brandImg", r.img("brand" + brand.id), "brandName", brand.name, "categoryId", brand.id, "isFocusAllCount", String.valueOf(fans),
					"isFocus", r.user != null && r.user.focus.contains(brand.id) ? "1" : "0", "brandStory", brand.story);
			for (String c : l.stream().map(p -> p.cat).collect(Collectors.toCollection(LinkedHashSet::new))) classes.add(o("categoryId", c, "categoryName", cats.get(c).name));
		}
		List<JsonObject> fb = l.stream().map(p -> p.brand).distinct().map(b -> o("id", b, "value", brands.get(b).name)).collect(Collectors.toList());
		List<JsonObject> fcats = l.stream().map(p -> p.cat).distinct().map(c -> o("id", c, "value", cats.get(c).name)).collect(Collectors.toList());
		return o("response", "searchSale", "title", title, "totalpage", String.valueOf(pages(l.size(), per)), "account", String.valueOf(l.size()),
				"productlist_pictext", arr(page(l, pg, per).stream().map(p -> prod(r, p)).collect(Collectors.toList())),
				"list_filter", o("brand_no", fb, "third_category_no", fcats), "basic_select_prop", a(o("key", "brand_no", "value", "Brand"), o("key", "third_category_no", "value", "Category")),
				"last_filter_value", applied,
				"topic", new JsonObject(), "brand", bj, "advertBanner", new JsonObject(), "brandClassifys", classes,
				"redpacket", o("couponlisttitle", "Coupons for this search", "applicableCoupons", kw.isEmpty() ? a() : arr(tpls.values().stream().filter(t -> t.points == 0 || !t.code.isEmpty())
						.map(t -> o("id", t.id, "type", "1", "denomination", money(t.par), "condition", money(t.lowest), "useStartTime", day(System.currentTimeMillis()),
								"useEndTime", day(System.currentTimeMillis() + t.days * 86400000L), "description", t.name, "isOnlyForApp", "0", "channel", "app", "days", String.valueOf(t.days)))
						.collect(Collectors.toList()))));
	}

	Object similar(Req r) {
		Product p = prodOf(r.s("commodityNo"));
		List<JsonObject> l = products.values().stream().filter(x -> x != p && (cats.get(x.cat).parent.equals(cats.get(p.cat).parent) || x.brand.equals(p.brand)))
				.map(x -> prod(r, x)).collect(Collectors.toList());
		return o("response", "similar", "commodity", o("name", p.name, "pic", r.img("p" + p.id + "_1"), "salePrice", money(p.price), "commodityNo", p.id, "markPrice", money(p.market)),
				"similarGoods", o("total", l.size(), "goods", l));
	}

	Object topics(Req r) {
		JsonObject t = null;
		for (String k : new String[] {"topics", "actives"}) for (JsonObject x : list(seed, k)) if (str(x, "id").equals(r.s("topicsid"))) t = x;
		if (t == null) throw fail("No such topic: " + r.s("topicsid"));
		String tag = r.s("tagId");
		List<Product> l = new ArrayList<>();
		for (JsonElement e : t.getAsJsonArray("products")) {
			Product p = prodOf(e.getAsString());
			boolean shoe = p.cat.startsWith("101") || p.cat.startsWith("201") || p.cat.startsWith("301");
			if (tag.isEmpty() || "0".equals(tag) || "1".equals(tag) == shoe) l.add(p);
		}
		int per = r.i("per_page", 20);
		return o("response", "topicslist", "account", String.valueOf(l.size()), "totalflag", String.valueOf(pages(l.size(), per)), "topicsName", str(t, "name"),
				"productlist_pictext", arr(page(l, r.i("page", 1), per).stream().map(p -> prod(r, p)).collect(Collectors.toList())),
				"taglist_text", t.has("tags") ? t.get("tags") : a());
	}

	Object subject(Req r) {
		for (JsonObject s : list(seed, "subjects")) if (str(s, "id").equals(r.s("subjectId"))) {
			List<JsonObject> d = list(s, "details").stream().map(x -> o("type", str(x, "type"), "type_argu", str(x, "type_argu"), "link_title", str(x, "link_title"),
					"image", r.img(str(x, "image")), "subject_desc", str(x, "subject_desc"), "enable", "1")).collect(Collectors.toList());
			return o("response", "subject", "subject", o("subject_title", str(s, "title"), "subject_details", d));
		}
		throw fail("No such subject: " + r.s("subjectId"));
	}

	Object leftover(Req r) {
		String st = r.s("state"), top = "2".equals(st) ? "2" : "3".equals(st) ? "1" : "4".equals(st) ? "3" : "";
		List<JsonObject> l = list(seed, "topics").stream().filter(t -> !"1".equals(st) && StreamSupport.stream(t.getAsJsonArray("products").spliterator(), false)
				.anyMatch(e -> catUnder(prodOf(e.getAsString()).cat, top))).map(t -> o("topicsid", str(t, "id"), "start_time", day(System.currentTimeMillis()) + " 00:00:00",
				"end_time", day(System.currentTimeMillis() + 86400000L) + " 00:00:00", "leftsecond", String.valueOf(secondsToMidnight()), "adspic", r.img("topic" + str(t, "id")),
				"logo", r.img("logo"), "title", str(t, "name"), "discount", "")).collect(Collectors.toList());
		return o("response", "leftover", "totalpage", 1, "account", l.size(), "leftoverstocks", l);
	}

	Object timehours(Req r) {
		JsonObject a = activeOf(r.s("subjectid").isEmpty() ? str(list(seed, "actives").get(0), "id") : r.s("subjectid"));
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a.getAsJsonArray("products")) {
			Product p = prodOf(e.getAsString());
			l.add(o("commodity_no", p.id, "commodity_name", p.name, "commodity_image", r.img("p" + p.id + "_1"), "brand_icon_image", r.img("brand" + p.brand),
					"market_price", money(p.market), "phone_price", "App price|" + money(p.price)));
		}
		return o("response", "timehours", "title", str(a, "name"), "sub_title", "", "active_time", day(System.currentTimeMillis()), "notice_time", "", "active_status", "1", "products", l);
	}

	Object vip(Req r) {
		List<Product> l = tagged("vip");
		return o("response", "VipProductList", "account", String.valueOf(l.size()), "VipProductList", arr(page(l, r.i("currentPage", 1), r.i("pageSize", 20)).stream()
				.map(p -> o("id", p.id, "name", p.name, "pic", r.img("p" + p.id + "_1"), "activeid", "", "type", "0", "price1", o("key", "Market", "value", money(p.market)),
						"price2", o("key", "Member", "value", money(p.price * 0.95)))).collect(Collectors.toList())));
	}

	// ---- product ----

	List<Product> sameStyle(Product p) { return products.values().stream().filter(x -> x.style.equals(p.style)).collect(Collectors.toList()); }

	List<Comment> commentsOf(Product p) {
		Set<String> ids = sameStyle(p).stream().map(x -> x.id).collect(Collectors.toSet());
		List<Comment> l = comments.stream().filter(c -> ids.contains(c.product)).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	int score(Product p) { return (int) Math.round(commentsOf(p).stream().mapToInt(c -> c.score).average().orElse(5)); }

	List<String> bigimages(Req r, Product p) { return Arrays.asList(r.img("p" + p.id + "_1"), r.img("p" + p.id + "_2"), r.img("p" + p.id + "_3")); }

	Object product(Req r, String id) {
		Product p = prodOf(id);
		List<JsonObject> colors = sameStyle(p).stream().map(x -> o("name", x.color, "productid", x.id, "color_pic", r.img("p" + x.id + "_1"), "isdefault", x == p)).collect(Collectors.toList());
		List<JsonObject> sizes = p.skus.stream().filter(k -> k.stock > 0).map(k -> o("id", k.id, "value", k.size)).collect(Collectors.toList());
		JsonObject prop = o("title", p.name, "id", p.id, "color_pic", r.img("p" + p.id + "_1"), "tradecurrency", "CNY", "taxRate", "0", "koreaLogoURL", "", "isSupport", "1",
				"rebate", rebate(p), "price1", o("name", "Market", "value", money(p.market)), "price2", o("name", "Price", "value", money(salePrice(p))),
				"size", sizes, "other_color", colors);
		JsonObject simple = o("number", String.valueOf(stock(p)), "commodityStatus", stock(p) > 0 ? 2 : 1, "merchantCode", "", "merchant", "", "showImage", r.img("p" + p.id + "_1"),
				"bigimage", bigimages(r, p), "gifts", a(), "product_property", prop);
		JsonObject pj = o("isfavorite", fav(r, p), "activeType", "", "score", score(p), "commentcount", commentsOf(p).size(), "merchant", "", "havegift", "false",
				"number", String.valueOf(stock(p)), "simpleshow", simple, "detail", o("brand_no", p.brand, "brand_name", brands.get(p.brand).name,
				"sizeChart", r.url("divsionImage.sc?sizeShow=Y&productid=" + p.id), "product_multidisc", "Color|" + p.color + "|Brand|" + brands.get(p.brand).name),
				"promotion", promotions(r, p), "product_banner", arr(bigimages(r, p).stream().map(u -> o("id", p.id, "pic", u, "pic2", u)).collect(Collectors.toList())), "activityinfo", a(),
				"samestyle_bigpics", arr(sameStyle(p).stream().map(x -> o("id", x.id, "pic_normal", r.img("p" + x.id + "_1"), "pic_big", bigimages(r, x))).collect(Collectors.toList())));
		for (JsonObject a : list(seed, "appointments")) if (str(a, "product").equals(p.id)) {
			String start = saleStart(a);
			pj.addProperty("activeType", "18");
			pj.add("appointment", o("activeId", str(a, "id"), "activeStatus", start.compareTo(now()) > 0 ? "1" : "3", "startTime", start,
					"appointmentCount", users.values().stream().filter(u -> u.appointments.stream().anyMatch(x -> x[0].equals(p.id))).count() + " reserved"));
		}
		for (JsonObject s : list(seed, "seckill")) if (str(s, "id").equals(r.s("skillid"))) for (JsonObject it : list(s, "items")) if (str(it, "product").equals(p.id)) {
			pj.add("product_skill", o("leftsecond", String.valueOf(secondsToMidnight()), "number", String.valueOf(stock(p)), "skillid", str(s, "id"),
					"start_time", day(System.currentTimeMillis()) + " 00:00:00", "end_time", day(System.currentTimeMillis() + 86400000L) + " 00:00:00",
					"price1", o("name", "Flash price", "value", money(it.get("price").getAsDouble()))));
			return o("response", "product_skill", "product", pj);
		}
		if (r.s("groupid").equals("G" + p.id) && (p.tags.contains("groupon") || p.tags.contains("groupon-next")))
			pj.add("product_skill", groupBuy(p, o("number", String.valueOf(stock(p)), "skillid", "G" + p.id, "haveNumber", String.valueOf(p.sold), "mixNumber", "2")));
		return o("response", "product", "product", pj);
	}

	JsonObject commentJson(Req r, Comment c) {
		List<JsonObject> pics = new ArrayList<>();
		for (int i = 1; i <= c.pics; i++) { String n = r.img("c" + c.product + "_" + Math.abs((c.time + i).hashCode())); pics.add(o("smallPicUrl", n, "middlePicUrl", n, "nomarlPicUrl", n)); }
		return o("name", c.name, "score", String.valueOf(c.score), "comment", c.comment, "commenttime", c.time, "answertime", "", "productsize", c.size, "productcolor", c.color, "picList", pics);
	}

	Object commodityDetail(Req r) {
		Product p = prodOf(r.s("productid"));
		Brand b = brands.get(p.brand);
		List<Comment> cs = commentsOf(p);
		JsonObject prop = o("id", p.id, "title", p.name, "tradecurrency", "CNY", "commodityStatus", stock(p) > 0 ? "2" : "7", "isSupport", "1", "isfavorite", String.valueOf(fav(r, p)),
				"koreaLogoURL", "", "sellingPoint", p.desc, "product_multidisc", r.url("static/share.html?commodityNo=" + p.id), "color_pic", r.img("p" + p.id + "_1"),
				"qrcode", r.url("p-" + p.id), "havePlusActive", false, "bigimage", bigimages(r, p), "price1", o("key", "Market", "name", "Market", "value", money(p.market)),
				"price2", o("key", "Price", "name", "Price", "value", money(salePrice(p))), "price4", o("name", "", "value", ""),
				"other_color", arr(sameStyle(p).stream().map(x -> o("productid", x.id, "name", x.color, "color_pic", r.img("p" + x.id + "_1"), "isdefault", x == p)).collect(Collectors.toList())),
				"size", arr(p.skus.stream().map(k -> o("id", k.id, "value", k.size, "stock", k.stock, "isSaleOut", k.stock <= 0)).collect(Collectors.toList())), "commodityMark", o("marks", a()));
		List<JsonObject> recs = products.values().stream().filter(x -> x != p && x.brand.equals(p.brand)).map(x -> o("id", x.id, "name", x.name, "pic", r.img("p" + x.id + "_1"),
				"price2", o("key", "Price", "value", money(x.price)))).collect(Collectors.toList());
		return o("response", "commodityDetail", "carNum", String.valueOf(r.user != null || !r.unique.isEmpty() ? cart(r).stream().mapToInt(l -> l.qty).sum() : 0),
				"userCenter", "", "applicableCoupons", arr(tpls.values().stream().filter(t -> t.points == 0 || !t.code.isEmpty()).map(t -> o("id", t.id, "type", "1", "denomination", money(t.par),
						"condition", money(t.lowest), "useStartTime", day(System.currentTimeMillis()), "useEndTime", day(System.currentTimeMillis() + t.days * 86400000L),
						"description", t.name, "isOnlyForApp", "0", "channel", "app", "days", String.valueOf(t.days))).collect(Collectors.toList())),
				"commodity", o("property", prop, "brand", o("brand_name", b.name, "brand_englishName", b.en, "brand_pic", r.img("brand" + b.id), "merchant", ""),
						"comments", o("commentcount", String.valueOf(cs.size()), "commentList", arr(cs.stream().limit(2).map(c -> commentJson(r, c)).collect(Collectors.toList()))),
						"promotions", promotions(r, p), "recommends", recs));
	}

	/** The seed's actives holding p that have a gift. */
	List<JsonObject> giftActives(Product p) {
		return list(seed, "actives").stream().filter(a -> !str(a, "gift").isEmpty() && a.getAsJsonArray("products").contains(new JsonPrimitive(p.id))).collect(Collectors.toList());
	}

	/** p's running promotions: an active's gift to pick (type 8) and, last as the detail page reads them, a running flash session (type 21, lefttime in ms). */
	List<JsonObject> promotions(Req r, Product p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject a : giftActives(p)) {
			Product g = prodOf(str(a, "gift"));
			l.add(o("id", str(a, "id"), "type", "8", "name", "", "activitytag", str(a, "name"), "tagDetail", "Gift", "desc", "Pick a " + g.name + " with this product", "lefttime", "", "is4Mobile", "0",
					"date", "", "giftShowName", g.name, "giftInfoList", a(o("giftName", g.name, "giftImg", r.img("p" + g.id + "_1"))), "coupons", a(),
					"commodityListResult", a(o("productid", g.id, "productname", g.name, "imgurl", r.img("p" + g.id + "_1")))));
		}
		for (JsonObject[] f : flash(p))
			l.add(o("id", str(f[0], "id"), "type", "21", "secKillType", "1", "name", "", "activitytag", str(f[0], "desc"), "tagDetail", "Flash", "desc", str(f[0], "desc"),
					"lefttime", String.valueOf(secondsToMidnight() * 1000), "is4Mobile", "0", "date", "", "giftInfoList", a(), "coupons", a()));
		return l;
	}

	/** Each running flash session holding p, with p's item in it. */
	List<JsonObject[]> flash(Product p) {
		List<JsonObject[]> l = new ArrayList<>();
		for (JsonObject s : list(seed, "seckill")) if (!s.has("tomorrow")) for (JsonObject it : list(s, "items")) if (str(it, "product").equals(p.id)) l.add(new JsonObject[] {s, it});
		return l;
	}

	/** p's price now: its running flash session's, else its own. */
	double salePrice(Product p) { return flash(p).stream().mapToDouble(f -> f[1].get("price").getAsDouble()).findFirst().orElse(p.price); }

	Object commentList(Req r) {
		Product p = prodOf(r.s("productid"));
		List<Comment> cs = commentsOf(p);
		if (r.path.equals("commentlistWithShine")) cs.removeIf(c -> c.pics == 0);
		int per = r.i("per_page", 10), pg = r.i("page", 1);
		return o("response", r.path, "totalpage", String.valueOf(pages(cs.size(), per)), "pagesize", String.valueOf(per), "page", String.valueOf(pg),
				"totalscore", String.valueOf(score(p)), "commentcount", String.valueOf(commentsOf(p).size()), "commentShineCount", String.valueOf(commentsOf(p).stream().filter(c -> c.pics > 0).count()),
				"questionlist", arr(page(cs, pg, per).stream().map(c -> commentJson(r, c)).collect(Collectors.toList())));
	}

	Object recommend(Req r) {
		Product p = prodOf(r.s("productid"));
		List<JsonObject> same = products.values().stream().filter(x -> x != p && x.cat.equals(p.cat) || x.brand.equals(p.brand) && x != p).map(x -> prod(r, x)).collect(Collectors.toList());
		List<JsonObject> bought = products.values().stream().filter(x -> x != p).sorted(Comparator.comparingInt((Product x) -> x.sold).reversed()).limit(4).map(x -> prod(r, x)).collect(Collectors.toList());
		return o("response", "recommend", "recommend", o("end_buy", bought, "samecat_recommend", same));
	}

	Object favoriteAdd(Req r) {
		User u = me(r);
		for (String id : r.s("productid").split("\\|")) {
			Product p = prodOf(id.trim());
			u.favs.remove(p.id);
			u.favs.put(p.id, System.currentTimeMillis());
			u.favPrices.put(p.id, p.price);
		}
		return o("response", "favoriteadd", "addFavorite", "favoriteadd");
	}

	Object favoriteDel(Req r) {
		User u = me(r);
		for (String id : r.s("productid").split("[,|]")) if (!id.isEmpty()) u.favs.remove(id.trim());
		JsonObject j = favNew(r, u);
		j.addProperty("response", "favoritedel");
		return j;
	}

	Object share(Req r) {
		String id = r.s("productid");
		if (!id.isEmpty()) { Product p = prodOf(id); return shareJson(r, p.name, r.url("p-" + p.id), r.img("p" + p.id + "_1")); }
		String any = r.s("categoryId") + r.s("activeId") + r.s("topicsid") + r.s("SecKillId") + r.s("ordered");
		return shareJson(r, "A good find at the local shop", r.url("static/share.html?id=" + any), r.img("logo"));
	}

	Object cdReceive(Req r) {
		User u = me(r);
		Tpl t = tpls.get(r.s("cardid"));
		if (t == null) return o("response", "cdReceive", "msg", "No such coupon", "errorType", 2);
		if (u.coupons.stream().anyMatch(c -> c.tpl == t && c.used == null)) return o("response", "cdReceive", "msg", "You already have this coupon", "errorType", 1);
		giveCoupon(u, t);
		return o("response", "cdReceive", "msg", "Coupon received", "errorType", 0);
	}

	Object batchCoupon(Req r) {
		User u = me(r);
		List<JsonObject> got = new ArrayList<>();
		for (Tpl t : tpls.values()) if (t.points > 0 && u.coupons.stream().noneMatch(c -> c.tpl == t && c.used == null)) {
			Coupon c = giveCoupon(u, t);
			got.add(o("couponName", c.name, "id", c.id, "useScopeStatement", "Orders from " + money(c.lowest), "validDays", String.valueOf(t.days), "lowestPay", money(c.lowest),
					"parValue", money(c.par), "platform", "app", "useEnddate", day(c.end), "useStartdate", day(c.start)));
		}
		return o("response", "batchCouponCard", "type", 1, "state", got.isEmpty() ? 2 : 1, "message", got.isEmpty() ? "No new coupons" : "Coupons received", "coupons", got);
	}

	static Line addLine(List<Line> cart, String sku, int qty) {
		for (Line l : cart) if (l.sku.equals(sku) && !l.gift) { l.qty += qty; l.selected = true; return l; }
		Line l = new Line();
		l.rowid = String.valueOf(5000 + cart.stream().mapToInt(x -> Integer.parseInt(x.rowid) - 5000 + 1).max().orElse(0));
		l.sku = sku; l.qty = qty;
		cart.add(l);
		return l;
	}

	/** "sku:qty:0[:99]" entries joined by '|'. */
	List<String[]> skuList(String s) {
		List<String[]> l = new ArrayList<>();
		for (String e : s.split("\\|")) {
			String[] x = e.trim().split(":");
			if (x[0].isEmpty()) continue;
			skuOf(x[0]);
			l.add(new String[] {x[0], x.length > 1 && !x[1].isEmpty() ? x[1] : "1", x.length > 2 ? x[2] : ""});
		}
		return l;
	}

	Object addCart(Req r) {
		List<Line> cart = cart(r);
		if (!r.s("orderid").isEmpty()) {
			for (OLine ol : order(r, r.s("orderid")).lines) addLine(cart, ol.sku, ol.qty);
		} else {
			List<String[]> l = skuList(r.s("sku"));
			if (l.isEmpty()) throw fail("Choose a size first");
			for (String[] e : l) {
				Sku k = skuOf(e[0]);
				int q = Math.max(1, num(e[1]));
				int have = cart.stream().filter(x -> x.sku.equals(k.id)).mapToInt(x -> x.qty).sum();
				if (k.stock < have + q) throw fail("Only " + k.stock + " left of " + k.p.name + " size " + k.size);
				if (giftOf(l, e)) addGiftLine(cart, k.id);
				else addLine(cart, k.id, q);
			}
		}
		String n = String.valueOf(cart.stream().mapToInt(x -> x.qty).sum());
		return o("response", "addcartproduct", "state", "success", "total_count", n, "car_total", n);
	}

	/** The detail page sends the gift it picked after the product (main:qty:0:99|gift:1:0): is e that gift? */
	boolean giftOf(List<String[]> l, String[] e) { return e != l.get(0) && gives(skuOf(l.get(0)[0]).p, skuOf(e[0]).p); }

	/** Whether an active holding p gives gift. */
	boolean gives(Product p, Product gift) { return giftActives(p).stream().anyMatch(a -> str(a, "gift").equals(gift.id)); }

	Object addBuy(Req r) {
		Product p = prodOf(r.s("productid"));
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject a : giftActives(p)) {
			Product x = prodOf(str(a, "gift"));
			l.add(o("imgurl", r.img("p" + x.id + "_1"), "productname", x.name, "productid", x.id, "size", arr(x.skus.stream().filter(k -> k.stock > 0)
					.map(k -> o("id", k.id, "value", k.size, "isChoose", k.id.equals(r.s("addPriceSizeNo")) ? "1" : "0")).collect(Collectors.toList()))));
		}
		return o("response", "promotionPackageSaleActive", "product", l);
	}

	Object addGift(Req r) {
		String[] g = r.s("giftSku").split(":");
		Sku k = skuOf(g[g.length > 2 ? 2 : 0]);
		if (k.stock <= 0) return o("state", "fail", "msg", "The gift is out of stock");
		addGiftLine(cart(r), k.id);
		return o("response", "addgifttocart", "state", "success", "msg", "Gift added");
	}

	/** The cart's one gift line (at 0.00): sku, in place of any gift picked before. */
	static void addGiftLine(List<Line> cart, String sku) {
		cart.removeIf(l -> l.gift);
		Line l = new Line();
		l.rowid = String.valueOf(5000 + cart.stream().mapToInt(x -> Integer.parseInt(x.rowid) - 5000 + 1).max().orElse(0));
		l.sku = sku; l.qty = 1; l.gift = true;
		cart.add(l);
	}

	Object appoint(Req r) {
		User u = me(r);
		Product p = prodOf(r.s("productid"));
		if (u.appointments.stream().anyMatch(a -> a[0].equals(p.id))) return o("response", r.path, "type", "1", "msg", "Already reserved", "status", "fail");
		if (r.path.equals("appointmentImmediately") && u.mobile.isEmpty()) return o("response", r.path, "type", "2", "msg", "Verify your mobile", "status", "fail");
		if (r.path.equals("appointment") && !smsOk(r.s("mobile"), r.s("checkcode")))
			return o("response", r.path, "type", "2", "msg", "Wrong verification code", "status", "error");
		String start = now();
		for (JsonObject x : list(seed, "appointments")) if (str(x, "product").equals(p.id)) start = saleStart(x);
		u.appointments.add(new String[] {p.id, start});
		return o("response", r.path, "type", "1", "msg", "Reserved", "status", "success");
	}

	/** When a seed appointment's sale opens: 10:00, startsInDays from the day the server started. */
	String saleStart(JsonObject a) { return day(started + a.get("startsInDays").getAsInt() * 86400000L) + " 10:00:00"; }

	Object appointmentList(Req r) {
		User u = me(r);
		return o("response", "appointmentList", "flag", "1", "appointment", arr(u.appointments.stream().map(a -> {
			Product p = prodOf(a[0]);
			return o("buyTime", a[1], "color", p.color, "commodityName", p.name, "picUrl", r.img("p" + p.id + "_1"), "price", money(p.price), "productNo", p.id, "type", a[1].compareTo(now()) > 0 ? "1" : "3");
		}).collect(Collectors.toList())));
	}

	// ---- cart ----

	double linePrice(Line l) { return l.gift ? 0 : salePrice(skus.get(l.sku).p); }

	boolean valid(Line l) { return skus.get(l.sku).stock >= l.qty; }

	JsonObject carLine(Req r, Line l) {
		Sku k = skus.get(l.sku);
		Product p = k.p;
		boolean ok = valid(l);
		return o("id", k.id, "rowid", l.rowid, "name", p.name, "pic", r.img("p" + p.id + "_1"), "size", k.size, "color", p.color, "number", l.qty, "stockNum", k.stock,
				"state", ok ? "1" : "2", "buyStatus", l.selected && ok ? "1" : "0", "prompt", ok ? "" : k.stock == 0 ? "Sold out" : "Only " + k.stock + " left",
				"commodityNo", p.id, "productid", p.id, "merchant", "", "merchantid", "", "mianNO", "", "isfavorite", String.valueOf(fav(r, p)), "taxRate", "0",
				"type", l.gift ? "gift" : "0", "isGift", String.valueOf(l.gift), "activity_desc", "", "activeid", "", "activityType", "", "dropPrice", "",
				"memberCommodityIntegral", "", "acceptStatus", "", "tip", "", "price1", o("key", "Price", "name", "Price", "value", money(linePrice(l))),
				"price2", o("key", "Subtotal", "name", "Subtotal", "value", money(linePrice(l) * l.qty)), "commodityMark", o("marks", a()));
	}

	static JsonObject noGifts() { return o("carGiftTotal", "0", "carHasGet", "0", "canGetGifts", "0", "isReceiveEnd", "1", "gifts", a()); }

	/** The gift offer of an active with a "gift" product, earned by a line of one of its products. */
	JsonObject gifts(Req r, List<Line> lines) {
		for (JsonObject a : list(seed, "actives")) if (!str(a, "gift").isEmpty()) for (Line l : lines)
			if (!l.gift && a.getAsJsonArray("products").contains(new JsonPrimitive(skus.get(l.sku).p.id))) {
				Product g = prodOf(str(a, "gift"));
				return o("carGiftTotal", "1", "carHasGet", String.valueOf(lines.stream().filter(x -> x.gift).count()), "canGetGifts", "1", "isReceiveEnd", "false",
						"gifts", a(o("mainActiveId", str(a, "id"), "mainProductNo", l.sku, "giftName", g.name, "pic", r.img("p" + g.id + "_1"),
								"sizes", arr(g.skus.stream().map(k -> o("size", k.size, "productNo", k.id, "choose", String.valueOf(k.stock > 0))).collect(Collectors.toList())))));
			}
		return noGifts();
	}

	JsonObject group(Req r, List<Line> lines, String title) {
		double sum = lines.stream().filter(l -> l.selected && valid(l)).mapToDouble(l -> linePrice(l) * l.qty).sum();
		return o("title", title, "subtitle", "", "group_subAmount", "0.00", "group_totalAmount", money(sum), "group_activeId", "", "group_activeType", "",
				"car_productlist", arr(lines.stream().map(l -> carLine(r, l)).collect(Collectors.toList())), "car_gifts", title.isEmpty() ? gifts(r, lines) : noGifts(), "car_getGifts", a());
	}

	double selectedTotal(List<Line> cart) { return cart.stream().filter(l -> l.selected && valid(l)).mapToDouble(l -> linePrice(l) * l.qty).sum(); }

	Object newcar(Req r) {
		List<Line> cart = cart(r);
		List<Line> ok = cart.stream().filter(this::valid).collect(Collectors.toList()), bad = cart.stream().filter(l -> !valid(l)).collect(Collectors.toList());
		String total = money(selectedTotal(cart));
		long checked = ok.stream().filter(l -> l.selected).count();
		JsonObject sc = o("car_total_size", String.valueOf(cart.stream().mapToInt(l -> l.qty).sum()), "total_price", total, "subAmount", "0.00", "taxAmount", "0.00",
				"tempSaleAmount", total, "firstOrder", "", "checkoutNum", String.valueOf(checked), "isSeparateSettlement", "0",
				"cny_car_size", String.valueOf(cart.size()), "cny_total_price", total, "ker_car_size", "0", "ker_total_price", "0.00", "taxAmountKer", "0.00",
				"ker_zf_car_size", "0", "ker_zf_total_price", "0.00", "taxAmountZf", "0.00", "cny_checkoutNum", String.valueOf(checked), "ker_checkoutNum", "0", "ker_zf_checkoutNum", "0",
				"cny_invalidCount", String.valueOf(bad.size()), "ker_invalidCount", "0", "ker_zf_invalidCount", "0",
				"shopcargroup_cny", ok.isEmpty() ? a() : a(group(r, ok, "")), "shopcargroup_ker", a(), "shopcargroup_ker_zf", a(),
				"shopping_sellOut_offShelf", bad.isEmpty() ? a() : a(group(r, bad, "Unavailable")));
		return o("response", "newcar", "shoppingcart", sc, "module", a(), "recommends", a());
	}

	Object car(Req r) {
		List<Line> cart = cart(r);
		String total = money(selectedTotal(cart));
		List<JsonObject> old = cart.stream().map(l -> carLine(r, l)).collect(Collectors.toList());
		return o("response", "car", "msg", "", "cny_total_price", total, "hkd_total_price", "0.00", "ker_total_price", "0.00", "ker_zf_total_price", "0.00",
				"cny_tempSaleAmount", total, "cny_subAmount", "0.00", "taxAmount", "0.00", "taxAmountZf", "0.00", "car_total_size", String.valueOf(cart.stream().mapToInt(l -> l.qty).sum()),
				"hkd_car_size", "0", "ker_car_size", "0", "ker_zf_car_size", "0", "ker_tip", "", "cny_firstOrder", "",
				"shopcargroup", cart.isEmpty() ? a() : a(group(r, cart, "")), "shopcargroup_hkd", a(), "shopcargroup_ker", a(), "shopcargroup_ker_zf", a(),
				"checkout_statistics", a(stat("Total", total, "0")), "car_productlist", old, "car_statistics", a(stat("Total", total, "0")));
	}

	Line findLine(List<Line> cart, String[] x) {
		for (Line l : cart) if (l.rowid.equals(x[0])) return l;
		for (Line l : cart) if (l.sku.equals(x[0]) || x.length > 1 && l.sku.equals(x[1])) return l;
		return null;
	}

	/** rowId holds "rowid:sku:qty|..." (operator U), "rowid:sku|..." (D) or "sku:qty:0" entries. */
	Object editCart(Req r) {
		List<Line> cart = cart(r);
		String op = r.s("operator");
		for (String e : r.s("rowId").split("\\|")) {
			String[] x = e.trim().split(":");
			if (x[0].isEmpty()) continue;
			Line l = findLine(cart, x);
			if (l == null) continue;
			if ("D".equalsIgnoreCase(op) || "delete".equalsIgnoreCase(op)) { cart.remove(l); continue; }
			int q = l.rowid.equals(x[0]) ? (x.length > 2 ? num(x[2]) : l.qty) : (x.length > 1 ? num(x[1]) : l.qty);
			if (q <= 0) { cart.remove(l); continue; }
			if (q > skus.get(l.sku).stock) throw fail("Only " + skus.get(l.sku).stock + " left of " + skus.get(l.sku).p.name);
			l.qty = q;
		}
		return o("response", "editcartproduct", "state", "success");
	}

	static boolean on(String status) { return "1".equals(status) || "true".equalsIgnoreCase(status) || "Y".equalsIgnoreCase(status); }

	Object selectAll(Req r) {
		boolean sel = on(r.s("status"));
		for (Line l : cart(r)) l.selected = sel;
		return o("response", "selectAllCart", "flag", "1");
	}

	Object selectStatus(Req r) {
		List<Line> cart = cart(r);
		boolean sel = on(r.s("status"));
		int n = 0;
		if ("selectAll".equals(r.s("rowId"))) for (Line l : cart) { l.selected = sel; n++; }
		else for (String e : (r.s("rowId").isEmpty() ? r.s("productNo") : r.s("rowId")).split("\\|")) {
			Line l = findLine(cart, e.trim().split(":"));
			if (l != null) { l.selected = sel; n++; }
		}
		return o("response", "shoppingCartSelectStatus", "flag", n > 0 ? "1" : "3", "price", money(selectedTotal(cart)), "shoppingCartType", r.s("shoppingCartType"));
	}

	// ---- checkout / orders ----

	/** Pay way id, name and the bankNo the app sends to pay/toPay for it. */
	static final String[][] PAYWAYS = {{"1", "Cash on delivery", ""}, {"2", "Alipay", "2001"}, {"3", "Bank card (web)", "2003"}, {"5", "UnionPay", "2004"}, {"7", "WeChat Pay", "2007"}, {"8", "Yijifu", "2009"}, {"9", "Online banking", "2010"}};

	List<JsonObject> payways(String sel) {
		List<JsonObject> l = new ArrayList<>();
		for (String[] w : PAYWAYS) l.add(o("id", w[0], "desc", w[1], "payText", "", "activeInfo", "", "selected", String.valueOf(w[0].equals(sel))));
		return l;
	}

	static String payName(String id) {
		for (String[] w : PAYWAYS) if (w[0].equals(id)) return w[1];
		return "Online payment";
	}

	/** The lines being bought: the sku parameter, else the cart's selected in-stock lines, its gift line only with a line that earns it. */
	List<OLine> buying(Req r) {
		List<OLine> l = new ArrayList<>();
		if (!fromCart(r)) {
			List<String[]> es = skuList(r.s("sku"));
			for (String[] e : es) {
				OLine x = new OLine(); x.sku = e[0]; x.qty = Math.max(1, num(e[1])); Product p = skus.get(e[0]).p;
				// a group-buy checkout sends the group id in the sku (CGrouponDetailActivity) or type 3 (CPopProductDetailActivity)
				x.price = e[2].equals("G" + p.id) || "3".equals(r.s("type")) && p.tags.contains("groupon") ? p.price * 0.9 : giftOf(es, e) ? 0 : salePrice(p);
				l.add(x);
			}
		} else for (Line c : cart(r)) if (c.selected && valid(c) && (!c.gift || cart(r).stream().anyMatch(m -> earns(m, c)))) { OLine x = new OLine(); x.sku = c.sku; x.qty = c.qty; x.price = linePrice(c); l.add(x); }
		if (l.isEmpty()) throw fail("Nothing to buy: choose products first");
		for (OLine x : l) { Sku k = skus.get(x.sku); if (k.stock < x.qty) throw fail(k.p.name + " size " + k.size + ": only " + k.stock + " left"); }
		return l;
	}

	/** Whether cart line m, selected and in stock, earns gift line g: m's product is in a gift active (as gifts() finds it) whose gift is g's product. */
	boolean earns(Line m, Line g) { return m.selected && !m.gift && valid(m) && gives(skus.get(m.sku).p, skus.get(g.sku).p); }

	/** The cart sends no sku or its lines as "sku:qty:0|...": then its selected lines are bought; any other sku is bought now. */
	boolean fromCart(Req r) { return r.s("sku").isEmpty() || r.s("sku").matches("([^:|]+:[^:|]*:0\\|?)+"); }

	Coupon coupon(User u, String id) {
		if (u == null || id.isEmpty()) return null;
		for (Coupon c : u.coupons) if (c.id.equals(id) && c.used == null && c.end > System.currentTimeMillis()) return c;
		throw fail("The coupon can't be used");
	}

	/** Fills goods, discount, gift card, freight and total. */
	void price(Order o, Coupon c, Coupon g) {
		o.goods = o.lines.stream().mapToDouble(l -> l.price * l.qty).sum();
		o.discount = c != null && !c.gift && o.goods >= c.lowest ? c.par : 0;
		o.freight = o.goods - o.discount >= 99 ? 0 : 10;
		o.gift = g != null && g.gift ? Math.min(g.par, o.goods - o.discount + o.freight) : 0;
		o.total = o.goods - o.discount + o.freight - o.gift;
		o.couponId = o.discount > 0 ? c.id : null;
		o.giftId = o.gift > 0 ? g.id : null;
	}

	List<JsonObject> stats(Order o) {
		List<JsonObject> l = new ArrayList<>();
		l.add(stat("Goods", money(o.goods), "0"));
		if (o.discount > 0) l.add(stat("Coupon", "-" + money(o.discount), "0"));
		if (o.gift > 0) l.add(stat("Gift card", "-" + money(o.gift), "0"));
		l.add(stat("Freight", money(o.freight), "0"));
		l.add(stat("Total", money(o.total), "1"));
		return l;
	}

	Addr addr(User u, String id) {
		if (u == null) return null;
		for (Addr d : u.addrs) if (d.id.equals(id)) return d;
		return u.addrs.stream().filter(d -> d.def).findFirst().orElse(u.addrs.isEmpty() ? null : u.addrs.get(0));
	}

	Order draft(Req r) {
		User u = me(r);
		Order o = new Order();
		o.user = u; o.lines = buying(r); o.addr = addr(u, r.s("address"));
		o.payway = r.s("payway").isEmpty() ? "2" : r.s("payway");
		o.expresstime = r.s("expresstime").isEmpty() ? "1" : r.s("expresstime");
		Coupon c = coupon(u, r.s("couponcard")), g = coupon(u, r.s("cardid"));
		if (c != null && o.lines.stream().mapToDouble(l -> l.price * l.qty).sum() < c.lowest) throw fail("This coupon needs an order of at least " + money(c.lowest));
		price(o, c, g);
		return o;
	}

	JsonObject orderLine(Req r, OLine l) {
		Sku k = skus.get(l.sku);
		JsonObject j = prod(r, k.p);
		j.addProperty("id", k.id);
		j.addProperty("productid", k.p.id);
		j.addProperty("number", String.valueOf(l.qty));
		j.addProperty("size", k.size);
		j.addProperty("color", k.p.color);
		j.addProperty("merchant", "");
		j.addProperty("merchantid", "");
		j.addProperty("isGift", false);
		j.addProperty("show_tax_rate", false);
		j.addProperty("tax_rate", "0");
		j.add("price1", o("name", "Price", "value", money(l.price)));
		j.add("price2", o("name", "Subtotal", "value", money(l.price * l.qty)));
		return j;
	}

	static final JsonArray EXPRESS = a(o("id", "1", "desc", "Any day"), o("id", "2", "desc", "Weekdays only"), o("id", "3", "desc", "Weekends only"));

	Object checkout(Req r) {
		Order o = draft(r);
		User u = o.user;
		long now = System.currentTimeMillis();
		List<JsonObject> cs = u.coupons.stream().filter(c -> !c.gift && c.used == null && c.end > now && o.goods >= c.lowest).map(c -> {
			JsonObject j = couponJson(c);
			j.addProperty("isdefaultcoupon", String.valueOf(c.id.equals(o.couponId)));
			return j;
		}).collect(Collectors.toList());
		List<JsonObject> gs = u.coupons.stream().filter(c -> c.gift && c.used == null && c.end > now).map(this::couponJson).collect(Collectors.toList());
		return o("response", "checkout", "issupportcoupon", true, "isBound", !u.mobile.isEmpty(), "boundMsg", u.mobile.isEmpty() ? "Bind your phone to use coupons" : "",
				"tradecurrency", r.s("tradecurrency").toUpperCase().startsWith("KRW") ? r.s("tradecurrency").toUpperCase() : "CNY", "sku", r.s("sku"), "buyAmount", money(o.total), "unit", "¥", "premiums_total", "0", "ad_content", "",
				"pay_way", payways(o.payway), "checkout_expresstime", EXPRESS, "checkout_couponcard", cs, "checkout_giftcard", gs,
				"id_authentication", a(o("card_id", u.idNo.isEmpty() ? "" : "1", "card_num", u.idNo, "card_name", u.idName, "is_show", r.s("tradecurrency").toUpperCase().startsWith("KRW"), "is_upload", false)),
				"is_support_giftcard", true, "doNotSupportGiftcardTip", "", "checkout_productlist", arr(o.lines.stream().map(l -> orderLine(r, l)).collect(Collectors.toList())),
				"checkout_statistics", stats(o), "premiums_list", a(), "invoice_info", a(o("content", "Goods", "create_type", "1", "show_status", "1", "title", "Personal")),
				"checkout_consigneeinfo", o.addr == null ? new JsonObject() : addrJson(o.addr));
	}

	Object submitorder(Req r) {
		Order o = draft(r);
		if (o.addr == null) throw fail("Add a delivery address first");
		User u = o.user;
		// No route moves an order on from here. An unpaid order stays unpaid and a toship one is
		// never shipped, so only seed orders are ever "done" and open to comments and after-sale.
		// A real shop ships and completes orders.
		o.id = nextId(); o.time = now(); o.status = "1".equals(o.payway) ? "toship" : "unpaid";
		for (OLine l : o.lines) { Sku k = skus.get(l.sku); k.stock -= l.qty; k.p.sold += l.qty; }
		for (Coupon c : u.coupons) if (c.id.equals(o.couponId) || c.id.equals(o.giftId)) c.used = o.id;
		if ("1".equals(r.s("isInvoice"))) {
			o.invoice = new HashMap<>();
			o.invoice.put("title", "1".equals(r.s("invoiceTitleType")) ? r.s("invoiceTitle") : "Personal");
			o.invoice.put("mobile", r.s("mobilePhoneNumber"));
			o.invoice.put("no", "INV" + o.id);
		}
		// buy now (a sku not from the cart; its submit sends no buyNow) leaves the cart as it was
		if (fromCart(r)) {
			// a bought line at 0.00 is the gift line: a gift line not bought stays, even beside a bought line of its sku
			Set<String> bought = o.lines.stream().map(l -> l.sku + (l.price == 0)).collect(Collectors.toSet());
			u.cart.removeIf(l -> l.selected && bought.contains(l.sku + l.gift));
		}
		orders.put(o.id, o);
		addMsg(u, "Order submitted", "Order " + o.id + " for " + money(o.total) + " was submitted.");
		return o("response", "submitorder", "submitorder", o("info", "1".equals(o.payway) ? "Order submitted; pay on delivery" : "Order submitted; please pay",
				"orderid", o.id, "payway", o.payway, "mobilephone", u.mobile, "password", "", "price", o("name", "Total", "value", o.total == 0 ? "0" : money(o.total)),
				"nopaynum", nopay(u), "msg", ""));
	}

	Order order(Req r, String id) {
		User u = me(r);
		Order o = orders.get(id);
		if (o == null) for (Order x : orders.values()) if ((x.id + "01").equals(id)) o = x;
		if (o == null || o.user != u) throw fail("No such order: " + id);
		return o;
	}

	Order subOrder(Req r, String id) { return order(r, id); }

	static String statusText(String s) {
		switch (s) {
			case "unpaid": return "Awaiting payment";
			case "toship": return "Awaiting shipment";
			case "done": return "Completed";
			case "cancelled": return "Cancelled";
			default: return s;
		}
	}

	Object paysearch(Req r) {
		Order o = order(r, r.s("orderid"));
		return o("response", "paysearch", "paytrade", o("info", statusText(o.status), "payway", o.payway, "orderid", o.id, "price", o("name", "Total", "value", money(o.total)),
				"orderstatus", "unpaid".equals(o.status) || "cancelled".equals(o.status) ? "fail" : "success", "ispay", "unpaid".equals(o.status) ? "0" : "1", "nopaynum", nopay(o.user), "msg", ""),
				"red_envelope_share", o("is_show", "0", "img_url", ""), "dividendShare", o("active_type", "", "img_url", "", "link_url", "", "content", "", "title", "",
						"hyperlink", "", "images", "", "link_type", "", "show_type", "0"));
	}

	Object checkpay(Req r) {
		Order o = order(r, r.s("orderid"));
		boolean payable = "unpaid".equals(o.status);
		return o("response", "checkpay", "message", payable ? "" : "This order can't be paid: " + statusText(o.status), "ispay", payable, "pay_way", payways(o.payway));
	}

	/** Trade data per pay way; nothing here ever completes a payment, so the order stays unpaid. */
	Object toPay(Req r) {
		Order o = order(r, r.s("bizNo"));
		if (!"unpaid".equals(o.status)) throw fail("This order can't be paid: " + statusText(o.status));
		String bank = r.s("bankNo"), amount = money(o.total), data;
		for (String[] w : PAYWAYS) if (!bank.isEmpty() && w[2].equals(bank)) o.payway = w[0];
		switch (bank) {
			case "2001": data = "partner=\"local\"&out_trade_no=\"" + o.id + "\"&subject=\"Order " + o.id + "\"&total_fee=\"" + amount + "\""; break;
			// The sign is md5 of id and amount, and partner and appid are "local", not a
			// merchant's signed prepay data. So the payment app can't complete the trade, as it
			// could with a real backend's data.
			case "2007": data = o("appid", "local", "partnerid", "local", "prepayid", "P" + o.id, "noncestr", Long.toHexString(rnd.nextLong()),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", md5(o.id + amount)).toString(); break;
			// The UnionPay transaction number is made up from the order id's hash, not obtained
			// from UnionPay.
			case "2004": data = String.valueOf(100000000000L + Math.abs(o.id.hashCode())); break;
			case "2009": data = o("partnerId", "local", "sellerId", "local", "orderId", o.id, "signKey", "", "memberId", o.user.id).toString(); break;
			default: data = r.url("pay/page.html?orderid=" + o.id + "&bankNo=" + bank);
		}
		return o("status", "1", "statusMsg", "", "time", now(), "tradeData", data);
	}

	Object payPage(Req r) {
		Order o = orders.get(r.s("orderid"));
		if (o == null) return page("Payment", "No such order.");
		return page("Payment", "Order " + o.id + ", amount " + money(o.total) + ". Online payment is not available here: the order stays unpaid.");
	}

	Object invoice(Req r) {
		Order o = order(r, r.s("orderMainNo"));
		if ("cancelled".equals(o.status)) throw fail("The order is cancelled");
		o.invoice = new HashMap<>();
		o.invoice.put("title", "1".equals(r.s("invoiceTitleType")) ? r.s("invoiceTitle") : "Personal");
		o.invoice.put("mobile", r.s("mobilePhoneNumber"));
		o.invoice.put("no", "INV" + o.id);
		return o("response", "insertElecInvoice", "isSuccess", true, "message", "Invoice requested");
	}

	Object idcard(Req r) {
		User u = me(r);
		// Uploaded ID pictures are not kept. Only whether any file came with the request shows, as
		// is_upload.
		if (!r.s("card_num").isEmpty() || !r.s("cardNo").isEmpty()) { u.idNo = r.s("card_num") + r.s("cardNo"); u.idName = r.s("card_name") + r.s("cardName"); }
		return o("response", r.path, "id_authentication", u.idNo.isEmpty() ? a() : a(o("card_id", "1", "card_num", u.idNo, "card_name", u.idName, "is_upload", r.files > 0)));
	}

	Object editorder(Req r) {
		Order o = order(r, r.s("orderid"));
		if (!"unpaid".equals(o.status) && !"toship".equals(o.status)) throw fail("The order can no longer be changed");
		if (!r.s("addressid").isEmpty()) { Addr d = addr(o.user, r.s("addressid")); if (d == null || !d.id.equals(r.s("addressid"))) throw fail("No such address"); o.addr = d; }
		if (!r.s("expresstime").isEmpty()) o.expresstime = r.s("expresstime");
		return o("response", "editorder", "message", "Order updated");
	}

	boolean matches(Order o, String filter) {
		switch (filter) {
			case "uncomplete": return "unpaid".equals(o.status) || "toship".equals(o.status);
			case "success": return "done".equals(o.status);
			case "uncomment": return "done".equals(o.status) && o.lines.stream().anyMatch(l -> !l.commented);
			default: return true;
		}
	}

	List<Order> ordersOf(User u, String filter) {
		List<Order> l = orders.values().stream().filter(o -> o.user == u && matches(o, filter)).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	JsonObject olJson(Req r, OLine l) {
		Sku k = skus.get(l.sku);
		return o("type", "0", "pic", r.img("p" + k.p.id + "_1"), "id", k.id, "number", String.valueOf(l.qty), "name", k.p.name, "productid", k.p.id);
	}

	Object neworders(Req r) {
		User u = me(r);
		List<Order> l = ordersOf(u, r.s("time"));
		int per = r.i("per_page", 10);
		List<JsonObject> out = new ArrayList<>();
		for (Order o : page(l, r.i("page", 1), per)) {
			List<JsonObject> items = o.lines.stream().map(x -> olJson(r, x)).collect(Collectors.toList());
			out.add(o("time", o.time, "price", money(o.total), "statusStr", statusText(o.status), "orderid", o.id, "payment", payName(o.payway), "subOrderNum", 1,
					"isCanComment", matches(o, "uncomment"), "isCanCancelOrder", "unpaid".equals(o.status) || "toship".equals(o.status),
					"isCanLookLogistics", !"cancelled".equals(o.status), "isCanPay", "unpaid".equals(o.status), "isCanBuyAgain", true,
					"subOrders", a(o("baseStatus", statusText(o.status), "suborderid", o.id + "01", "deliveryStatus", "done".equals(o.status) ? "3" : "1",
							"payStatus", "done".equals(o.status) ? "Y" : "N", "isJiTuanSubOrder", false, "orderdetail_productlist", items)), "togetherProduct", items));
		}
		return o("response", "neworders", "totalpage", pages(l.size(), per), "isInvoice", true, "mainOrders", out, "cancleResons", cancelReasons());
	}

	static JsonArray cancelReasons() {
		return a(o("message", "I changed my mind", "order", "1"), o("message", "Wrong size or colour", "order", "2"), o("message", "Other", "order", "3"));
	}

	Object suborders(Req r) {
		User u = me(r);
		List<Order> l = ordersOf(u, "");
		if (!r.s("mainOrderId").isEmpty()) l.removeIf(o -> !o.id.equals(r.s("mainOrderId")));
		int per = r.i("per_page", 10);
		List<JsonObject> out = new ArrayList<>();
		for (Order o : page(l, r.i("page", 1), per)) {
			List<String[]> log = trace(o);
			String[] last = log.get(log.size() - 1);
			out.add(o("orderid", "suborders".equals(r.path) ? o.id + "01" : o.id, "time", o.time, "price", money(o.total), "status", statusText(o.status),
					"ordergroup", o("ordertype", "0", "orderkey", "Order", "ordervalue", o.id), "pic_list", arr(o.lines.stream().map(x -> o("pic_url", r.img("p" + skus.get(x.sku).p.id + "_1"))).collect(Collectors.toList())),
					"picUrl", r.img("p" + skus.get(o.lines.get(0).sku).p.id + "_1"), "productNum", String.valueOf(o.lines.stream().mapToInt(x -> x.qty).sum()),
					"isJiTuanSubOrder", false, "logistics", o("info", last[1], "time", last[0])));
		}
		return o("response", r.path, "totalpage", String.valueOf(pages(l.size(), per)), "orders_list", out);
	}

	/**
	 * The trace is built from the status alone, every step stamped with the order time, in place
	 * of a carrier's real tracking steps.
	 */
	List<String[]> trace(Order o) {
		List<String[]> l = new ArrayList<>();
		l.add(new String[] {o.time, "Order submitted"});
		if ("cancelled".equals(o.status)) l.add(new String[] {o.time, "Order cancelled"});
		if ("toship".equals(o.status)) l.add(new String[] {o.time, "Waiting for the warehouse to ship"});
		if ("unpaid".equals(o.status)) l.add(new String[] {o.time, "Waiting for payment"});
		if ("done".equals(o.status)) { l.add(new String[] {o.time, "Shipped by Local Express"}); l.add(new String[] {o.time, "Delivered and signed for"}); }
		return l;
	}

	JsonObject logistics(Req r, Order o) {
		List<String[]> t = trace(o);
		Collections.reverse(t);
		return o("logisticsid", "done".equals(o.status) ? "LE" + o.id : "", "state", statusText(o.status), "logisticscorp", "done".equals(o.status) ? "Local Express" : "",
				"picUrl", r.img("p" + skus.get(o.lines.get(0).sku).p.id + "_1"), "productNum", String.valueOf(o.lines.stream().mapToInt(x -> x.qty).sum()), "name", "Parcel 1", "inde", "1",
				"follow", arr(t.stream().map(x -> o("info", x[1], "time", x[0])).collect(Collectors.toList())));
	}

	JsonObject logistics(Req r, Apply a) {
		if (a.order.user != me(r) || !"2".equals(a.type)) throw fail("No such order: " + a.id);
		return o("logisticsid", "", "state", a.status, "logisticscorp", "", "picUrl", r.img("p" + skus.get(a.newSku).p.id + "_1"), "productNum", String.valueOf(a.qty), "name", "Parcel 1", "inde", "1",
				"follow", a(o("info", "Cancelled".equals(a.status) ? "Exchange cancelled; nothing shipped" : "Exchange being processed; the replacement is not shipped yet", "time", a.log.get(a.log.size() - 1)[0])));
	}

	Object orderdetail(Req r) {
		Order o = order(r, r.s("orderid"));
		String sub = o.id + "01";
		List<JsonObject> lines = new ArrayList<>();
		for (OLine l : o.lines) {
			JsonObject j = orderLine(r, l);
			j.addProperty("saleIn", "done".equals(o.status) ? "1" : "0"); j.addProperty("goodsType", "0"); j.addProperty("orderDetailId", sub + "-" + l.sku); j.addProperty("activeId", "");
			lines.add(j);
		}
		List<JsonObject> inv = new ArrayList<>();
		if (o.invoice != null) inv.add(o("invoiceNo", o.invoice.get("no"), "invoiceType", "1", "invoiceTitle", o.invoice.get("title"), "invoiceContent", "Goods", "invoiceStatus", 1,
				"invoiceStatusText", "Issued", "orderSubNo", sub, "style", 1, "downURL", r.url("downInvoice?orderid=" + o.id)));
		Addr d = o.addr;
		return o("response", "orderdetail", "orderdetail_receiveinfo", d == null ? new JsonObject() : o("name", d.name, "phone", d.mobile, "orderid", o.id, "address", addrJson(d).get("location").getAsString() + d.detail),
				"orderdetail_info", o("id", o.id, "cancelorder", "unpaid".equals(o.status) || "toship".equals(o.status), "onlinepay", "unpaid".equals(o.status),
						"payTime", "", "delivery", payName(o.payway), "expresstime", o.expresstime, "status", statusText(o.status),
						"price1", o("name", "Total", "value", money(o.total)), "time", o("name", "Ordered", "value", o.time),
						"pointarray", a(o("name", "Points earned", "value", String.valueOf((int) o.total))), "point", o("name", "Points", "value", String.valueOf((int) o.total)),
						"checkout_expresstime", EXPRESS),
				"checkout_statistics", stats(o), "Subids", a(o("orderstatus", statusText(o.status), "suborderid", sub, "logistics", !"cancelled".equals(o.status), "isJiTuanSubOrder", false,
						"warehouseCode", "WH1", "orderdetail_productlist", lines)),
				"orderdetail_productlist", lines, "cancleResons", cancelReasons(), "isInvoice", "cancelled".equals(o.status) ? 0 : o.invoice == null ? 1 : 2, "invoices", inv,
				"identity_information", o("cardName", o.user.idName, "cardNo", o.user.idNo));
	}

	Object cancelorder(Req r) {
		Order o = order(r, r.s("orderid"));
		if (!"unpaid".equals(o.status) && !"toship".equals(o.status)) throw fail("This order can't be cancelled: " + statusText(o.status));
		o.status = "cancelled";
		o.cancelMsg = r.s("cancelmessage");
		for (OLine l : o.lines) { Sku k = skus.get(l.sku); k.stock += l.qty; k.p.sold -= l.qty; }
		for (Coupon c : o.user.coupons) if (o.id.equals(c.used)) c.used = null;
		addMsg(o.user, "Order cancelled", "Order " + o.id + " was cancelled.");
		return o("response", "cancelorder", "value", "cancelorder", "nopaynum", nopay(o.user), "tradesuccess", true, "message", "Order cancelled");
	}

	// ---- after-sale ----

	OLine lineOf(Order o, String sku) {
		for (OLine l : o.lines) if (l.sku.equals(sku) || skus.get(l.sku).p.id.equals(sku)) return l;
		throw fail("The order has no such product: " + sku);
	}

	int applicable(Order o, OLine l) {
		return l.qty - applies.values().stream().filter(a -> a.order == o && a.sku.equals(l.sku) && !"Cancelled".equals(a.status)).mapToInt(a -> a.qty).sum();
	}

	OLine saleLine(Req r, String subOrder, String product) {
		Order o = subOrder(r, subOrder);
		if (!"done".equals(o.status)) throw fail("After-sale service opens once the order is delivered");
		return lineOf(o, product);
	}

	static final JsonArray REASONS = a(o("reason_id", "1", "reason_name", "Wrong size", "is_selected", false), o("reason_id", "2", "reason_name", "Quality problem", "is_selected", false),
			o("reason_id", "3", "reason_name", "Not as described", "is_selected", false));

	Object returnInfo(Req r) {
		Order o = subOrder(r, r.s("subOrderNo"));
		OLine l = saleLine(r, r.s("subOrderNo"), r.s("productNo"));
		return o("response", "getReturnGoodsInfo", "saleNum", String.valueOf(applicable(o, l)), "payWay", "1".equals(o.payway) ? "CASH_ON_DELIVERY" : "ONLINE",
				"mobile", o.user.mobile, "disposeMobile", mask(o.user.mobile), "rule_tips", "Returns are accepted within 30 days of delivery.", "verify_tips", "", "account_tips", "",
				"isBind", !o.user.mobile.isEmpty(), "reason_list", REASONS, "banks", a(o("bankCode", "B01", "bankName", "Local Bank", "is_selected", false)));
	}

	JsonObject warehouse() { return o("consignee_name", "Returns desk", "consignee_phone", "400-000-0000", "fullDistrictName", "North Province Harbor City Old Town", "postcode", "100001"); }

	Object returnLogistics(Req r) {
		saleLine(r, r.s("subOrderNo"), r.s("productNo"));
		return o("response", "logisticsSaleReturn", "logistics", o("promptMessage", "Send the parcel to the address below.", "title", "Return address", "consignee", "Returns desk",
				"mobile", "400-000-0000", "address", "North Province Harbor City Old Town, 9 Depot Road", "zipCode", "100001",
				"logisticsCompany", a(o("companyName", "Local Express"), o("companyName", "City Post"))));
	}

	Apply newApply(Req r, String type, String subOrder, String product, int qty, String reason) {
		Order o = subOrder(r, subOrder);
		OLine l = saleLine(r, subOrder, product);
		if (qty <= 0 || qty > applicable(o, l)) throw fail("You can apply for at most " + applicable(o, l) + " piece(s)");
		Apply a = new Apply();
		// An application never advances past "Submitted" except to "Cancelled" through
		// cancelApply. Nothing reviews it, receives the parcel, ships a replacement or refunds,
		// where a real after-sale desk does.
		a.id = "SA" + (++seq); a.type = type; a.order = o; a.sku = l.sku; a.qty = qty; a.reason = reason; a.status = "Submitted"; a.time = now();
		a.log.add(new String[] {a.time, "Application submitted"});
		applies.put(a.id, a);
		return a;
	}

	String reasonName(String id) {
		for (JsonElement e : REASONS) if (str(e.getAsJsonObject(), "reason_id").equals(id)) return str(e.getAsJsonObject(), "reason_name");
		return id;
	}

	Object applyReturn(Req r) {
		Apply a = newApply(r, "1", r.s("subOrderNo"), r.s("productNo"), Math.max(1, r.i("saleNum", 1)), reasonName(r.s("returnReason")));
		a.remark = r.s("remark");
		if (!r.s("expressNo").isEmpty()) a.log.add(new String[] {now(), "Parcel sent: " + r.s("expressNo")});
		return o("response", "applyReturnGoods", "applyNo", a.id, "success", true);
	}

	Object prepareExchange(Req r) {
		Order o = subOrder(r, r.s("oldSubOrderId"));
		OLine l = saleLine(r, r.s("oldSubOrderId"), r.s("oldProductNo"));
		Addr d = addr(o.user, "");
		return o("response", "prepareExchange", "sale_num", String.valueOf(applicable(o, l)), "rule_tips", "Exchanges for another size or colour of the same style.",
				"reason_list", REASONS, "commodity_info", o("all_product_no_inventory_error", sameStyle(skus.get(l.sku).p).stream().allMatch(p -> stock(p) == 0) ? "Out of stock" : "",
						"product_no", l.sku, "commodity_no", skus.get(l.sku).p.id),
				"consignee_info", d == null ? new JsonObject() : o("id", d.id, "name", d.name, "mobilephone", d.mobile, "province", d.province, "city", d.city, "area", d.area,
						"detail", d.detail, "zipcode", d.zipcode, "location", addrJson(d).get("location")));
	}

	Object exchangeSizes(Req r) {
		OLine l = saleLine(r, r.s("oldSubOrderId"), r.s("oldProductNo"));
		Product cur = r.s("commodityNo").isEmpty() ? skus.get(l.sku).p : prodOf(r.s("commodityNo"));
		return o("response", "getExchangeProductSize", "current_commodity_pic", r.img("p" + cur.id + "_1"), "current_commodity_name", cur.name,
				"color", arr(sameStyle(cur).stream().map(p -> o("color_name", p.color, "color_pic", r.img("p" + p.id + "_1"), "commodity_no", p.id, "is_current", p == cur)).collect(Collectors.toList())),
				"size", arr(cur.skus.stream().filter(k -> k.stock > 0).map(k -> o("value", k.size, "product_no", k.id)).collect(Collectors.toList())));
	}

	Object checkExchange(Req r) {
		OLine l = saleLine(r, r.s("oldSubOrderId"), r.s("oldProductNo"));
		Sku k = skuOf(r.s("productNo"));
		if (!k.p.style.equals(skus.get(l.sku).p.style)) throw fail("Exchange only within the same style");
		int q = Math.max(1, r.i("commodityCount", 1));
		return o("response", "checkExchange", "selected_product_no_inventory_error", k.stock < q ? "The chosen size is out of stock" : "", "tips", "Send the old item back first.",
				"title", "Exchange", "warehouse_address", warehouse(), "logisticsCompany", a(o("companyName", "Local Express"), o("companyName", "City Post")));
	}

	Object submitExchange(Req r) {
		String sub = r.s("oldSubOrderId").isEmpty() ? r.s("subOrderNo") : r.s("oldSubOrderId"), old = r.s("oldProductNo").isEmpty() ? r.s("productNo") : r.s("oldProductNo");
		String newSku = r.s("oldProductNo").isEmpty() ? r.s("newProductNo") : r.s("productNo");
		int q = Math.max(1, r.s("commodityCount").isEmpty() ? r.i("saleNum", 1) : r.i("commodityCount", 1));
		if (!newSku.isEmpty() && skuOf(newSku).stock < q) throw fail("The chosen size is out of stock");
		Apply a = newApply(r, "2", sub, old, q, reasonName(r.s("reasonId").isEmpty() ? r.s("returnReason") : r.s("reasonId")));
		a.newSku = newSku.isEmpty() ? a.sku : newSku;
		skus.get(a.newSku).stock -= a.qty;
		a.remark = r.s("remark");
		if (!r.s("logisticsNo").isEmpty()) a.log.add(new String[] {now(), "Parcel sent: " + r.s("logisticsNo")});
		return o("response", "submitExchange", "sale_apply_bill_id", a.id);
	}

	List<Apply> appliesOf(User u) {
		List<Apply> l = applies.values().stream().filter(a -> a.order.user == u).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	Object mySaleApplys(Req r) {
		User u = me(r);
		List<Apply> l = appliesOf(u);
		int per = r.s("pageSize").isEmpty() ? r.i("per_page", 10) : r.i("pageSize", 10);
		return o("response", "mySaleApplys", "totalpage", pages(l.size(), per), "applys_list", arr(page(l, r.i("page", 1), per).stream().map(a -> {
			Sku k = skus.get(a.sku);
			return o("applyId", a.id, "orderNo", a.order.id, "orderSubId", a.order.id + "01", "createTime", a.time, "status", a.status, "name", k.p.name, "pic", r.img("p" + k.p.id + "_1"),
					"size", k.size, "color", k.p.color, "applyCount", String.valueOf(a.qty), "cancel", String.valueOf("Submitted".equals(a.status)), "type", "1".equals(a.type) ? "Return" : "Exchange");
		}).collect(Collectors.toList())));
	}

	Apply applyOf(Req r) {
		Apply a = applies.get(r.s("applyId"));
		if (a == null || a.order.user != me(r)) throw fail("No such application: " + r.s("applyId"));
		return a;
	}

	JsonObject commodityInfo(Order o, Sku k, int qty) {
		return o("orderNo", o.id, "commidityName", k.p.name, "commidityImage", "", "commiditySize", k.size, "commidityColor", k.p.color, "commidityNum", String.valueOf(qty));
	}

	Object applyDetail(Req r) {
		Apply a = applyOf(r);
		// refundMoney is only shown. No code here pays it back.
		double refund = "1".equals(a.type) ? lineOf(a.order, a.sku).price * a.qty : 0;
		JsonObject ci = commodityInfo(a.order, skus.get(a.newSku == null ? a.sku : a.newSku), a.qty), old = commodityInfo(a.order, skus.get(a.sku), a.qty);
		ci.addProperty("commidityImage", r.img("p" + skus.get(a.newSku == null ? a.sku : a.newSku).p.id + "_1")); ci.addProperty("orderNo", a.id);
		old.addProperty("commidityImage", r.img("p" + skus.get(a.sku).p.id + "_1"));
		List<String[]> log = new ArrayList<>(a.log);
		Collections.reverse(log);
		return o("response", "getSaleApplyBillDetail", "reason", a.reason, "refundMoney", money(refund), "showRefundMoney", "1".equals(a.type) ? "true" : "flase", "status", a.status,
				"type", "1".equals(a.type) ? "Return" : "Exchange", "commodityInfo", "2".equals(a.type) ? ci : null, "oldCommodityInfo", old, "orderLog", arr(log.stream().map(x -> o("operateTime", x[0], "remark", x[1])).collect(Collectors.toList())));
	}

	Object cancelApply(Req r) {
		Apply a = applyOf(r);
		if (!"Submitted".equals(a.status)) throw fail("The application can no longer be cancelled");
		a.status = "Cancelled";
		if ("2".equals(a.type)) skus.get(a.newSku).stock += a.qty;
		a.log.add(new String[] {now(), "Application cancelled"});
		return o("response", "cancelSaleApplyBill", "isCancelSuc", "true");
	}

	// ---- addresses ----

	Object saveAddress(Req r) {
		User u = me(r);
		boolean add = r.path.equals("addaddress");
		for (String k : new String[] {"name", "mobilephone", "province", "city", "area", "detail"})
			if (r.s(k).isEmpty()) return o("response", r.path, "value", "error: " + k + " is required", "nopaynum", nopay(u));
		Addr d;
		if (add) {
			d = new Addr();
			d.id = String.valueOf(u.addrs.stream().mapToInt(x -> num(x.id)).max().orElse(0) + 1);
			d.def = u.addrs.isEmpty();
			u.addrs.add(d);
		} else {
			d = u.addrs.stream().filter(x -> x.id.equals(r.s("id"))).findFirst().orElse(null);
			if (d == null) return o("response", r.path, "value", "error: no such address", "nopaynum", nopay(u));
		}
		d.name = r.s("name"); d.mobile = r.s("mobilephone"); d.province = r.s("province"); d.city = r.s("city"); d.area = r.s("area"); d.detail = r.s("detail");
		d.zipcode = r.s("zipcode"); d.tel = r.s("telphone");
		if (on(r.s("defaultaddress")) || on(r.s("isdefault"))) for (Addr x : u.addrs) x.def = x == d;
		return o("response", r.path, "value", r.path, "id", d.id, "nopaynum", nopay(u));
	}

	Object delAddress(Req r) {
		User u = me(r);
		Addr d = u.addrs.stream().filter(x -> x.id.equals(r.s("id"))).findFirst().orElse(null);
		if (d == null) return o("response", "deladdress", "value", "error: no such address", "nopaynum", nopay(u));
		u.addrs.remove(d);
		if (d.def && !u.addrs.isEmpty()) u.addrs.get(0).def = true;
		return o("response", "deladdress", "value", "deladdress", "nopaynum", nopay(u));
	}

	Object defAddress(Req r) {
		User u = me(r);
		if (u.addrs.stream().noneMatch(x -> x.id.equals(r.s("id")))) return o("response", "defaddress", "value", "error: no such address", "nopaynum", nopay(u));
		for (Addr x : u.addrs) x.def = x.id.equals(r.s("id"));
		return o("response", "defaddress", "value", "defaddress", "nopaynum", nopay(u));
	}

	// ---- login / register / passwords / phone ----

	String sendSms(String mobile) {
		if (!mobile.matches("1\\d{10}")) throw fail("Enter a valid mobile number");
		String code = String.format("%06d", rnd.nextInt(1000000));
		sms.put(mobile, code);
		// No text message is sent: the code is printed to standard output and kept in sms, which
		// debug/smscode reads. A real backend texts it to the mobile number.
		System.out.println("[shop] SMS code for " + mobile + ": " + code);
		return code;
	}

	boolean smsOk(String mobile, String code) { return !code.isEmpty() && code.equals(sms.get(mobile)); }

	String mobile(String m) {
		if (!m.matches("1\\d{10}")) throw fail("Enter a valid mobile number");
		return m;
	}

	void freeMobile(String m) {
		mobile(m);
		if (byName(m) != null) throw fail("This mobile number is already registered");
	}

	User byName(String name) {
		for (User u : users.values()) if (!name.isEmpty() && (name.equals(u.username) || name.equals(u.mobile))) return u;
		return null;
	}

	User account(String name) {
		User u = byName(name);
		if (u == null) throw fail("No such account: " + name);
		if (u.mobile.isEmpty()) throw fail("No phone is bound to this account");
		return u;
	}

	/** The device a picture code is drawn for: its headers, else the key a web page puts in its requests. */
	static String device(Req r) { return !r.unique.isEmpty() ? r.unique : !r.hd("Udid").isEmpty() ? r.hd("Udid") : r.s("unique"); }

	Object captchaImage(Req r) {
		String code = String.format("%04d", rnd.nextInt(10000));
		if (!device(r).isEmpty()) captchas.put(device(r), code);
		return png("captcha" + code, 120, 40);
	}

	/** The code of the device's last picture; a check that acts on it uses it up (verifycaptcha only looks, as the code is typed). */
	boolean captchaOk(Req r, String param, boolean use) {
		String c = use ? captchas.remove(device(r)) : captchas.get(device(r));
		return c != null && c.equalsIgnoreCase(r.s(param));
	}

	Object login(Req r) {
		String name = r.s("username");
		int fails = loginFails.getOrDefault(name, 0);
		if (fails >= 3 && !captchaOk(r, "captcha", true)) throw new Fail(r.s("captcha").isEmpty() ? "Enter the picture code" : "Wrong picture code", r.s("captcha").isEmpty() ? "101" : "100");
		User u = byName(name);
		if (u == null || !same(r.s("password"), u.password) && !same(r.s("encryptpassword"), u.password)) {
			loginFails.put(name, fails + 1);
			throw new Fail("Wrong user name or password", fails + 1 >= 3 ? "101" : "");
		}
		loginFails.remove(name);
		return session(r, u, "login");
	}

	User newUser(String name, String mobile, String password) {
		User u = new User();
		u.id = String.valueOf(10001 + users.size());
		while (users.containsKey(u.id)) u.id = String.valueOf(num(u.id) + 1);
		u.username = name; u.mobile = mobile; u.password = password; u.level = "Member";
		users.put(u.id, u);
		points(u, 100, "Welcome points");
		addMsg(u, "Welcome", "Thanks for joining the shop.");
		return u;
	}

	Object quickLogin(Req r) {
		String m = mobile(r.s("username"));
		if (!smsOk(m, r.s("verifycode"))) throw fail("Wrong verification code");
		sms.remove(m);
		User u = byName(m);
		if (u == null) u = newUser(m, m, "");
		return session(r, u, "quicklyLogin");
	}

	User byThird(String style, String id) {
		for (User u : users.values()) if (u.thirds.containsKey(style) && u.thirds.get(style)[0].equals(id)) return u;
		return null;
	}

	/** A third-party sign-in: the bound account's session, else the identity to bind (UserEntityParser's bindStatus false). */
	Object thirdLogin(Req r) {
		String style = r.s("style"), id = r.s("user_id");
		if (id.isEmpty()) throw fail("Third-party sign-in failed");
		User u = byThird(style, id);
		if (u != null) return session(r, u, r.path);
		return o("response", r.path, "bindStatus", false, "unionid", id, "openId", r.s("open_id"), "nickname", r.s("screen_name"), "style", style);
	}

	Object thirdBind(Req r) {
		String m = mobile(r.s("mobilephone"));
		if (!smsOk(m, r.s("verifycode"))) throw fail("Wrong verification code");
		if (r.s("unionid").isEmpty() || byThird(r.s("style"), r.s("unionid")) != null) throw fail("This account is already bound");
		sms.remove(m);
		User u = byName(m);
		if (u == null) u = newUser(m, m, "");
		u.thirds.put(r.s("style"), new String[] {r.s("unionid"), r.s("openId")});
		return session(r, u, "thirdloginbind");
	}

	Object registerVerify(Req r) {
		String name = r.s("username");
		if (name.isEmpty() || r.s("password").isEmpty()) throw fail("Enter a user name and a password");
		if (byName(name) != null) throw fail("This user name is taken");
		return o("response", "memberRegisterVerify", "mobile", name.matches("1\\d{10}") ? name : "", "type", "1");
	}

	Object newUserCode(Req r) {
		boolean ok = smsOk(r.s("mobilephone"), r.s("verifycode"));
		return o("response", "newusercodeverify", "codeverify", ok, "message", ok ? "" : "Wrong verification code");
	}

	Object register(Req r) {
		String name = r.s("username"), m = r.s("mobilephone").isEmpty() ? name : r.s("mobilephone");
		mobile(m);
		if (!smsOk(m, r.s("verifycode"))) throw fail("Wrong verification code");
		if (byName(name) != null || byName(m) != null) throw fail("This mobile number is already registered");
		if (r.s("password").isEmpty()) throw fail("Enter a password");
		sms.remove(m);
		return session(r, newUser(name, m, r.s("password")), "register");
	}

	Object findPwVerify(Req r) {
		if (!captchaOk(r, "captcha", true)) throw fail("Wrong picture code");
		User u = account(r.s("accountname"));
		boolean ok = smsOk(u.mobile, r.s("verifycode"));
		if (ok) pwResetOk.add(u.id);
		return o("response", r.path, "verifyresult", ok);
	}

	Object findPwModify(Req r) {
		User u = account(r.s("accountname"));
		if (!pwResetOk.remove(u.id)) throw fail("Verify your phone first");
		String pw = r.s("password").isEmpty() ? r.s("newpw") : r.s("password");
		if (pw.isEmpty()) throw fail("Enter a password");
		u.password = pw;
		return o("response", r.path, "modifypassword", true, "value", r.path);
	}

	/** The find-password web page: one form whose buttons send the SMS code or reset the password through the routes above. */
	Object findPwPage(Req r) {
		String msg = "", key = UUID.randomUUID().toString();
		r.p.put("accountname", r.s("accountname").replaceAll("\\D", ""));
		try {
			if ("send".equals(r.s("step"))) { routes.get("getpasswordverify").apply(r); msg = "Code sent to " + mask(account(r.s("accountname")).mobile) + "."; }
			if ("reset".equals(r.s("step"))) {
				if (r.s("password").isEmpty() || !r.s("password").equals(r.s("password2"))) throw fail("Enter the same new password twice.");
				if (!((JsonObject) findPwVerify(r)).get("verifyresult").getAsBoolean()) throw fail("Wrong SMS code.");
				findPwModify(r);
				return page("Find password", "Your password is changed: log in with the new one.");
			}
		} catch (Fail f) { msg = f.getMessage(); }
		return page("Find password", msg + "</p><form method=\"post\" action=\"tofindpassword\"><input type=\"hidden\" name=\"unique\" value=\"" + key + "\">"
				+ "<p>Mobile number <input name=\"accountname\" value=\"" + r.s("accountname") + "\"> <button name=\"step\" value=\"send\">Send SMS code</button></p>"
				+ "<p>SMS code <input name=\"verifycode\"></p><p>Picture code <input name=\"captcha\"> <img src=\"getCaptcha?unique=" + key + "\" alt=\"picture code\"></p>"
				+ "<p>New password <input type=\"password\" name=\"password\"></p><p>Again <input type=\"password\" name=\"password2\"></p>"
				+ "<p><button name=\"step\" value=\"reset\">Reset password</button></p></form><p>");
	}

	Object editPassword(Req r) {
		User u = me(r);
		if (!u.pwVerified) throw fail("Verify your phone first");
		if (r.s("newpw").isEmpty() || !r.s("newpw").equals(r.s("confrim"))) throw fail("The two passwords differ");
		u.password = r.s("newpw");
		u.pwVerified = false;
		return o("response", "editPassword", "modifypassword", true, "value", "editPassword");
	}

	Object bindSelWay(Req r) {
		User u = me(r);
		List<JsonObject> cons = u.addrs.stream().map(d -> o("userName", d.name, "mobilePhone", d.mobile)).collect(Collectors.toList());
		return o("response", "bindPhoneSelVerifyWay", "mobile", u.mobile, "hasConsignee", String.valueOf(!cons.isEmpty()), "orderConsignee", cons);
	}

	Object bindVerify(Req r) {
		User u = me(r);
		String m = mobile(r.s("mobilephone"));
		if (!captchaOk(r, "captchaPic", true)) throw fail("Wrong picture code");
		User other = byName(m);
		if ("0".equals(r.s("verify")) ? !m.equals(u.mobile) && u.addrs.stream().noneMatch(d -> m.equals(d.mobile)) : other != null && other != u) throw fail("This mobile number belongs to another account");
		sendSms(m);
		return o("response", "mobileverify", "mobileverify", "true", "succmsg", "Code sent to " + mask(m));
	}

	Object bindPhone(Req r) {
		User u = me(r);
		String m = mobile(r.s("phoneNumber"));
		if (!smsOk(m, r.s("captcha"))) throw fail("Wrong verification code");
		sms.remove(m);
		if ("0".equals(r.s("verify"))) { idChecked.add(u.id); return o("response", "bindPhone", "succmsg", "Identity verified"); }
		if ("2".equals(r.s("verify")) && !idChecked.remove(u.id)) throw fail("Verify your identity first");
		User other = byName(m);
		if (other != null && other != u) throw fail("This mobile number belongs to another account");
		u.mobile = m;
		sms.remove(m);
		return o("response", "bindPhone", "succmsg", "Phone bound");
	}

	Object destroy(Req r) {
		User u = me(r);
		int step = r.i("step", 1);
		String err = "";
		if (step == 2 && orders.values().stream().anyMatch(o -> o.user == u && ("unpaid".equals(o.status) || "toship".equals(o.status)))) err = "You still have open orders.";
		if (step == 5) { if (u.mobile.isEmpty()) throw fail("No phone is bound"); sendSms(u.mobile); }
		if (step == 6) {
			if (!smsOk(u.mobile, r.s("verifyCodeInput"))) return o("code", "500", "errorDesc", "Wrong verification code", "data", o("mobilePhoneNum", u.mobile, "reasonsList", a()));
			users.remove(u.id);
			sessions.values().removeIf(x -> x == u);
			orders.values().removeIf(o -> o.user == u);
		}
		return o("response", "destroy", "code", err.isEmpty() ? "200" : "300", "errorDesc", err, "data", o("mobilePhoneNum", u.mobile, "reasonsList", a("不再使用", "账号太多", "其他")));
	}

	// ---- account ----

	Object myInfo(Req r) {
		User u = r.user;
		List<JsonObject> mods = modules(r, "my");
		if (u == null) return o("response", "myInfo", "hasLogin", "0", "isPlus", false, "username", "", "levelName", "", "module", mods, "openCustom", false, "mobileverify", o("isverify", "false", "title", ""),
				"orderinfo", o("noCommentTotalNum", "0", "nopaynum", "0"), "walletinfo", o("usableIntegral", "0", "couponCardTotalCount", "0", "giftCardTotalCount", "0"));
		long nocomment = orders.values().stream().filter(o -> o.user == u && matches(o, "uncomment")).count();
		long now = System.currentTimeMillis();
		return o("response", "myInfo", "hasLogin", "1", "isPlus", false, "username", u.username, "levelName", u.level, "userCenter", r.url("static/helpcenter.html"),
				"integralMall", r.url("integralMall.html"), "openCustom", false, "customUrl", "", "dividendShareLink", "",
				"mobileverify", o("isverify", String.valueOf(!u.mobile.isEmpty()), "title", u.mobile.isEmpty() ? "Bind your phone" : mask(u.mobile)),
				"orderinfo", o("noCommentTotalNum", String.valueOf(nocomment), "nopaynum", nopay(u)),
				"walletinfo", o("usableIntegral", String.valueOf(u.points), "couponCardTotalCount", String.valueOf(u.coupons.stream().filter(c -> !c.gift && c.used == null && c.end > now).count()),
						"giftCardTotalCount", String.valueOf(u.coupons.stream().filter(c -> c.gift && c.used == null && c.end > now).count())), "module", mods);
	}

	Object improve(Req r) {
		User u = me(r);
		if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
		if (!r.s("birthday").isEmpty()) u.birthday = r.s("birthday");
		if (!r.s("province").isEmpty()) { u.province = r.s("province"); u.city = r.s("city"); }
		return o("response", "improveMemberInfo", "flag", true);
	}

	// ---- coupons / points ----

	Object couponcard(Req r) {
		User u = me(r);
		boolean gift = !r.s("type").isEmpty() && !"1".equals(r.s("type"));
		String st = r.s("status");
		long now = System.currentTimeMillis();
		List<JsonObject> l = u.coupons.stream().filter(c -> c.gift == gift).filter(c -> "2".equals(st) ? c.used != null : "3".equals(st) ? c.used == null && c.end < now
				: st.isEmpty() || "1".equals(st) || "0".equals(st) ? c.used == null && c.end >= now : true).map(this::couponJson).collect(Collectors.toList());
		return o("response", "couponcard", "type", r.s("type"), "couponCardCount", String.valueOf(u.coupons.stream().filter(c -> !c.gift && c.used == null && c.end >= now).count()),
				"giftCardCount", String.valueOf(u.coupons.stream().filter(c -> c.gift && c.used == null && c.end >= now).count()), "couponcard", l, "epcouponcard", a());
	}

	Object addcouponcard(Req r) {
		User u = me(r);
		String v = r.s("value");
		for (Tpl t : tpls.values()) if (!t.code.isEmpty() && (same(v, t.code) || v.equalsIgnoreCase(md5(t.code.toLowerCase(Locale.ROOT))))) {
			if (u.coupons.stream().anyMatch(c -> c.tpl == t)) throw fail("This code was already used on your account");
			Coupon c = giveCoupon(u, t);
			return o("response", "addcouponcard", "type", "1", "message", "Coupon added", "couponcard", o("id", c.id, "priceinfo", money(c.par), "statusinfo", "未使用", "timeinfo", day(c.end)));
		}
		for (JsonObject g : list(seed, "giftcards")) if (same(v, str(g, "code")) && (r.s("password").isEmpty() || same(r.s("password"), str(g, "password")))) {
			if (!giftUsed.add(str(g, "code"))) throw fail("This gift card was already bound");
			Coupon c = new Coupon();
			c.id = "GC" + (++seq); c.name = "Gift card " + str(g, "code"); c.par = g.get("par").getAsDouble(); c.gift = true; c.code = str(g, "code");
			c.start = System.currentTimeMillis(); c.end = c.start + 365 * 86400000L;
			u.coupons.add(c);
			return o("response", "addcouponcard", "type", "2", "message", "Gift card added", "couponcard", o("id", c.id, "priceinfo", money(c.par), "statusinfo", "未使用", "timeinfo", day(c.end)));
		}
		throw fail("No such coupon code");
	}

	Object couponProducts(Req r) {
		Tpl t = tpls.get(r.s("schemeId"));
		if (t == null) throw fail("No such coupon: " + r.s("schemeId"));
		List<Product> l = new ArrayList<>(products.values());
		int per = r.i("pageSize", 20);
		return o("response", "commodities4coupon", "title", t.name, "totalpage", pages(l.size(), per), "account", String.valueOf(l.size()),
				"commodities", arr(page(l, r.i("currentPage", 1), per).stream().map(p -> prod(r, p)).collect(Collectors.toList())));
	}

	Object myintegral(Req r) {
		User u = me(r);
		int per = r.i("per_page", 10), pg = r.i("page", 1);
		List<JsonObject> rows = page(u.pointLog, pg, per).stream().map(x -> o("tbody", a(o("table", x[0]), o("table", x[1]), o("table", x[2])))).collect(Collectors.toList());
		int earned = u.pointLog.stream().mapToInt(x -> num(x[1]) * (x[1].startsWith("-") ? -1 : 1)).filter(x -> x > 0).sum();
		return o("response", "myintegral", "exchangestate", "1", "isMember", "1", "pagesize", String.valueOf(per), "currentpage", String.valueOf(pg),
				"totalpage", String.valueOf(pages(u.pointLog.size(), per)), "totalintegral", String.valueOf(Math.max(earned, u.points)), "unusedintegral", String.valueOf(u.points),
				"thead", a(o("type", "Time"), o("type", "Points"), o("type", "Note")), "integraltable", rows);
	}

	Object exchangelist(Req r) {
		Map<String, List<JsonObject>> g = new LinkedHashMap<>();
		Map<String, String> names = new HashMap<>();
		for (Tpl t : tpls.values()) if (t.points > 0) {
			names.put(t.group, t.groupName);
			g.computeIfAbsent(t.group, k -> new ArrayList<>()).add(o("couponid", t.id, "couponname", t.name, "min_parvalue", money(t.lowest), "max_parvalue", money(t.par),
					"integral", String.valueOf(t.points), "parexpire", t.days + " days", "parscope", "Orders from " + money(t.lowest), "logo", r.img("coupon" + t.id)));
		}
		List<JsonObject> l = new ArrayList<>();
		g.forEach((k, v) -> l.add(o("categoryid", k, "categoryname", names.get(k), "coupons", v)));
		return o("response", "exchangelist", "exchangerule", "Points buy coupons; a coupon is valid for the days shown.", "exchangelist", l);
	}

	Object exchangecoupon(Req r) {
		User u = me(r);
		Tpl t = tpls.get(r.s("couponid"));
		if (t == null || t.points <= 0) return o("response", "exchangecoupon", "code", "2", "message", "No such coupon");
		if (u.points < t.points) return o("response", "exchangecoupon", "code", "5", "message", "Not enough points");
		points(u, -t.points, "Exchanged for " + t.name);
		giveCoupon(u, t);
		return o("response", "exchangecoupon", "code", "0", "message", "Exchanged: " + t.name);
	}

	/** The points mall web page: the exchangelist's coupons, each exchanged for the user the web view names (header UserSessionZentavio). */
	Object mallPage(Req r) {
		r.user = r.user != null ? r.user : users.get(r.hd("UserSessionZentavio"));
		if (r.user == null) return page("Points mall", "<a href=\"" + r.url("toLogin.sc") + "\">Log in</a> to exchange your points.");
		StringBuilder b = new StringBuilder(r.s("couponid").isEmpty() ? "" : str((JsonObject) exchangecoupon(r), "message") + ". ");
		b.append("Your points: ").append(r.user.points).append("</p>");
		for (JsonElement g : ((JsonObject) exchangelist(r)).getAsJsonArray("exchangelist")) for (JsonElement e : g.getAsJsonObject().getAsJsonArray("coupons")) {
			JsonObject c = e.getAsJsonObject();
			b.append("<form action=\"integralMall.html\"><input type=\"hidden\" name=\"couponid\" value=\"").append(str(c, "couponid")).append("\">").append(str(c, "couponname"))
					.append(": ").append(str(c, "integral")).append(" points, ").append(str(c, "parscope")).append(" <button>Exchange</button></form>");
		}
		return page("Points mall", b + "<p>");
	}

	boolean sign(User u) {
		if (!u.signDays.add(day(System.currentTimeMillis()))) return false;
		points(u, 5, "Daily sign-in");
		return true;
	}

	Object signPage(Req r) {
		User u = r.user != null ? r.user : users.get(r.hd("UserSessionZentavio"));
		if (u == null) return page("Sign in", "<a href=\"" + r.url("toLogin.sc") + "\">Log in</a> to sign in and earn points.");
		boolean fresh = sign(u);
		return page("Sign in", (fresh ? "Signed in today: +5 points." : "You have already signed in today.") + " Points: " + u.points);
	}

	Object sizePage(Req r) {
		Product p = prodOf(r.s("productid"));
		StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>Size</th><th>In stock</th></tr>");
		for (Sku k : p.skus) b.append("<tr><td>").append(k.size).append("</td><td>").append(k.stock).append("</td></tr>");
		return page("Size chart: " + p.name, b + "</table>");
	}

	// ---- favorites / brands ----

	JsonObject favItem(Req r, Product p, long t) {
		return o("pic", r.img("p" + p.id + "_1"), "time", fmt(t), "price", money(p.price), "name", p.name, "productid", p.id, "type", "0", "activeid", "",
				"marketprice", money(p.market), "commodityStatus", stock(p) > 0 ? "Y" : "F", "reductionPrice", drop(r.user, p) > 0 ? money(drop(r.user, p)) : "0");
	}

	/** How much the price fell since the user favourited the product. */
	static double drop(User u, Product p) { return u.favPrices.getOrDefault(p.id, p.price) - p.price; }

	JsonObject favNew(Req r, User u) {
		long now = System.currentTimeMillis(), month = 30 * 86400000L;
		List<JsonObject> a1 = new ArrayList<>(), a3 = new ArrayList<>(), older = new ArrayList<>();
		List<Map.Entry<String, Long>> es = new ArrayList<>(u.favs.entrySet());
		Collections.reverse(es);
		int discount = 0, shortage = 0;
		for (Map.Entry<String, Long> e : es) {
			Product p = products.get(e.getKey());
			if (p == null) continue;
			if (drop(u, p) > 0) discount++;
			if (stock(p) < 3) shortage++;
			if ("2".equals(r.s("type")) && drop(u, p) <= 0 || "3".equals(r.s("type")) && stock(p) >= 3) continue;
			(now - e.getValue() < month ? a1 : now - e.getValue() < 3 * month ? a3 : older).add(favItem(r, p, e.getValue()));
		}
		return o("response", "favoriteNew", "totalpage", 1, "amount", es.size(), "discount", discount, "shortage", shortage,
				"lastOneMonth_favorite_pictext", a1, "lastThrMonth_favorite_pictext", a3, "thrMonthAgo_favorite_pictext", older);
	}

	Object favorite(Req r) {
		User u = me(r);
		List<Map.Entry<String, Long>> es = new ArrayList<>(u.favs.entrySet());
		Collections.reverse(es);
		int per = r.i("per_page", 10);
		return o("response", "favorite", "totalpage", String.valueOf(pages(es.size(), per)), "account", String.valueOf(es.size()),
				"favorite_pictext", arr(page(es, r.i("page", 1), per).stream().map(e -> favItem(r, prodOf(e.getKey()), e.getValue())).collect(Collectors.toList())));
	}

	long fans(String brand) { return users.values().stream().filter(u -> u.focus.contains(brand)).count(); }

	Object focusList(Req r) {
		User u = me(r);
		return o("response", "focusList", "focusBrandInfo", arr(u.focus.stream().map(brands::get).filter(Objects::nonNull).map(b -> o("allFocusCount", String.valueOf(fans(b.id)),
				"brandName", b.name, "categoryId", b.id, "englishName", b.en, "isVaild", "1", "logoUrl", r.img("brand" + b.id))).collect(Collectors.toList())));
	}

	Object focus(Req r) {
		User u = me(r);
		Brand b = brands.get(r.s("brandId"));
		if (b == null) throw fail("No such brand: " + r.s("brandId"));
		String f = r.s("focus");
		boolean want = "focus".equals(f) || !"cancel".equals(f) && !u.focus.contains(b.id);
		if (want) u.focus.add(b.id); else u.focus.remove(b.id);
		return o("response", "changeFocusBrandState", "focusCount", String.valueOf(fans(b.id)), "isFocus", want ? "1" : "0");
	}

	// ---- comments / feedback / messages ----

	Object mycomments(Req r) {
		User u = me(r);
		List<JsonObject> l = new ArrayList<>();
		for (Order o : ordersOf(u, "success")) if (r.s("orderMainNo").isEmpty() || o.id.equals(r.s("orderMainNo"))) for (OLine x : o.lines) if (r.s("commentstate").isEmpty() || x.commented == "1".equals(r.s("commentstate"))) {
			Sku k = skus.get(x.sku);
			l.add(o("productid", k.id, "orderid", o.id, "productname", k.p.name, "productstatus", x.commented ? "Reviewed" : "Awaiting review", "imgurl", r.img("p" + k.p.id + "_1"),
					"productColor", k.p.color, "productSize", k.size, "commodityNo", k.p.id, "price", o("name", "Price", "value", money(x.price))));
		}
		return o("response", "mycomments", "totalpage", "1", "pagesize", String.valueOf(Math.max(1, l.size())), "currentpage", "1", "commentlist", l);
	}

	Object addcomment(Req r) {
		User u = me(r);
		Order o = order(r, r.s("orderid"));
		if (!"done".equals(o.status)) throw fail("Only delivered orders can be reviewed");
		OLine l = lineOf(o, r.s("productid"));
		if (l.commented) throw fail("You already reviewed this product");
		if (r.s("mycomment").isEmpty()) throw fail("Write a few words first");
		Comment c = new Comment();
		Sku k = skus.get(l.sku);
		c.product = k.p.id; c.name = u.username.length() > 2 ? u.username.substring(0, 2) + "***" : u.username + "***"; c.comment = r.s("mycomment"); c.time = now();
		int s = r.i("score", 10);
		// Only the number of uploaded pictures is kept. commentJson makes up their image names, so
		// the pictures a comment shows are not the ones sent.
		c.score = Math.max(1, Math.min(5, s > 5 ? s / 2 : s)); c.size = k.size; c.color = k.p.color; c.pics = r.files;
		comments.add(c);
		l.commented = true;
		points(u, 10, "Review of " + k.p.name);
		return o("response", "addcomment");
	}

	Object feedback(Req r) {
		if (r.s("content").isEmpty()) throw fail("Write your feedback first");
		// Attached files are counted, not kept. Feedback is held only in this in-memory list.
		feedback.add(o("user", r.user == null ? "" : r.user.id, "type", r.s("type"), "content", r.s("content"), "contact", r.s("contact"), "files", r.files, "time", now()));
		return o("response", r.path, "message", "Thanks for your feedback");
	}

	List<Msg> messages(Req r) {
		List<Msg> l = new ArrayList<>();
		if (r.user != null) l.addAll(r.user.msgs);
		List<Msg> g = new ArrayList<>(msgs);
		Collections.reverse(g);
		l.addAll(g);
		return l;
	}

	JsonObject msgJson(Req r, Msg m) {
		return o("id", m.id, "messageTitle", m.title, "messageType", m.kind, "messageContent", m.content, "messageDate", m.date, "messageImage", "",
				"type", m.type, "type_argu", m.argu.startsWith("static/") ? r.url(m.argu) : m.argu);
	}

	Object messageList(Req r) {
		List<Msg> l = messages(r);
		return o("response", "messageList", "systemMessage", arr(l.stream().filter(m -> "system".equals(m.kind)).map(m -> msgJson(r, m)).collect(Collectors.toList())),
				"labourMessage", arr(l.stream().filter(m -> !"system".equals(m.kind)).map(m -> msgJson(r, m)).collect(Collectors.toList())),
				"messageData", arr(l.stream().map(m -> msgJson(r, m)).collect(Collectors.toList())));
	}

	// ---- seckill / groupon / shake ----

	JsonObject skActive(Req r, JsonObject s) {
		User u = r.user;
		List<JsonObject> items = new ArrayList<>(), sold = new ArrayList<>();
		for (JsonObject it : list(s, "items")) {
			Product p = prodOf(str(it, "product"));
			double h = hotIndex(p);
			// hotNum is the level the adapters read: tenths of the hot bar (10 is 95 %), 11 for all sold (full bar, 11/11 of the text)
			JsonObject j = o("commodityCode", p.id, "commodityName", p.name, "commodityImg", r.img("p" + p.id + "_1"), "commodityStatus", "1", "markerPrice", money(p.price),
					"secKillPrice", money(it.get("price").getAsDouble()), "hotNum", h < 1 ? Math.round(h * 10) : 11, "stockNumber", stock(p), "hotSaleIndex", h);
			(stock(p) > 0 ? items : sold).add(j);
		}
		List<JsonObject> cs = new ArrayList<>();
		for (JsonElement e : s.getAsJsonArray("coupons")) {
			Tpl t = tpls.get(e.getAsString());
			cs.add(o("couponId", t.id, "parValue", money(t.par), "type", 1, "useIntegral", t.points, "useStartdate", day(System.currentTimeMillis()),
					"useEnddate", day(System.currentTimeMillis() + t.days * 86400000L), "lowestPay", money(t.lowest), "platform", "app", "isOnlyForApp", true,
					"useScopeStatement", "Orders from " + money(t.lowest), "exchanged", u == null || u.exchanges.getOrDefault(day(System.currentTimeMillis()) + t.id, 0) == 0,
					"exchangeOut", false, "channel", "app", "hotNum", 0));
		}
		boolean next = s.has("tomorrow");
		return o("secKillId", str(s, "id"), "secKillDes", str(s, "desc"), "secKillState", next ? "3" : "1", "secKillLeftTime", secondsToMidnight() + (next ? 36000 : 0),
				"secKillStartTime", day(System.currentTimeMillis() + (next ? 86400000L : 0)) + (next ? " 10:00:00" : " 00:00:00"),
				"secKillDay", "", "secKillImg", r.img(str(s, "img")), "secKillCommodities", items, "coupons", cs, "sellOutCommodities", sold);
	}

	Object seckillList(Req r, boolean channels) {
		List<JsonObject> l = new ArrayList<>(), next = new ArrayList<>();
		String ch = r.s("channelId").isEmpty() ? str(skChannel("secKillType", r.s("secKillType")), "channelId") : r.s("channelId");
		for (JsonObject s : list(seed, "seckill")) if (r.s("secKillId").isEmpty() ? str(s, "channel").equals(ch) : str(s, "id").equals(r.s("secKillId"))) (s.has("tomorrow") ? next : l).add(skActive(r, s));
		JsonObject j = o("response", r.path, "ad", a(), "startingList", l, "comingList", next);
		if (channels) j.add("channels", seed.get("seckillChannels"));
		return j;
	}

	/** The seckill channel whose field k is v, else the first. */
	JsonObject skChannel(String k, String v) {
		List<JsonObject> cs = list(seed, "seckillChannels");
		return cs.stream().filter(c -> str(c, k).equals(v)).findFirst().orElse(cs.get(0));
	}

	/** How much of p has sold: a fraction of its sales and stock (0 with neither). */
	double hotIndex(Product p) { return p.sold + stock(p) == 0 ? 0 : p.sold / (double) (p.sold + stock(p)); }

	/** A style 24/28 module's sec for a seckill channel: its first session, running before coming (null without one). */
	JsonObject sec(Req r, String channel) {
		JsonObject s = list(seed, "seckill").stream().filter(x -> str(x, "channel").equals(channel)).min(Comparator.comparing((JsonObject x) -> x.has("tomorrow"))).orElse(null);
		if (s == null) return null;
		boolean next = s.has("tomorrow");
		long start = parse(day(System.currentTimeMillis() + (next ? 86400000L : 0)) + (next ? " 10:00:00" : " 00:00:00")), end = start + 86400000L;
		int type = num(str(skChannel("channelId", channel), "secKillType"));
		List<JsonObject> skus = new ArrayList<>();
		for (JsonObject it : list(s, "items")) {
			Product p = prodOf(str(it, "product"));
			skus.add(o("skuNo", p.id, "skuImg", r.img("p" + p.id + "_1"), "saleHotIndex", hotIndex(p), "priceTag", (int) p.price,
					"salePrice", (int) it.get("price").getAsDouble(), "inventory", stock(p), "secState", next ? 0 : 1));
		}
		return o("id", str(s, "id"), "name", str(s, "desc"), "startTime", start, "endTime", end, "imgUrl", r.img(str(s, "img")), "secType", "0", "channelId", channel,
				"secKillType", type, "seckilltype", type, "secState", next ? 0 : 1, "diffTime", ((next ? start : end) - System.currentTimeMillis()) / 1000,
				"masterShowType", "0", "masterShowImg", r.img(str(s, "img")), "secKillSkusSorts", skus);
	}

	Object secExchange(Req r) {
		User u = me(r);
		Tpl t = tpls.get(r.s("couponId"));
		if (t == null) throw fail("No such coupon: " + r.s("couponId"));
		String key = day(System.currentTimeMillis()) + t.id;
		int today = u.exchanges.values().stream().mapToInt(Integer::intValue).sum();
		if (u.mobile.isEmpty()) return o("response", "secExchangeCoupon", "errorType", "1", "errorDesc", "Bind your phone first", "intradayCouponExchangeCount", 0, "intradayExchangeCount", today);
		if (u.exchanges.getOrDefault(key, 0) > 0) return o("response", "secExchangeCoupon", "errorType", "2", "errorDesc", "Already taken today", "intradayCouponExchangeCount", 1, "intradayExchangeCount", today);
		if (u.points < t.points) return o("response", "secExchangeCoupon", "errorType", "3", "errorDesc", "Not enough points", "intradayCouponExchangeCount", 0, "intradayExchangeCount", today);
		if (t.points > 0) points(u, -t.points, "Exchanged for " + t.name);
		giveCoupon(u, t);
		u.exchanges.put(key, 1);
		return o("response", "secExchangeCoupon", "errorType", "0", "errorDesc", "Coupon received: " + t.name, "intradayCouponExchangeCount", 1, "intradayExchangeCount", today + 1);
	}

	Object skill(Req r) {
		JsonObject s = list(seed, "seckill").get(0);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject it : list(s, "items")) {
			Product p = prodOf(str(it, "product"));
			JsonObject j = prod(r, p);
			j.addProperty("skillid", str(s, "id")); j.addProperty("start_time", day(System.currentTimeMillis()) + " 00:00:00"); j.addProperty("leftsecond", String.valueOf(secondsToMidnight()));
			j.add("price2", o("name", "Flash price", "value", money(it.get("price").getAsDouble())));
			l.add(j);
		}
		return o("response", "skill", "skill_ruleinfo", str(s, "desc"), "totalpage", "1", "skill_productlist", l);
	}

	Object groupon(Req r) {
		List<JsonObject> l = new ArrayList<>(), next = new ArrayList<>();
		for (Product p : products.values()) if (p.tags.contains("groupon") || p.tags.contains("groupon-next")) {
			JsonObject j = prod(r, p);
			j.addProperty("groupid", "G" + p.id);
			(p.tags.contains("groupon") ? l : next).add(groupBuy(p, j));
		}
		return o("response", "groupon", "totalpage", "1", "groupon", o("groupon_ruleinfo", r.url("static/grouponrules.html"), "today", l, "next", next));
	}

	/** Adds a group-buy's times and price to j: today's ("groupon") runs to midnight; a later one ("groupon-next") starts tomorrow at 10:00, its leftsecond negative until then. */
	JsonObject groupBuy(Product p, JsonObject j) {
		boolean next = p.tags.contains("groupon-next");
		long start = parse(day(System.currentTimeMillis() + (next ? 86400000L : 0)) + (next ? " 10:00:00" : " 00:00:00"));
		j.addProperty("start_time", fmt(start)); j.addProperty("end_time", fmt(start + 86400000L));
		j.addProperty("leftsecond", String.valueOf(next ? (System.currentTimeMillis() - start) / 1000 : secondsToMidnight()));
		j.add("price3", o("key", "Group price", "value", money(p.price * 0.9)));
		return j;
	}

	Object shark(Req r) {
		User u = me(r);
		if (u.mobile.isEmpty()) throw new Fail("Bind your phone to shake", "105");
		List<Product> l = new ArrayList<>(products.values());
		Product p = l.get(rnd.nextInt(l.size()));
		return o("response", "new_shark", "result", "", "shark_type", "1", "commodity_shark", o("productid", p.id, "productName", p.name, "pic", r.img("p" + p.id + "_1"),
				"price", money(p.price), "type", "0", "pricename", "Price", "time", String.valueOf(secondsToMidnight() * 1000), "promotionType", "Shake deal"));
	}

	Object gotoshake(Req r) {
		User u = me(r);
		Tpl t = tpls.get("T1");
		return o("response", "gotoshake", "shakeid", day(System.currentTimeMillis()), "ishave", !u.shakeDays.contains(day(System.currentTimeMillis())), "Message", "Shake once a day for a coupon.",
				"rule", "One coupon per day.", "isSendIntegral", false, "couponcard", a(o("id", t.id, "parvalue", money(t.par), "weight", 1)));
	}

	Object shake(Req r) {
		User u = me(r);
		if (!u.shakeDays.add(day(System.currentTimeMillis()))) throw fail("You have shaken today; come back tomorrow");
		Coupon c = giveCoupon(u, tpls.get("T1"));
		return o("response", "shake", "couponcard", a(o("id", c.id, "name", c.name, "pic", r.img("coupon" + c.tpl.id), "leftcount", "1", "parvalue", (int) c.par, "timeinfo", day(c.end))),
				"Message", "You got a coupon", "ishave", true, "point", 0);
	}

	// ---- push settings ----

	static final String[][] PUSH = {{"1", "Order updates"}, {"2", "Promotions"}, {"3", "Price drops"}};

	User pushUser(Req r) { return r.user != null ? r.user : Optional.ofNullable(users.get(r.s("loginAccountId"))).orElseThrow(() -> fail("Please log in first")); }

	JsonObject plus(Req r, String no) {
		return me(r).plus.stream().filter(p -> str(p, "orderNo").equals(no)).findFirst().orElseThrow(() -> fail("No such service order: " + no));
	}

	Object plusOrders(Req r) {
		List<JsonObject> all = me(r).plus, end = all.stream().filter(p -> str(p, "orderStatus").matches("END|CANCEL")).collect(Collectors.toList());
		List<JsonObject> l = "end".equals(r.s("label")) ? end : all.stream().filter(p -> !end.contains(p)).collect(Collectors.toList());
		return o("response", "orders", "label", r.s("label"), "endCount", end.size(), "notEndCount", all.size() - end.size(), "totalPage", 1,
				"orderVos", arr(l.stream().map(p -> o("orderNo", str(p, "orderNo"), "createTime", str(p, "createTime"), "payAmount", str(p, "payAmount"),
						"orderType", str(p, "orderType"), "orderStatus", str(p, "orderStatus"))).collect(Collectors.toList())));
	}

	Object plusDetail(Req r) {
		JsonObject p = plus(r, r.s("orderNo")).deepCopy();
		Addr d = addr(r.user, "");
		JsonArray items = p.getAsJsonArray("itemDetails");
		for (JsonElement it : items) {
			JsonArray pics = new JsonArray();
			for (JsonElement x : it.getAsJsonObject().getAsJsonArray("picList")) pics.add(r.img(x.getAsString()));
			it.getAsJsonObject().add("picList", pics);
		}
		p.addProperty("addressName", d == null ? "" : d.name);
		p.addProperty("addressMobile", d == null ? "" : d.mobile);
		p.add("addressVo", o("address", d == null ? "" : d.detail, "areaName", d == null ? "" : areaName(d.area), "cityName", d == null ? "" : areaName(d.city), "provinceName", d == null ? "" : areaName(d.province)));
		return o("response", "detail", "serviceItems", str(p, "serviceItems"), "itemCount", String.valueOf(items.size()), "plusOrderVo", p,
				"warehouse", o("Name", "Shoe care centre", "Address", "9 Workshop Lane", "Tel", "400-000-0000", "ExpAreaName", "", "CityName", "", "ProvinceName", ""),
				"logs", a(o("time", str(p, "createTime"), "context", "Order placed")));
	}

	Object pushSettings(Req r) {
		User u = pushUser(r);
		List<JsonObject> l = new ArrayList<>();
		for (String[] c : PUSH) l.add(o("name", c[1], "value", c[0], "checked", !u.pushOff.contains(c[0])));
		return o("response", "pushInfoSettings", "categories", l);
	}

	Object pushSubscribe(Req r) {
		User u = pushUser(r);
		for (String[] c : PUSH) if (c[0].equals(r.s("category"))) {
			// state is the row's state before the tap (SetListAdapter): a tap on a subscribed row unsubscribes
			if (on(r.s("state"))) u.pushOff.add(c[0]); else u.pushOff.remove(c[0]);
			return o("response", "pushInfoSubscribe", "category", o("name", c[1], "value", c[0], "checked", !u.pushOff.contains(c[0])));
		}
		throw fail("No such category: " + r.s("category"));
	}
}
