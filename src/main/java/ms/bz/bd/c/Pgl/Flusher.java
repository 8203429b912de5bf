/*
 * Handler that calls flush on the DeviceInfo obtained for the shared application context and
 * returns null.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class Flusher extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        DeviceInfo deviceInfo = DeviceInfo.screenMode(context);
        deviceInfo.flush();
        return null;
    }
}
