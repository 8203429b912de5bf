/*
 * Module hook that only writes a log line under configKey at attachBaseContext and at onCreate,
 * and reports pay type 0.
 */
package com.talletra;

import android.app.Application;
import android.content.Context;

import com.xiaomi.onetrack.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.base.ModuleBase;

public class ChannelAppInitializer extends ModuleBase {
    /**
     * Decoded once per instance and used as the log tag in both callbacks.
     */
    public  String configKey = HexDecryptUtils.decrypt(new byte[]{
        }, 154);

    @Override
    public void attachBaseContext(Application app, Context base) {
        Logger2.log(configKey, Base64DecryptUtils.decrypt(new byte[]{
        }, 70));
    }

    @Override
    public void onCreate(Application app) {
        Logger2.log(configKey, Base64DecryptUtils.decrypt(new byte[]{
        }, 250));
    }

    @Override
    public int getPayType() {
        return 0;
    }

}
