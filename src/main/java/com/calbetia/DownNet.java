/*
 * Runs one background thread that keeps calling download_http, which acts only when the static
 * pending flag is set. setRequest stores the URL and the type and raises that flag. The thread
 * then does an HTTP GET and stores UTF-8 text in str_dl or a decoded image in bitmap_dl, and sends
 * what 1 to the static handler. On any exception it clears both results and sends what 2. All
 * state is static, so all callers share one request slot and one handler, and each caller sets the
 * handler before calling setRequest.
 */
package com.calbetia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownNet implements Runnable{
	public static Handler handler;
	public static Bitmap bitmap_dl;
	public static String str_dl = null;

	/**
	 * Volatile so that the download thread sees a flag raised by setRequest on the UI thread.
	 */
	private static volatile boolean request_dl = false;
	private static String url_dl = null;
	private static int type_index;
	public static final int TYPE_STRING = 0;
	public static final int TYPE_IMAGE = 1;

	private URL url;
	private HttpURLConnection httUrlCon;
	private InputStream is;

	private ByteArrayOutputStream baos;

	/**
	 * The run loop keeps polling while this is true.
	 */
	public static volatile boolean isRun = true;
	public DownNet(){
		str_dl = null;
		request_dl = false;
		url_dl = null;
		isRun = true;
		new Thread(this).start();
	}

	/**
	 * Stores the request only when none is pending; otherwise the call is ignored. str_dl is
	 * cleared so that the text of an earlier reply is not read as this one.
	 */
	public static synchronized void setRequest(String url,int type) {
		if (request_dl == false) {
			url_dl = url;
			str_dl = null;
			type_index = type;
			request_dl = true;
		}
	}

	public static final String zhiming_list = "http://service.example/zmtd/NewsList.do";
	public static final String zhiming_id = "http://service.example:80/zmtd/News.do?Newsid=";
	public static final String zhiming_update = "http://service.example/zmtd/Version.do?";

	public void download_http() {
		try{
			if(request_dl) {
				url = new URL(url_dl);
				httUrlCon = (HttpURLConnection) url.openConnection();
				httUrlCon.setDoInput(true);
				httUrlCon.setRequestMethod("GET");
				// A 10 second connect timeout and a 30 second read timeout; exceeding either
				// throws, and the catch block sends what 2.
				httUrlCon.setConnectTimeout(10000);
				httUrlCon.setReadTimeout(30000);
				httUrlCon.setRequestProperty("accept", "*/*");
				is = httUrlCon.getInputStream();

				if(type_index == TYPE_STRING) {
					baos = new ByteArrayOutputStream();
					int b;
					while(true) {
						// Reads one byte at a time until read returns -1 at the end of the stream.
						if((b = is.read())!=-1) {
							baos.write(b);
						} else {
							break;
						}
					}
					byte[] b_data = baos.toByteArray();
					str_dl = new String(b_data,"UTF-8");
				} else if(type_index == TYPE_IMAGE) {
					bitmap_dl = BitmapFactory.decodeStream(is);
				}
				Message m = new Message();
				m.what = 1;
				// The pending flag clears before the message is sent, so a request that the handler
				// makes on it is taken.
				request_dl = false;
				handler.sendMessage(m);
			}
		} catch (Exception e) {
			// Both results are cleared so the handler sees no data from an earlier reply, and the
			// flag is cleared so the next setRequest is accepted.
			str_dl = null;
			bitmap_dl = null;
			Message m = new Message();
			m.what = 2;
			request_dl = false;
			handler.sendMessage(m);
		} finally {
			// Runs on every pass, including passes with no request, and nulls each field so that a
			// later pass does not close the same stream twice.
			try {
				if (baos != null) {
					baos.close();
					baos = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				if (httUrlCon != null) {
					httUrlCon.disconnect();
					httUrlCon = null;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		while (isRun) {
			download_http();
		}
	}
}
