package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import java.util.zip.ZipFile;

/** Stand-in for the channel reader (outside code that can't be had here): the channel is the APK's zip comment. */
public class ChannelUtil {
    public static String readChannelId(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getComment();
        } catch (Exception e) {
            return null;
        }
    }
}
