package com.sdk.service;

/**
 * A single-method callback that delivers one string result.
 */
public interface StringCallback {
    void onStringResult(String str);
}
