/*
 * Static helpers for pausing a thread, shutting the app down and reading integer switches from an
 * XML config. Config lookups go from the feature checks to isConfigEnabled and then to
 * getConfigInt. getConfigInt takes the parsed AdGroup from ContextProvider, and when that is null
 * it builds one from text that readXmlValue reads out of an XML file in the app's files directory.
 * exitApplication finishes and removes every app task, kills every other listed process and
 * finishes the activity. It then kills its own process and calls System.exit.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

import app.ads.config.AdGroup;
import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;

public class AppUtils {

    /**
     * An interrupt is caught and printed, so the call returns early and the thread's interrupted
     * flag is left cleared.
     */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void exitApplication(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        // getAppTasks exists only from API 21, so older devices go straight to killing processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    Logger2.logTask(HexDecryptUtils.decrypt(new byte[]{}, 202),
                            Base64DecryptUtils.decrypt(new byte[]{}, 151) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 44),
                    HexDecryptUtils.decrypt(new byte[]{}, 66) + runningAppProcessInfo.processName);
            // Kill every other process of the app before killing this one
            if (!(runningAppProcessInfo.pid == Process.myPid())) {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 121),
                        Base64DecryptUtils.decrypt(new byte[]{}, 69) + runningAppProcessInfo.processName);
                Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        if (activity != null) {
            // The activity is finished only if it is not already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The current process is killed last, after the other processes and the activity;
        // System.exit runs only if that kill has not already ended the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isConfigEnabled(String key) {
        // Any value but 0 counts as enabled, including the -1 that getConfigInt returns for a
        // missing, empty or non-numeric value.
        return getConfigInt(key) != 0;
    }

    public static boolean isFeatureOneEnabled() {
        boolean z = isConfigEnabled(HexDecryptUtils.decrypt(new byte[]{}, 160));
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 52),
                HexDecryptUtils.decrypt(new byte[]{}, 39) + z);
        return z;
    }

    /**
     * Returns the key's integer value, or -1 when no config is found or the value is empty or
     * fails to parse; "5" gives 5, "abc" gives -1.
     */
    public static int getConfigInt(String key) {
        AdGroup config = ContextProvider.getInstance().getXmlParser();
        // Fall back to the config file stored in the app's files directory
        if (config == null) {
            String text = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 55));
            // A null or empty read leaves config null, which falls through to the -1 at the end.
            if (text != null && text.length() > 0) {
                config = AdGroup.fromXml(text);
            }
        }
        if (config != null) {
            String sValue = config.getValue(key, "");
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 3),
                    HexDecryptUtils.decrypt(new byte[]{}, 165) + key
                    + Base64DecryptUtils.decrypt(new byte[]{}, 133) + sValue);
            if (TextUtils.isEmpty(sValue)) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(sValue);
                } catch (Exception ignored) {
                }
            }
        }
        return -1;
    }

    /**
     * Parses the whole file on every call and returns the text of the first element named field
     * anywhere below the root. It returns null if the file is missing, unreadable or not valid
     * XML, or has no such element.
     */
    public static String readXmlValue(String field) {
        String path = ContextProvider.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator
                + HexDecryptUtils.decrypt(new byte[]{}, 44);
        FileInputStream fileInputStream;
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turn off external entities where the parser supports these features
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            fileInputStream = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getElementsByTagName searches all descendants in document order, and item(0) is null
            // when there is no match.
            Element element = (Element) builder.parse(fileInputStream).getDocumentElement().getElementsByTagName(field).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isFeatureTwoEnabled() {
        // Uses the same lookup as isFeatureOneEnabled with a different key, and logs the result
        // before returning it.
        boolean z = isConfigEnabled(HexDecryptUtils.decrypt(new byte[]{}, 124));
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                Base64DecryptUtils.decrypt(new byte[]{}, 90) + z);
        return z;
    }
}
