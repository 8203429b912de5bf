/*
 * Reads a single string from a content provider, using the stored context's ContentResolver. Both
 * the provider's URI and the column name come from Dispatcher.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderReader {

    public final Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    /** Queries the content provider and reads one column of its first row. */
    public String readProviderValue() {
        Uri uri = Uri.parse((String) Dispatcher.call(0x1000001, 0,
                0L, "",
                new byte[]{}));
        // query itself sits outside the try, so an exception it throws reaches the caller. A null
        // cursor, or one with no rows, yields null.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String result = null;
        try {
            if (cursor != null) {
                // Only the first row is read, and any later rows are ignored.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column. Any exception thrown while
                    // reading leaves result null.
                    int columnIndex = cursor.getColumnIndex((String) Dispatcher.call(0x1000001, 0,
                            0L, "",
                            new byte[]{}));
                    result = cursor.getString(columnIndex);
                }
            }
        } catch (Throwable e) {
            String errorText = (String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{});
        } finally {
            // The cursor is closed on every path after the query, and errors from close are
            // swallowed.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable closeError) {
            }
        }
        return result;
    }

}
