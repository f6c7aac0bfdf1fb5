// Stand-in for an obfuscated JSON binding library's parser (named k by the app), handing the work
// to Gson.
package com.a.a;

import com.google.gson.Gson;

import java.io.Reader;

public final class k {
	private final Gson gson;

	k(Gson gson) {
		this.gson = gson;
	}

	/** Reads one JSON value from the reader into the given class. */
	public <T> T a(Reader json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
