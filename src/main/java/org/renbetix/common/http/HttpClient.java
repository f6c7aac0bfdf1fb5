/*
 * Sends one form-encoded POST per postHTML call through HttpURLConnection and returns the whole
 * response body as text. The same text is also kept in a field for later reads.
 */
package org.renbetix.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的HTTP客户端。每次postHTML后，响应文本保存在本对象中，由getReponseText取出。
 */
public class HttpClient {
	/** 最近一次请求的响应文本 */
	private String reponseText;

	/**
	 * 以application/x-www-form-urlencoded方式POST，body按charset编码，响应也按charset解码。
	 * 响应码不是2xx时抛出IOException。
	 */
	public String postHTML(String url, String body, String charset, int connectTimeout, int readTimeout) throws IOException {
		// Cleared first, so a failed call cannot leave an older response behind.
		this.reponseText = null;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			// The length comes from the encoded bytes, not the string, because fixed-length
			// streaming needs the exact byte count.
			byte[] data = (body == null ? "" : body).getBytes(charset);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(data);
				os.flush();
			} finally {
				os.close();
			}
			int code = conn.getResponseCode();
			// A non-2xx code throws before the body is read; for example, 404 gives "HTTP 404: "
			// followed by the URL.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + ": " + url);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				byte[] buff = new byte[1024];
				int len;
				while ((len = is.read(buff)) != -1) {
					bos.write(buff, 0, len);
				}
			} finally {
				is.close();
			}
			// The bytes are decoded once at the end, so a multi-byte character split across two
			// 1024-byte reads still decodes correctly.
			this.reponseText = new String(bos.toByteArray(), charset);
			return this.reponseText;
		} finally {
			// Runs on both success and failure, releasing the connection.
			conn.disconnect();
		}
	}

	/**
	 * 最近一次postHTML的响应文本，失败或尚未请求时为null
	 */
	public String getReponseText() {
		return reponseText;
	}
}
