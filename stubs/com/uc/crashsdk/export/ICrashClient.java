package com.uc.crashsdk.export;

/**
 * Stand-in for the crash SDK's client callback interface (not served by any registry). The app only hands an
 * instance of it to the SDK, which it finds by a hidden class name; no member of it is called.
 */
public interface ICrashClient {
}
