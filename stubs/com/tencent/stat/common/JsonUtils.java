// Stand-in for the Tencent MTA statistics SDK's common.JsonUtils: puts a string unless it is null.
package com.tencent.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	private JsonUtils() {
	}

	public static void put(JSONObject json, String key, String value) throws JSONException {
		if (value != null) {
			json.put(key, value);
		}
	}
}
