/*
 * One shared mutable object carries the plug-in's launch data between screens and requests.
 * getReturnData turns the order and payment fields into the reply bytes. The StringBuffers are
 * final, so their text is changed in place rather than replaced.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.CardHolder;

/** The plug-in's state for one launch: the merchant's order, the user, the codes and the config. */
public class AppState {
	private static AppState instance = new AppState();

	public final StringBuffer loginName = new StringBuffer();
	public final StringBuffer mobileNumber = new StringBuffer();
	/** Check value of the last SMS code the gateway sent. */
	public final StringBuffer macCodeBuffer = new StringBuffer();
	/** The card PIN typed on the keypad. */
	public final StringBuffer pinBuffer = new StringBuffer();
	public boolean loggedIn, silentLogin, waiting, isFromWeb, bankCardChanged, needRefreshCardList,
			skipBankListLoad, exitDirectly, initSuccess;
	/**
	 * The only flag that starts true; all other booleans start false and the strings start null.
	 */
	public boolean showValidateCode = true;
	public String startCommand, actionCmd, email, welcomeWord, merchantId, merchantName, merchantOrderId,
			merchantOrderTime, merchantOrderAmt, merchantOrderDesc, commodityName, lastCardNumber, sign,
			cupsQid, cupsTraceNum, cupsTraceTime, cupsRespCode, converRate, cupsSettleDate, settleDate,
			setlAmt, setlCurrency;
	public CardHolder cardHolder = new CardHolder();
	public ConfigParser config = new ConfigParser();

	public static AppState getInstance() {
		return instance;
	}

	/** Forgets this launch; the next one starts from a fresh state. */
	public void clear() {
		// Replaces only the static instance. Anyone still holding the old object keeps its values,
		// so callers must fetch getInstance again afterwards.
		instance = new AppState();
	}

	/** The XML handed back to the merchant: the order and, once a pay was tried, its result. */
	public byte[] getReturnData() {
		// Pairs of tag name and value. respCode carries cupsRespCode, and settleDate carries
		// cupsSettleDate rather than the settleDate field.
		String[] kv = { "merchantId", merchantId, "merchantOrderId", merchantOrderId, "merchantOrderTime",
				merchantOrderTime, "merchantOrderAmt", merchantOrderAmt, "respCode", cupsRespCode, "cupsQid",
				cupsQid, "cupsTraceNum", cupsTraceNum, "cupsTraceTime", cupsTraceTime, "settleDate",
				cupsSettleDate };
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">");
		for (int i = 0; i < kv.length; i += 2) {
			// A null value leaves its element out, so before a payment the XML holds only the
			// order fields that are set. Values are escaped for XML.
			if (kv[i + 1] != null) {
				xml.append('<').append(kv[i]).append('>').append(NetResponse.escape(kv[i + 1])).append("</")
						.append(kv[i]).append('>');
			}
		}
		// Encoded as UTF-8 to match the declaration in the header.
		return xml.append("</upomp>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
}
