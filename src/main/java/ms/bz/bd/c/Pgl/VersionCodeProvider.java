/*
 * Handler returning the app's own versionCode from PackageManager as a decimal string.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionCodeProvider extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {

        Context context = AppContextHolder.getInstance().getContext();
        // Stays -1 when the lookup throws, so the handler then returns "-1".
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable th) {
        }
        String label = (String) Dispatcher.call(0x1000001, 0,
                0L, "",
                new byte[]{}) + versionCode;
        return String.valueOf(versionCode);
    }

}
