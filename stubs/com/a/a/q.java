// Stand-in for an obfuscated JSON binding library's builder (named q by the app), handing the work
// to Gson's GsonBuilder.
package com.a.a;

import com.google.gson.GsonBuilder;

public final class q {
	private final GsonBuilder builder = new GsonBuilder();

	/** Lenient parsing (the server's JSON may be loose). */
	public q a() {
		builder.setLenient();
		return this;
	}

	/** Builds the parser. */
	public k b() {
		return new k(builder.create());
	}
}
