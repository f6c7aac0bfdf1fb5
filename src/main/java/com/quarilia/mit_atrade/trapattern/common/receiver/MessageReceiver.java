/*
 * Receives the push SDK's callbacks and mostly logs their outcome: tag, registration and
 * unregistration results and pass-through text messages are only written to the log. Two callbacks
 * change app state through the shared MessageStore singleton. A shown notification is copied into
 * a MessageInfo with state "1" and the current local time, saved, and then announced with a
 * list-update broadcast. A notification clicked in the status bar is marked read by its message
 * id. Each callback that takes a Context returns at once when it is null.
 */
package com.quarilia.mit_atrade.trapattern.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarilia.mit_atrade.commons.util.MessageStore;
import com.quarilia.mit_atrade.trapattern.common.bean.MessageInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息推送接收器。 收到消息并且需要处理的时候，都会来到这个类
 *
 */
public class MessageReceiver extends XGPushBaseReceiver {

    private static final String TAG = "TPushReceiver";

    /**
     * One Intent instance is sent for every shown notification; it carries no extras, so receivers
     * only learn that the stored list changed and must read MessageStore themselves.
     */
    private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 is taken as success; any other value is logged as a failure together
        // with its code.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = null;
        // Only action type 0 (opened from the notification bar) marks the stored message read;
        // type 2 (cleared) only logs, and any other type leaves text null.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
            MessageStore.getInstance(context).markRead(message.getMsgId());
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        message.getActivityName();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content is parsed only when it is non-empty; a malformed JSON string is
        // printed and swallowed, so the callback still reaches its final log line.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsgId(notifiShowedRlt.getMsgId());
        messageInfo.setTitle(notifiShowedRlt.getTitle());
        messageInfo.setState("1");
        messageInfo.setContent(notifiShowedRlt.getContent());
        messageInfo.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        messageInfo.setActivity(notifiShowedRlt.getActivity());
        // The stored time is the moment this callback runs, formatted as "yyyy-MM-dd HH:mm:ss" in
        // the device's default time zone, not a time taken from the push payload.
        messageInfo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        
        // Saving comes before the broadcast, so a receiver that reloads the list on the broadcast
        // already finds the new message in the store.
        MessageStore.getInstance(context).save(messageInfo);
        context.sendBroadcast(updateListIntent);
        
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Same custom key-value handling as for clicked notifications: only a non-null "key" entry
        // is logged, and parse errors are printed without stopping the callback.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
    }

}
