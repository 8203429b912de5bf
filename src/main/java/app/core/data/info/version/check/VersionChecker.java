/*
 * Detects whether the installed app version differs from the one last recorded in a key-value
 * store reached through DownloadReporter. getVersionCode asks PackageManager for the package once
 * and keeps the code and name in static fields. hasVersionChanged and saveVersion both call it
 * before reading those fields, so the name they use is the one read from the package.
 */
package app.core.data.info.version.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.manager.DownloadReporter;

/**
 * 应用版本检查
 */
public class VersionChecker {
    /**
     * Set only by getVersionCode; it stays empty until a package lookup succeeds.
     */
    public static String cachedVersionName = "";
    /**
     * -1 means "not yet read" and also marks a failed lookup.
     */
    public static long cachedVersionCode = -1L;

    /**
     * 是否产生版本刷新，缓存的版本号与版本名称都与当前一致时返回false
     *
     * @return 是否产生版本刷新
     */
    public static boolean hasVersionChanged(Context context) {
        // 如果版本信息不存在，则直接返回changed
        if (!DownloadReporter.contains(
                Base64DecryptUtils.decrypt(new byte[]{}, 172), ""))
            return true;
        // Both stored entries must exist before any comparison; a missing one counts as a change.
        if (!DownloadReporter.contains(
                Base64DecryptUtils.decrypt(new byte[]{}, 229), ""))
            return true;
        // 比较缓存的版本号与版本名称
        long versionCode = VersionChecker.getVersionCode(context);
        long record = DownloadReporter.getLong(
                HexDecryptUtils.decrypt(new byte[]{}, 29), "", -1L);
        String recordVersionName = DownloadReporter.getString(
                HexDecryptUtils.decrypt(new byte[]{}, 45), "", "");
        // A change is reported when either the stored code or the stored name differs from the
        // installed value.
        return versionCode != record || !cachedVersionName.equals(recordVersionName);
    }

    /**
     * 缓存当前版本
     */
    public static void saveVersion(Context context) {
        // Called first so that cachedVersionName is filled before it is written below.
        long currentVersion = VersionChecker.getVersionCode(context);
        DownloadReporter.putLong(
                HexDecryptUtils.decrypt(new byte[]{}, 99),
                "", currentVersion);
        DownloadReporter.putString(
                HexDecryptUtils.decrypt(new byte[]{}, 45), "", cachedVersionName);
    }

    public static long getVersionCode(Context context) {
        // The package is read only while the cache holds -1, so a successful read happens once per
        // process.
        if (cachedVersionCode == -1L) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // The long version code exists from Android 9 (API 28); older releases expose only
                // the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cachedVersionCode = packageInfo.getLongVersionCode();
                } else {
                    cachedVersionCode = packageInfo.versionCode;
                }
                cachedVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Resetting to -1 keeps the "not read" state, so the next call tries the lookup
                // again.
                cachedVersionCode = -1L;
            }
        }
        return cachedVersionCode;
    }
}
