/*
 * Handler returning the app's own versionName from PackageManager.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionNameProvider extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        // The empty default is returned when the lookup throws. A package with no versionName can
        // still yield null.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Throwable th) {
        }
        return versionName;
    }
}
