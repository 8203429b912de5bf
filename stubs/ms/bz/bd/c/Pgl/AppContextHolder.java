package ms.bz.bd.c.Pgl;

import android.content.Context;

/**
 * Stand-in for the security module's context holder (outside code, not in this program): the Application sets
 * its context at the program's start; the handlers read it.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
