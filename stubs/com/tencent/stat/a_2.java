// Stand-in for the Tencent MTA statistics SDK's obfuscated checked exception (thrown when the
// statistics service cannot start, e.g. without an app key).
package com.tencent.stat;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
