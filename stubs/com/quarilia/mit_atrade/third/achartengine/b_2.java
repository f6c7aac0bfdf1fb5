// Stand-in for the vendored chart library's obfuscated setting b_2: a = bars on one screen.
package com.quarilia.mit_atrade.third.achartengine;

public final class b_2 {
	public static int a = 50;

	private b_2() {
	}
}
