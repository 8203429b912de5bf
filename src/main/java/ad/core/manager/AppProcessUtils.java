/*
 * Finds the name of the current process by up to three lookups, each returning an empty string
 * when it cannot get a name. getProcessName tries a reflective static call first, then reading a
 * file, then matching the pid among ActivityManager's running processes, and moves on only when
 * the previous lookup gave an empty string. isMainProcess compares the result with the package
 * name. The class, method, file path, service and charset names are all decoded at runtime.
 */
package ad.core.manager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class AppProcessUtils {
    public static String getProcessNameByReflection(Context context) {
        String str = "";
        // The class is loaded through Application's class loader with initialize set to false, so
        // its static initializers do not run here.
        String className = Base64DecryptUtils.decrypt(new byte[] { }, 14);
        Class<?> cls;
        try {
            cls = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
        String decrypt = HexDecryptUtils.decrypt(new byte[] {  }, 71);
        try {
            // The method is found by its decoded name and takes no parameters. It is invoked with
            // a null receiver, so it must be static, and any non-String result gives an empty
            // string.
            Method method = cls.getDeclaredMethod(decrypt);
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                return (String) invoke;
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static String getProcessNameByActivityManager(Context context) {
        String str = "";
        int myPid = android.os.Process.myPid();
        // getRunningAppProcesses may return null, which is handled below by returning an empty
        // string.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] { }, 175))).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return str;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return str;
    }

    public static String getProcessName(Context context) {
        String processNameByReflection = getProcessNameByReflection(context);
        // Each fallback runs only when the earlier lookup gave an empty string, so the cheaper
        // lookups are preferred.
        if (processNameByReflection.isEmpty()) {
            processNameByReflection = getProcessNameFromFile();
            if (processNameByReflection.isEmpty()) {
                processNameByReflection = getProcessNameByActivityManager(context);
            }
        }
        return processNameByReflection;
    }

    public static boolean isMainProcess(Context context) {
        String str = context.getPackageName();
        String processName = getProcessName(context);
        // The length check means an empty lookup result is never counted as the main process. A
        // null name from the ActivityManager path fails equals first.
        if (str.equals(processName) && processName.length() > 0) {
            return true;
        }

        return false;
    }

    public static String getProcessNameFromFile() {
        String str = "";
        String path = HexDecryptUtils.decrypt(new byte[] {  }, 60);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            int i = 0;
            byte[] bArr = new byte[256];
            // Read until a zero byte, end of file or 256 bytes
            while (true) {
                int read = stream.read();
                // read() returns -1 at end of file, so read <= 0 stops on that or on a zero byte,
                // and i caps the name at 256 bytes. For example, bytes "abc" followed by a zero
                // give i = 3.
                if (read <= 0 || i >= bArr.length) {
                    break;
                }
                bArr[i] = (byte) read;
                i++;
            }
            if (i > 0) {
                return new String(bArr, 0, i, Base64DecryptUtils.decrypt(new byte[] {  }, 60));
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
