/*
 * Builds a static map from a class to a SparseArray of objects, which AdConfig callers read
 * through getClassArrayMap. The static initializer fills it when the class loads, registering one
 * SdkLifecycleImpl at index 0 under AdDisplayHelper.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.network.http.client.ad.AdConfig;
import app.network.http.client.ad.display.AdDisplayHelper;
import com.sdk.service.SdkLifecycleImpl;

public final class ClassArrayRegistry implements AdConfig {
    private static final HashMap<Class, SparseArray<Object>> classArrayMap = new HashMap<>();

    @Override
    public HashMap<Class, SparseArray<Object>> getClassArrayMap() {
        // Every instance returns the same static map, so entries added by one caller are visible
        // to all.
        return classArrayMap;
    }

    static {
        SparseArray<Object> valueEntry0 = new SparseArray();
        valueEntry0.put(0, new SdkLifecycleImpl());
        classArrayMap.put(AdDisplayHelper.class, valueEntry0);
    }
}
