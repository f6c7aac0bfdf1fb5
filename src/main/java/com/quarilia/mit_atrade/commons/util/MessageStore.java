/*
 * Keeps every message as one JSON array string under a single key in a private preferences file,
 * so each change reads the whole list, edits it and writes all of it back. A single instance built
 * from the application context serves the whole app. Its synchronized methods stop two concurrent
 * read-modify-write cycles from losing each other's updates.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.trapattern.common.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息存于本机：保存、列出、标为已读
 */
public final class MessageStore {
    private static final String KEY = "messages";
    private static MessageStore instance;
    private final SharedPreferences prefs;

    private MessageStore(Context context) {
        // Uses the application context, so the singleton never keeps an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore(context);
        }
        return instance;
    }

    // 新消息在前
    public synchronized List<MessageInfo> list() {
        String json = prefs.getString(KEY, null);
        // Returns a new mutable list on each call, and an empty one when nothing has been saved
        // yet.
        return json == null ? new ArrayList<MessageInfo>() : new ArrayList<MessageInfo>(JSON.parseArray(json, MessageInfo.class));
    }

    public synchronized void save(MessageInfo info) {
        List<MessageInfo> all = list();
        // Inserting at index 0 is what keeps list() newest first.
        all.add(0, info);
        write(all);
    }

    public synchronized void markRead(long msgId) {
        List<MessageInfo> all = list();
        for (MessageInfo info : all) {
            // Every message with that id is marked; when nothing matches, the unchanged list is
            // still rewritten.
            if (info.getId() == msgId) {
                info.setState("0");
            }
        }
        write(all);
    }

    private void write(List<MessageInfo> all) {
        // commit writes synchronously, so the call blocks until the file is saved.
        prefs.edit().putString(KEY, JSON.toJSONString(all)).commit();
    }
}
