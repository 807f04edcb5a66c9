/*
 * Provides two blocking I/O helpers: one drains an InputStream into a byte array, the other sends
 * a UTF-8 URL-encoded form POST and returns the response body as a StringBuilder, or null on
 * failure. postForm records in the shared static lastStatus how far the last request got, so a
 * caller reading it right after the call can tell a network exception from a non-200 reply or an
 * error body.
 */
package com.zentavio.tools;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {
	
	
	/**
	 * Set by postForm: 0 at start, 1 once execute returns, 2 for a non-200 status, 3 on any
	 * exception; a 200 reply containing "error_response" leaves it at 1 while the result is null.
	 */
	public static int lastStatus;
	
	/**
	 * Returns null for a null stream; otherwise reads 1024-byte chunks until end of stream and
	 * always closes the stream, so the caller must not use it afterwards.
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		if(inputStream==null)
			return null;
		ByteArrayOutputStream bout = null;
		byte[] bytes = null;
		try {
			bout = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			bytes = bout.toByteArray();
		} finally {
			try {

				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (bout != null)
					bout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
	
	public static Object postForm(Context context,String url,Map<String, String> params)   
    {  
		lastStatus=0;
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		if(params!=null){
			Iterator<Entry<String, String>> it = params.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, String> entry = it.next();
				parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
    	HttpPost httppost = null;
    	DefaultHttpClient defaultHttpClient;
        HttpResponse httpResp;
        httppost = new HttpPost(url);
        StringBuilder builder = null;
        HttpParams httpparams = new BasicHttpParams();  
        // Thirty-second connect and read timeouts; a timeout surfaces as an exception, giving
        // lastStatus 3 and a null result.
        HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
        HttpConnectionParams.setSoTimeout(httpparams, 30000);
        defaultHttpClient = new DefaultHttpClient(httpparams);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(parameters,HTTP.UTF_8)); 
	        httpResp = defaultHttpClient.execute(httppost);  
	        lastStatus=1;
	        HttpEntity entity = httpResp.getEntity();  
	        builder = new StringBuilder();  
            // readLine strips line breaks, so a three-line body comes back as one joined line; the
            // body is read before the status is checked.
            BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()), 8192);  
            String line = null; 
            while ((line = reader.readLine()) != null) {  
                builder.append(line);  
            } 
	        StatusLine status = httpResp.getStatusLine();   
	        if (status.getStatusCode() == 200) {   
	        	DebugLog.logLongInfo("lv", " "+builder);
	        	if(builder.toString().contains("error_response"))
	        		builder=null;
	        } else {   
	        	lastStatus=2; 
	        	httppost.abort(); // Abort POST 
	        	builder = null;   
	        }  
		} catch (Exception e) {
			lastStatus=3;
			e.printStackTrace();
			builder = null;    
		}
        return builder;
    }   
}
