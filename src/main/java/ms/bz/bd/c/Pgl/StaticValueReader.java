package ms.bz.bd.c.Pgl;

import android.content.Context;

/**
 * The security module's static-value reader: reads the value through the module's provider query (ProviderReader,
 * whose URI and column are hidden strings).
 */
public final class StaticValueReader {
    private StaticValueReader() {
    }

    public static Object read(Context context) {
        return new ProviderReader(context).readProviderValue();
    }
}
