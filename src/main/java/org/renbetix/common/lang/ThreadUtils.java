/*
 * Per-thread key/value store: each thread gets its own HashMap held in a ThreadLocal, created
 * lazily by put.
 */
package org.renbetix.common.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * 线程的上下文容器
 * Thread Local Container.
 * 
 **/

public class ThreadUtils {
	private static ThreadLocal tlContext = new ThreadLocal();

	/**
	 * Reads and clear never create the map; removing a key leaves the map bound to the thread.
	 */
	public static void clear(Object key) {
		Map cache = (Map) tlContext.get();

		if (cache == null)
			return;
		cache.remove(key);
	}

	public static boolean contains(Object key) {
		Map cache = (Map) tlContext.get();
		return cache != null ? cache.containsKey(key) : false;
	}

	public static Object get(Object key) {
		Map cache = (Map) tlContext.get();
		return cache != null ? cache.get(key) : null;
	}

	public static void put(Object key, Object t) {
		Map cache = (Map) tlContext.get();
		if (cache == null) {
			cache = new HashMap();
			tlContext.set(cache);
		}
		cache.put(key, t);
	}
}
