package ms.bz.bd.c.Pgl;

import android.content.Context;

/**
 * The security module's device information, one per process: it reads the identifier once through the module's
 * reflective provider (ReflectiveProvider, whose names are hidden strings) and keeps it; flush drops it.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;
    private String identifier;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo screenMode(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public synchronized Object getIdentifier() {
        if (identifier == null) {
            identifier = new ReflectiveProvider(context).invokeProvider();
        }
        return identifier;
    }

    public synchronized void flush() {
        identifier = null;
    }
}
