package ms.bz.bd.c.Pgl;

import android.util.Log;

/** Stand-in for the security module's log line writer (outside code, not in this program): android.util.Log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void screenMode(String text) {
        Log.i("Pgl", String.valueOf(text));
    }
}
