// Stand-in for an obfuscated JSON binding library's primitive helper (named y by the app): the
// boxed class of a type.
package com.a.a.b;

import java.lang.invoke.MethodType;

public final class y {
	private y() {
	}

	@SuppressWarnings("unchecked")
	public static <T> Class<T> a(Class<T> type) {
		return (Class<T>) MethodType.methodType(type).wrap().returnType();
	}
}
