/*
 * Handler that reads an int from the CounterReader for the shared context and returns it as a
 * decimal string.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Objects;

public final class CounterProvider extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        CounterReader reader = CounterReader.screenMode(context);
        Objects.requireNonNull(reader);
        int result;
        try {
            // The read is synchronized on the reader instance, so concurrent handler calls take
            // turns.
            synchronized (reader) {
                result = reader.dialogTitle();
            }
        } catch (Throwable th) {
            // An Exception becomes "-1", while an Error is rethrown to the caller.
            if (th instanceof Exception) {
                result = -1;
            } else {
                throw th;
            }
        }
        return "" + result;
    }
}
