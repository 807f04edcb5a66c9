/*
 * The request is encoded when the object is built, by reflecting over the body's public fields, so
 * its bytes are fixed before sending. The body's class is kept as the reply type. post stores the
 * answer in the inherited bytes and length fields, and reply() decodes those bytes into a fresh
 * instance of that class, so it only works after a send. sessionId is shared by every instance and
 * goes into each encoded request.
 */
package unnamed;

import android.util.Xml;

import com.unionpay.upomp.lthj.plugin.model.Data;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One exchange with the gateway at AppConfig.gatewayUrl: posts a request body as XML and keeps the
 * reply in bytes/length. Run on its own thread it hands the reply, or the failure, to its
 * ResponseDistributor.
 */
public class NetResponse extends Payload implements Runnable {
	/** Given by the Init reply; sent with every request. */
	public static String sessionId;
	/**
	 * Each name is padded with spaces so encode's test matches whole names only. For example, "
	 * version " is found, but " configVersion " is not.
	 */
	private static final String HEAD = " application version pluginVersion terminalModel terminalOs respCode respDesc ";
	private final byte[] request;
	private final ResponseDistributor distributor;
	public final Class<? extends Data> replyType;

	public NetResponse(Data body, ResponseDistributor distributor) {
		this.request = encode(body);
		// Recorded so reply() can create an empty body of the same class for the decoded answer.
		this.replyType = body.getClass();
		this.distributor = distributor;
	}

	@Override
	public void run() {
		try {
			// Only IOException is turned into errorDistribution, with the exception text appended
			// to the message; other runtime errors end the thread without reaching the
			// distributor.
			distributor.distribution(send(), this);
		} catch (IOException e) {
			distributor.errorDistribution("网络连接失败：" + e.getMessage(), this);
		}
	}

	public byte[] send() throws IOException {
		return post(AppConfig.gatewayUrl, request);
	}

	/** A plain GET, for a file the gateway names. */
	public static byte[] fetch(String url) throws IOException {
		// A throwaway instance with an empty body. Passing a null body makes post skip the output
		// stream, so the connection stays a plain GET.
		return new NetResponse(new Data(), null).post(url, null);
	}

	/** The reply decoded into a new body of the request's class. */
	public Data reply() throws Exception {
		// newInstance needs a public no-argument constructor in the body class and throws
		// otherwise.
		return decode(bytes, replyType.newInstance());
	}

	public byte[] post(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// A 30-second connect limit and a 60-second read limit. A timeout surfaces as an
		// IOException to the caller.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(60000);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
		}
		// Any status other than 200 throws, so no error page is ever stored in bytes or decoded.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		try (InputStream in = conn.getInputStream()) {
			bytes = in.readAllBytes();
		}
		length = bytes.length;
		return bytes;
	}

	/** The body as XML: session, serial number and head fields as attributes, the rest as elements. */
	public static byte[] encode(Data data) {
		StringBuilder attrs = new StringBuilder(), elements = new StringBuilder();
		attr(attrs, "sessionId", sessionId);
		attr(attrs, "pluginSerialNo", BaseMessage.pluginSerialNo);
		for (Field f : data.getClass().getFields()) {
			try {
				Object value = f.get(data);
				// Null fields are left out entirely, and static fields are skipped even when set.
				if (value == null || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				// A body with respCode "0" and loginName "u" gives <upomp sessionId=".."
				// respCode="0"><loginName>u</loginName></upomp>. sessionId and the serial number
				// come first, and only when they are non-null.
				if (HEAD.contains(" " + f.getName() + " ")) {
					attr(attrs, f.getName(), value);
				} else {
					elements.append('<').append(f.getName()).append('>').append(escape(value.toString())).append("</")
							.append(f.getName()).append('>');
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp" + attrs + ">" + elements + "</upomp>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** Fills the String fields of data from the root's attributes and its child elements. */
	public static Data decode(byte[] xml, Data data) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			// Depth 1 is the root element, whose attributes carry the head fields. Deeper start
			// tags are read as name and text pairs, and nextText moves past each element's end
			// tag.
			if (parser.getDepth() == 1) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					set(data, parser.getAttributeName(i), parser.getAttributeValue(i));
				}
			} else {
				set(data, parser.getName(), parser.nextText());
			}
		}
		return data;
	}

	private static void set(Data data, String name, String value) throws IllegalAccessException {
		try {
			Field f = data.getClass().getField(name);
			// Only public non-static String fields are filled. Names with no matching field are
			// dropped, so extra reply fields do no harm.
			if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
				f.set(data, value);
			}
		} catch (NoSuchFieldException e) {
			// a field this body does not have
		}
	}

	private static void attr(StringBuilder sb, String name, Object value) {
		if (value != null) {
			sb.append(' ').append(name).append("=\"").append(escape(value.toString())).append('"');
		}
	}

	static String escape(String s) {
		// & is replaced first, so the ampersands added by the later replacements are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
