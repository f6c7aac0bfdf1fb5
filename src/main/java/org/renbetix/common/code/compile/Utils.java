/*
 * Helpers shared by the in-memory compiler files.
 */
package org.renbetix.common.code.compile;

import java.net.URI;
import java.net.URISyntaxException;

final class Utils {
	/** 源码编码 */
	static final String ENCODING = "UTF-8";

	/**
	 * 名称转为URI，URI中不允许的字符会被转义
	 */
	static URI toURI(final String name) {
		try {
			return new URI(name);
		} catch (URISyntaxException e) {
			try {
				// The multi-argument constructor quotes illegal path characters; for example, "a
				// b.java" becomes "a%20b.java".
				return new URI(null, null, name, null);
			} catch (URISyntaxException e1) {
				throw new IllegalArgumentException(name, e1);
			}
		}
	}
}
