/*
 * Downloads over HTTP GET in the same way as DownNet: UTF-8 text goes into str_dl and a decoded
 * image into bitmap_dl, and a what 1 message follows, or a what 2 message after an exception. The
 * constructor starts a thread that waits until setRequest raises the pending flag, and then serves
 * that single request. The caller assigns handler before calling setRequest, because the reply is
 * sent to it.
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

/**
 * A per-instance downloader: the handler, results, pending flag and request type belong to each
 * instance.
 */
public class DownNetWeather implements Runnable {
	public Handler handler;
	public Bitmap bitmap_dl;
	public String str_dl = null;

	/**
	 * Volatile so that the waiting loop in run sees the flag raised on another thread.
	 */
	private volatile boolean request_dl = false;
	private String url_dl = null;
	private int type_index;
	public static final int TYPE_STRING = 0;
	public static final int TYPE_IMAGE = 1;

	private URL url;
	private HttpURLConnection httUrlCon;
	private InputStream is;

	private ByteArrayOutputStream baos;

	public DownNetWeather() {
		new Thread(this).start();
	}

	/**
	 * The flag is written last, so under the volatile rule the thread that sees it true also sees
	 * url_dl and type_index already set.
	 */
	public synchronized void setRequest(String url, int type) {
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
		try {
			if (request_dl) {
				url = new URL(url_dl);
				httUrlCon = (HttpURLConnection) url.openConnection();
				httUrlCon.setDoInput(true);
				httUrlCon.setRequestMethod("GET");
				// A 10 second connect timeout and a 30 second read timeout; either one ending in
				// an exception leads to a what 2 message.
				httUrlCon.setConnectTimeout(10000);
				httUrlCon.setReadTimeout(30000);
				httUrlCon.setRequestProperty("accept", "*/*");
				is = httUrlCon.getInputStream();

				if (type_index == TYPE_STRING) {
					baos = new ByteArrayOutputStream();
					int b;
					while (true) {
						// Reads one byte at a time until read returns -1 at the end of the stream.
						if ((b = is.read()) != -1) {
							baos.write(b);
						} else {
							break;
						}
					}
					byte[] b_data = baos.toByteArray();
					str_dl = new String(b_data, "UTF-8");
				} else if (type_index == TYPE_IMAGE) {
					bitmap_dl = BitmapFactory.decodeStream(is);
				}
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
				request_dl = false;
			}
		} catch (Exception e) {
			// Results are cleared so the handler cannot read data from a failed request.
			str_dl = null;
			bitmap_dl = null;
			Message m = new Message();
			m.what = 2;
			handler.sendMessage(m);
			request_dl = false;
		} finally {
			// Closes the buffer and the stream and disconnects whether the request succeeded or
			// failed.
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
		// Each request has a downloader of its own: the thread waits for it, answers it and ends.
		while (!request_dl) {
		}
		// Called once, only after setRequest has raised the flag.
		download_http();
	}
}
