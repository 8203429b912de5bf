package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Brings the data SDK's header up to date (time, network, fuid, SDK type) before each event it takes. */
public class HeaderProvider implements DataSDK.HeaderCallback {
    @Override
    public void onUpdateHeader() {
        ReportData.refreshHeader();
    }
}
