package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party analytics SDK's game module (not served by any registry). It uploads nothing:
 * it keeps each pay record it is given, and logs it.
 */
public final class UMGameAgent {
    /** Each pay record received, its values in call order joined by ", ". */
    public static final List<String> payments = new ArrayList<>();

    private UMGameAgent() {
    }

    public static void init(Context ctx) {
        Log.i("UMGameAgent", "init");
    }

    public static void pay(double money, double coin, int source) {
        keep(money + ", " + coin + ", " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep(money + ", " + item + ", " + number + ", " + price + ", " + source);
    }

    private static synchronized void keep(String record) {
        payments.add(record);
        Log.i("UMGameAgent", "pay " + record);
    }
}
