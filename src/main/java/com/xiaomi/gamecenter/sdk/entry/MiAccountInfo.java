/*
 * Holds one logged-in account's user id, nickname and session id in fields that never change after
 * construction, and lets the account travel in a Parcel. writeToParcel writes the three strings in
 * the order uid, nikename, sessionId, and CREATOR reads them back in that same order into the
 * constructor, so the two sides must change together.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** A game-center account: user id, nickname and the session of the login. */
public class MiAccountInfo implements Parcelable {
    private final String uid;
    private final String nikename;
    private final String sessionId;

    public MiAccountInfo(String uid, String nikename, String sessionId) {
        this.uid = uid;
        this.nikename = nikename;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getNikename() {
        return nikename;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel; swapping two lines would
        // silently put the uid into the nickname and so on.
        dest.writeString(uid);
        dest.writeString(nikename);
        dest.writeString(sessionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill uid, nikename and
            // sessionId in the order they were written.
            return new MiAccountInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MiAccountInfo{uid=" + uid + ", nikename=" + nikename + ", sessionId=" + sessionId + "}";
    }
}
