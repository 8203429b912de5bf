/*
 * A single-method callback that delivers a ResultHolder.
 */
package com.sdk.service;

public interface ResultCallback {
    void onResult(ResultHolder resultHolder);
}
