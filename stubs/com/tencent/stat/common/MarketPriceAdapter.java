// Stand-in for the Tencent MTA statistics SDK's user-info holder, named MarketPriceAdapter by the
// first-commit StatEvent (not the app's list adapter of that name).
package com.tencent.stat.common;

public class MarketPriceAdapter {
	private final String userId;
	private final String machineId;
	private final int userType;

	public MarketPriceAdapter(String userId, String machineId, int userType) {
		this.userId = userId;
		this.machineId = machineId;
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public String getMachineId() {
		return machineId;
	}

	public int getUserType() {
		return userType;
	}
}
