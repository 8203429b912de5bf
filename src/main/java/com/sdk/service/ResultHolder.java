/*
 * A mutable result carrier with a count, a title and a string map of extras.
 */
package com.sdk.service;

import java.util.HashMap;

public class ResultHolder {
    public int count;
    public String title;
    public HashMap<String, String> extras = new HashMap<>();

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This copies this holder's extras into the passed map, leaving the holder's own map
     * unchanged. A null argument throws NullPointerException.
     */
    public void setExtras(HashMap<String, String> hashMap) {
        hashMap.putAll(extras);
    }
}
