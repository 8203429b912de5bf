package ms.bz.bd.c.Pgl;

import android.content.Context;

/**
 * Stand-in for the security module's counter (outside code, not in this program): one counter per process that
 * counts the reads.
 */
public final class CounterReader {
    private static CounterReader instance;
    private int count;

    public static synchronized CounterReader screenMode(Context context) {
        if (instance == null) {
            instance = new CounterReader();
        }
        return instance;
    }

    public int dialogTitle() throws Exception {
        return ++count;
    }
}
