// Stand-in for the Tencent MTA statistics SDK's StatReportStrategy: when events would be sent.
package com.tencent.stat;

public enum StatReportStrategy {
	INSTANT, PERIOD, BATCH
}
