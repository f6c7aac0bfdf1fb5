// Stand-in for the Tencent XG push SDK's XGPushClickedResult: a notification clicked (action 0)
// or cleared (action 2).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long msgId;
	private final long actionType;
	private final String activityName;
	private final String customContent;

	public XGPushClickedResult(long msgId, long actionType, String activityName, String customContent) {
		this.msgId = msgId;
		this.actionType = actionType;
		this.activityName = activityName;
		this.customContent = customContent;
	}

	public long getMsgId() {
		return msgId;
	}

	public long getActionType() {
		return actionType;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult[msgId=" + msgId + ", actionType=" + actionType + ", activity=" + activityName + "]";
	}
}
