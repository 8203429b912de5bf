/*
 * Opens a zip from the app's assets and returns the full bytes of each file entry, in zip order,
 * decoded as UTF-8 text; directory entries are skipped. If the zip is missing or unreadable, the
 * error is logged and the texts read so far come back, which may be an empty list.
 */
package ad.core.manager;

import android.content.Context;

import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Reads a zip file from the app's assets: the texts of its entries, in order. */
public final class AssetZipLoader {
    private AssetZipLoader() {
    }

    public static List<String> loadFromSource(Context context, String assetName) {
        List<String> texts = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName))) {
            byte[] buffer = new byte[4096];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads the current entry until read returns -1 at its end; the next getNextEntry
                // call then moves the stream on to the following entry.
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                texts.add(out.toString("UTF-8"));
            }
        } catch (IOException e) {
            Logger2.error("AssetZipLoader", "no asset zip " + assetName + ": " + e);
        }
        return texts;
    }
}
