/*
 * Forwards native and embedded ad operations to one NativeAdManager built in the constructor,
 * usually reached through the lazily created shared instance. Each method checks that the manager
 * exists and catches any Throwable, so callers never see an exception. On failure they fall back
 * to null, false or no action, and some print or log the error. Stored ad data lives in the
 * manager and is keyed by integer ids; the proxy holds no ad state of its own.
 */
package ad.base.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.xiaomi.onetrack.util.Logger2;

public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";
    /**
     * Created on the first getInstance call; being public and non-final, it can also be replaced
     * directly.
     */
    public static NativeAdProxy instance;
    /**
     * Stays null if the manager constructor throws an Exception, and then every method does
     * nothing and returns its default.
     */
    public ads.bridge.impl.core.NativeAdManager service;

    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public NativeAdProxy() {
        this.service = null;
        try {
            this.service = new ads.bridge.impl.core.NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyEvent(int eventId) {
        if (this.service != null) {
            try {
                // Sends the event id with fixed second and third arguments; errors are dropped
                // without any logging.
                this.service.eventCallBack(eventId, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAd(String key) {
        if (this.service != null) {
            try {
                this.service.closeNativeAD(key);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAdById(int id) {
        if (this.service != null) {
            try {
                this.service.closeNativeAdById(id);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void removeNativeData(int code) {
        // Logs before the null check, so the message appears even when no manager exists.
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 228));
        if (this.service != null) {
            try {
                this.service.removeNativeData(code);
            } catch (Throwable th) {
            }
        }
    }

    public Object getNativeData(int id) {
        if (this.service != null) {
            try {
               // Null here may mean no data for the id, a missing manager, or a thrown error.
               return this.service.getNativeDataById(id);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    public boolean openEmbeddedAd(ads.bridge.impl.NativeAdController adController, AdDataModel extData) {
        if (this.service != null) {
            try {
                return this.service.openEmbeddedAd(adController, extData);
            } catch (Throwable th) {

            }
        }
        return false;
    }

    // Always reports false; failures are only logged.
    public boolean dispatchNativeAd(AdInfo nativeAd, AdDataModel extData) {
        if (this.service != null) {
            try {
                this.service.dispatchNativeAd(nativeAd, extData);
            } catch (Throwable th) {
                // Logs a fixed prefix joined with the throwable's message, then prints the stack
                // trace.
                Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 28) + th.getMessage());
                th.printStackTrace();
            }
        }
        return false;
    }


    public void putNativeData(int adId, Object nativeAd) {
        if (this.service != null) {
            try {
                this.service.putNativeData(adId, nativeAd);
            } catch (Throwable th) {

            }
        }
    }


    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (this.service != null) {
            try {
                // False covers a refusal by the manager, a missing manager, or a thrown error.
                return this.service.closeEmbeddedAd(adInfo);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }


}
