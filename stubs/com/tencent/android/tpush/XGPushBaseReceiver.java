// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver: a BroadcastReceiver that turns the
// stand-in's push intent (action ACTION, extra "type" naming the callback) into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String EXTRA_TYPE = "type";
	public static final String TYPE_TEXT = "text", TYPE_SHOWED = "showed", TYPE_CLICKED = "clicked",
			TYPE_REGISTER = "register", TYPE_UNREGISTER = "unregister", TYPE_SET_TAG = "setTag",
			TYPE_DELETE_TAG = "deleteTag";
	/** Extras: message fields, result code, tag and token. */
	public static final String EXTRA_MSG_ID = "msgId", EXTRA_TITLE = "title", EXTRA_CONTENT = "content",
			EXTRA_CUSTOM_CONTENT = "customContent", EXTRA_ACTION_TYPE = "actionType", EXTRA_ACTIVITY = "activity",
			EXTRA_ERROR_CODE = "errorCode", EXTRA_TAG = "tag", EXTRA_TOKEN = "token";

	/** The push intent for this app's receivers. */
	public static Intent newIntent(Context context, String type) {
		return new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_TYPE, type);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra(EXTRA_TYPE);
		int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0L);
		String title = intent.getStringExtra(EXTRA_TITLE);
		String content = intent.getStringExtra(EXTRA_CONTENT);
		String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		String activity = intent.getStringExtra(EXTRA_ACTIVITY);
		if (TYPE_TEXT.equals(type)) {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
		} else if (TYPE_SHOWED.equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content,
					intent.getIntExtra(EXTRA_ACTION_TYPE, 0), activity));
		} else if (TYPE_CLICKED.equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(msgId,
					intent.getLongExtra(EXTRA_ACTION_TYPE, 0L), activity, custom));
		} else if (TYPE_REGISTER.equals(type)) {
			onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
		} else if (TYPE_UNREGISTER.equals(type)) {
			onUnregisterResult(context, code);
		} else if (TYPE_SET_TAG.equals(type)) {
			onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
		} else if (TYPE_DELETE_TAG.equals(type)) {
			onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
