/*
 * Keeps one process-wide ResponseListener in a static field and hands responses to it through
 * TMYqNwW. The other static methods are declared native, so their bodies are outside the Java
 * code. setResponseListener must be called before a response arrives; otherwise the response is
 * only logged.
 */
package com.vellanor;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class evodry {
  public static final int VALUE_FOUR = 4;

  public static final int VALUE_ONE = 1;

  public static final int VALUE_THREE = 3;

  public static final int VALUE_TWO = 2;

  public static final int VALUE_ZERO = 0;

  /**
   * Only one listener is kept. Each call to setResponseListener replaces the previous one, and
   * passing null returns TMYqNwW to its logging branch.
   */
  private static evodry.ResponseListener listener;

  public static native void CJKoSd(String name, String value);

  public static native void ZwGHRV();

  public static native void xmBVewvrTrjJL(int first, int second);

  public static native void VYUQUSkvPV(int value);

  public static native void oXCPWW(int type, String name, String data, float scale, int count);

  // Forwards a response to the registered listener, or logs an error if none is set.
  public static void TMYqNwW(String msg, int i, int code) {
    if (listener != null) {
      listener.onResponse(msg, i, code);
    } else {
      Log.e(HexDecryptUtils.decrypt(new byte[] {}, 214), Base64DecryptUtils.decrypt(new byte[] {}, 35));
    }
  }

  public static void setResponseListener(evodry.ResponseListener responseListener) {
    listener = responseListener;
  }

  public static interface ResponseListener {
    public abstract void onResponse(String message, int value, int code);
  }
}
