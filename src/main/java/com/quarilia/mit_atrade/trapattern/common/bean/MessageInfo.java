/*
 * Plain mutable bean holding one push message.
 */
package com.quarilia.mit_atrade.trapattern.common.bean;

/**
 * 推送消息
 */
public class MessageInfo {
    private long msgId;
    private String title;
    private String content;
    private String state;
    private int notificationActionType;
    private String activity;
    private String time;

    /**
     * The id getter and both id setters share msgId, so setMsgId and setId are interchangeable.
     */
    public long getId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    // MessageStore 以 JSON 保存，读回时按 getId 的属性名 "id" 赋值
    public void setId(long id) { this.msgId = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    // "1" 未读，"0" 已读
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    /**
     * notificationActionType and activity have setters but no getters, so they are never read
     * through this class.
     */
    public void setNotificationActionType(int type) { this.notificationActionType = type; }
    public void setActivity(String activity) { this.activity = activity; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
