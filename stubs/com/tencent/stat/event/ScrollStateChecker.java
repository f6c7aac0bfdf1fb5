// Stand-in for the Tencent MTA statistics SDK's event-type enum, named ScrollStateChecker by the
// first-commit StatEvent (not the app's Runnable of that name).
package com.tencent.stat.event;

public enum ScrollStateChecker {
	SESSION_ENV(2), NETWORK_DETECTOR(1004);

	private final int value;

	ScrollStateChecker(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
