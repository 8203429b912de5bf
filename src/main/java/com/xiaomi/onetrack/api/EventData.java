/*
 * An immutable value object: the constructor keeps all six fields exactly as passed, and each
 * getter returns its field unchanged, with no validation.
 */
package com.xiaomi.onetrack.api;

/** One recorded event as the caller hands it in: its name, time, app, channel and account. */
public class EventData {
    private final String eventName;
    /**
     * The event time, in whatever unit the caller chose; nothing here converts or checks it.
     */
    private final long time;
    private final String appId;
    private final String channel;
    /**
     * The account id and the account name are stored separately, and either may be null or empty.
     */
    private final String accountId;
    private final String accountName;

    public EventData(String eventName, long time, String appId, String channel, String accountId, String accountName) {
        this.eventName = eventName;
        this.time = time;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountName = accountName;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTime() {
        return time;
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

    public String getAccountName() {
        return accountName;
    }
}
