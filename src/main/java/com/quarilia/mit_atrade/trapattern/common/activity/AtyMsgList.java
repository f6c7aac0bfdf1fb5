/*
 * Shows messages read from MessageStore in a ListView through PushMessageAdapter. The update
 * receiver is active only between onResume and onPause. Every resume reloads the list, so
 * broadcasts sent while the screen was hidden are covered by that reload.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.MessageStore;
import com.quarilia.mit_atrade.trapattern.common.adapter.PushMessageAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.MessageInfo;

import java.util.ArrayList;

/**
 * 我的消息：本机保存的推送消息（MessageReceiver 存入），新消息在前；收到 UPDATE_LISTVIEW 广播时重新加载。
 */
public class AtyMsgList extends AtyBase {

    /**
     * Final because loadMessages clears and refills this list in place; it is the same object
     * passed to the adapter.
     */
    private final ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
    private PushMessageAdapter<MessageInfo> adapter;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_msg_list);
        adapter = new PushMessageAdapter<MessageInfo>(this, messages);
        ((ListView) findViewById(R.id.lv_push_msg)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so the register and unregister
        // calls stay paired.
        IntentFilter filter = new IntentFilter("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        // Loaded after registering, so a message stored in between still triggers a reload.
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(updateReceiver);
    }

    /**
     * Called from onResume and from the receiver. A receiver registered without a handler runs on
     * the main thread, so the list is only touched there.
     */
    private void loadMessages() {
        messages.clear();
        messages.addAll(MessageStore.getInstance(this).list());
        adapter.notifyDataSetChanged();
    }
}
