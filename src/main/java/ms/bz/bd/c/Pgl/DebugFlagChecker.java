/*
 * Handler that reports, as a Boolean, whether the app's ApplicationInfo has FLAG_DEBUGGABLE set.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugFlagChecker extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Boolean result = false;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return result;
            }
            // A null context, a null ApplicationInfo or any thrown error all yield false.
            return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable t) {
        }
        return result;
    }
}
