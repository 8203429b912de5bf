/*
 * Reads the active network from the system connectivity service to answer two questions: is any
 * network connected or connecting, and what kind of network is it. isNetworkConnected takes its
 * context from AppContext, while getNetworkType uses the caller's context. Both methods turn
 * lookup failures into a fixed result, false or UNKNOWN, instead of throwing.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // A null application context skips the lookup, and the method returns false.
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // The looked-up system service is cast to ConnectivityManager. A failing lookup or
                // cast throws into the catch below, so the method ends at false.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 18))).getActiveNetworkInfo();
                // No active network means no connection at all, which also ends at false.
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here. getNetworkType
                    // requires a finished connection instead.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 191));
            }
        }

        return false;
    }

    /**
     * Classifies the active network as NOT_CONNECTED, WIFI, a mobile generation taken from the
     * subtype, ETHERNET, or UNKNOWN for other types. A null context throws inside the try and so
     * also yields UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 163))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                } else {
                    OneTrack.NetType type;
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Map the mobile subtype to its network generation
                        switch(activeNetworkInfo.getSubtype()) {
                            // getSubtype returns TelephonyManager network-type codes. For example,
                            // 13 (LTE) falls into the 4G group and 20 (NR) into 5G, while a code
                            // in none of the lists, such as 0, reaches default.
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                type = OneTrack.NetType.MOBILE_2G;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                type = OneTrack.NetType.MOBILE_3G;
                                break;
                            // The default branch sits in the middle of the switch but runs only
                            // when no case matches, so its position changes nothing.
                            default:
                                type = OneTrack.NetType.UNKNOWN;
                                break;
                            case 13:
                            case 18:
                            case 19:
                                type = OneTrack.NetType.MOBILE_4G;
                                break;
                            case 20:
                                // The last case needs no break because the switch ends here, so
                                // the assignment stands.
                                type = OneTrack.NetType.MOBILE_5G;
                        }

                        return type;
                    }

                    // Checked only after the WIFI and MOBILE tests fail. Every remaining type
                    // becomes UNKNOWN.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        return OneTrack.NetType.ETHERNET;
                    }

                    return OneTrack.NetType.UNKNOWN;
                }
            }

            // Reached when there is no active network or it is not yet fully connected.
            return OneTrack.NetType.NOT_CONNECTED;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 196), e);
            // An exception yields UNKNOWN rather than NOT_CONNECTED, so callers see the same value
            // for a failed lookup as for an unrecognised network type.
            return OneTrack.NetType.UNKNOWN;
        }
    }
}
