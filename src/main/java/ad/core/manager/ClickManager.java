package ad.core.manager;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Asset look-ups. */
public final class ClickManager {
    private ClickManager() {
    }

    /** Whether the app's assets hold a file of that name. */
    public static boolean assetExists(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
