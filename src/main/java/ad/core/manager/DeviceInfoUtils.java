/*
 * Reads device identifiers, network details and screen geometry through stateless static helpers.
 * Telephony reads run only on API 28 or lower and only after a runtime permission check. They
 * return an empty string when skipped, when the value is null or when an exception occurs.
 * getMacAddress first asks getLocalIpAddress for an address, then looks up the interface that owns
 * it. Notch and safe-inset queries are delegated to AdConstants.
 */
package ad.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.display.insets.AdConstants;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfoUtils {
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Stays empty when the API level is above 28, when permission is denied, when the manager
        // returns null, or when an exception is thrown.
        String subscriberId = "";
        // 仅仅适用于29以下版本
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{}, 124)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 46));
                    if (telephonyManager.getSubscriberId() != null) {
                        subscriberId = telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    // Any failure, such as a SecurityException, is swallowed and only printed to
                    // standard output.
                    System.out.println(e.toString());
                }
            }
        }
        return subscriberId;
    }

    /**
     * 是否刘海屏
     */
    public static boolean hasNotch(Activity context) throws IllegalAccessException, InvocationTargetException {
        return AdConstants.hasCutout(context);
    }

    /**
     * 获取系统安全设置中的值
     *
     * @param context 环境
     * @return 设置值
     */
    @SuppressLint("HardwareIds")
    public static String getSecureSettingValue(Context context) {
        // Returns whatever Settings.Secure stores under the decrypted key name, or null when that
        // setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * 获取iemi
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String imei = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{}, 215)) == PackageManager.PERMISSION_GRANTED) {
                try {

                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 131));

                    // Seeds the result with the device id; the branch below may overwrite it.
                    if (tm.getDeviceId() != null) {
                        imei = tm.getDeviceId();
                    }
                    // Below API 26 the device id is read again. From 26 to 28 getImei is
                    // preferred, and otherwise getMeid is taken as is, so the method can return
                    // null there: with both calls null on API 27, imei ends as null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (tm.getDeviceId() != null) {
                            imei = tm.getDeviceId();
                        }
                    } else {
                        if (tm.getImei() != null) {
                            imei = tm.getImei();
                        } else {
                            imei = tm.getMeid();
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
        return imei;
    }

    /**
     * 获取本机地址对应的mac地址
     *
     * @return 本机mac地址
     */
    public static String getMacAddress() {
        // Default returned whenever a later step throws, for example when getLocalIpAddress yields
        // null or the interface has no hardware address.
        String mac = HexDecryptUtils.decrypt(new byte[]{}, 77);
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 0xFF turns the signed byte into 0 to 255, so -16 becomes "f0"
                // instead of a negative value.
                String s = Integer.toHexString(hardwareAddress[i] & 0xFF);
                // Single hex digits are left-padded: byte 0x0A gives "a", then "0a"; the joined
                // result for 0x0A, 0xF0 is "0A:F0" after upper-casing.
                if (s.length() == 1) {
                    s = '0' + s;
                }
                sb.append(s);
            }
            mac = sb.toString().toUpperCase();
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * 根据权限状态返回对应的值
     */
    public static String getUniqueId(Context context) {
        // DeviceUtil2's permission result picks one of two decrypted constants; no identifier is
        // read here.
        if (DeviceUtil2.isPhoneStateGranted(context)) {
            return HexDecryptUtils.decrypt(new byte[]{}, 15);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 58);
    }

    /**
     * 返回rect
     *
     * @param activity 环境
     */
    public static Rect getDisplayFrame(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return AdConstants.getSafeInsets(activity);
    }

    /**
     * 返回宽高是
     *
     * @param context 环境
     * @return AdInfo(width, height)
     */
    public static AdInfo getScreenSize(Context context) {
        // Stays 0 by 0 when the context is not an Activity and no WindowManager is available.
        AdInfo adInfo = new AdInfo(0, 0);

        if (context instanceof Activity) {
            Rect frame = new Rect();
            Activity activity = (Activity) context;
            // Measures the window's visible frame, which can be smaller than the physical display.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            adInfo = new AdInfo(frame.width(), frame.height());
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 207));
            if (wm != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // For non-Activity contexts the default display's full pixel size is used instead.
                wm.getDefaultDisplay().getMetrics(metrics);
                adInfo = new AdInfo(metrics.widthPixels, metrics.heightPixels);
            }

        }

        return adInfo;
    }

    /**
     * 获取本机第一个符合条件的非回环地址
     *
     * @return 本机地址，没有时为null
     */
    public static InetAddress getLocalIpAddress() {
        // Holds the candidate; null is returned when nothing qualifies or listing interfaces
        // throws SocketException.
        InetAddress i = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    i = enumIpAddr.nextElement();
                    // Accepts the first address that is not loopback and whose host string lacks a
                    // decrypted substring.
                    if (!i.isLoopbackAddress() && !i.getHostAddress().contains(HexDecryptUtils.decrypt(new byte[]{}, 98))) {
                        break;
                    } else {
                        // Reset so a rejected final address of one interface is not mistaken for a
                        // match.
                        i = null;
                    }
                }
                // Stops scanning interfaces once the inner loop kept an address.
                if (i != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return i;
    }
}
