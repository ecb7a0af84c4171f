/*
 * Makes blocking HTTP GET requests and returns the body as UTF-8 text, through one shared instance
 * created lazily. getJsonData throws AppException on any failure, and getHttpGet wraps it to
 * return null instead. Both block the calling thread, so they belong on a background thread, as in
 * Async.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import luki.base.AppException;

/**
 * 访问服务器
 */
public class Protocol {
	private static Protocol instance;

	/**
	 * Synchronized so that two threads calling at the same time cannot each create an instance.
	 * The context argument is not kept.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/**
	 * GET请求，返回UTF-8文本；请求失败时抛出AppException
	 */
	public String getJsonData(String url) throws AppException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A ten-second limit on connecting and on each read keeps a dead server from holding
			// the background thread indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// For HTTP error statuses such as 404, getInputStream throws, and the outer catch
			// turns that into AppException.
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// The bytes are collected in full before decoding, so a multi-byte UTF-8 character
				// split across two 4096-byte reads is still decoded whole.
				return out.toString("UTF-8");
			} finally {
				// Closing in finally releases the stream even when a read fails partway through.
				in.close();
			}
		} catch (Exception e) {
			throw new AppException(e);
		}
	}

	/**
	 * 同getJsonData，失败时返回null
	 */
	public String getHttpGet(String url) {
		try {
			return getJsonData(url);
		} catch (AppException e) {
			return null;
		}
	}
}
