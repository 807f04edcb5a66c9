/*
 * Runs a single GET of apiBase + "/pushMessage" with 10 s timeouts and streams the reply straight
 * into a namespace-aware SAX parser. The parser's handler is an inner class of the AlarmReceiver
 * given to the constructor. Any network or parse failure is only logged, and nothing is retried.
 */
package com.zentavio.tools;

import android.content.Context;

import com.zentavio.net.ApiClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches the waiting push message (a "home" XML document with "pushmsg" and "extdata") off the
 * main thread and hands it to the receiver's handler, which posts the notification.
 */
public class PushWorker extends Thread {
	private final AlarmReceiver receiver;
	private final Context context;

	public PushWorker(AlarmReceiver receiver, Context context) {
		this.receiver = receiver;
		// The application context is kept, so the thread does not hold on to a shorter-lived
		// context.
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ApiClient.apiBase + "/pushMessage").openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				// receiver.new creates the handler bound to that particular receiver instance.
				factory.newSAXParser().parse(in, receiver.new PushMessageHandler(context));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			DebugLog.logLongErrorAlt("PushWorker: " + e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
