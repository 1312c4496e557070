/*
 * Holds one recording request as immutable values, set once in the constructor and read back
 * through getters. Nothing is checked or defaulted, so null strings pass through as given.
 */
package com.xiaomi.onetrack.api;

/**
 * One event a client asks to record: its name, app, channel, account and
 * creation time.
 */
public class EventParams {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String accountId;
    private final String accountType;
    /**
     * The creation time is whatever the caller passes in; the class itself never reads a clock.
     */
    private final long createTime;

    public EventParams(String eventName, String appId, String channel, String accountId,
                       String accountType, long createTime) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountType = accountType;
        this.createTime = createTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
