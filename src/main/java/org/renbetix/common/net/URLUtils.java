/*
 * Encodes a string as URL form data in UTF-8, rethrowing the checked encoding exception as a
 * RuntimeException.
 */
package org.renbetix.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLUtils {
	/**
	 * 按UTF-8进行URL编码（空格编码为+）
	 */
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
