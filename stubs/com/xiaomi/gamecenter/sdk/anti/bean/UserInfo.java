package com.xiaomi.gamecenter.sdk.anti.bean;

/** Stand-in for the anti-addiction SDK's user (outside code that can't be had here): ids, name, token, verified. */
public class UserInfo {
    private final String uid;
    private final String openId;
    private final String name;
    private String token;
    private boolean verified;

    public UserInfo(String uid, String openId, String name) {
        this.uid = uid;
        this.openId = openId;
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", openId=" + openId + ", name=" + name + ", token=" + token
                + ", verified=" + verified + "}";
    }
}
