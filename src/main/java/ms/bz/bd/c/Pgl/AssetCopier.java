/*
 * Copies one bundled asset, named by a value fetched from Dispatcher, into the app's files
 * directory and reports the outcome as an int code. The asset is read fully into memory in 4 KB
 * chunks and then written in one go, replacing any existing file. Any throwable is caught and
 * turned into the current failure code, and both input streams are closed in the finally block.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {

    public static final String assetName = (String) Dispatcher.call(0x1000001, 0,
            0L, "",
            new byte[]{});

    /**
     * Copies the asset into the files directory. Returns 0 when the copy exists afterwards, 3 when the asset was
     * empty, and otherwise the failure code: 255, or 2 when an earlier copy had been deleted first.
     */
    public static int copyAsset(Context context) {
        int failureCode = 0xFF;
        // Starts at 3, but both the success path and the catch path reassign it before the return.
        int result = 3;
        InputStream input = null;
        ByteArrayOutputStream buffer = null;
        try {
            // The target path is the files directory, then a second Dispatcher value, then the
            // asset name.
            String filePath = context.getFilesDir().getAbsolutePath() + (String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{}) + assetName;
            File file = new File(filePath);
            // Deleting first means failureCode becomes 2 only when a previous copy existed. The
            // boolean returned by delete is ignored.
            if (file.exists()) {
                failureCode = 2;
                file.delete();
            }
            input = context.getResources().getAssets().open(assetName);
            buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            while (true) {
                int read = input.read(chunk, 0, 4096);
                if (read == -1) {
                    break;
                }
                buffer.write(chunk, 0, read);
            }
            FileOutputStream output = new FileOutputStream(filePath);
            output.write(buffer.toByteArray());
            output.close();
            result = buffer.size() > 0 ? new File(filePath).exists() ? 0 : failureCode : 3;
        } catch (Throwable e) {
            String errorText = (String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{});
            // A failure from open, read or write gives 255, or 2 if an old copy had already been
            // removed.
            result = failureCode;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable t) {
                }
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Throwable th) {
                }
            }
        }
        return result;
    }

}
