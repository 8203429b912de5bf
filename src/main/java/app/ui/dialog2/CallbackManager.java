package app.ui.dialog2;

import app.cache.model.PageKey;
import com.xiaomi.onetrack.util.Logger2;

/** The pages (name, version) that register to report to the app; nothing reads them, so each change is only logged. */
public final class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(PageKey key) {
        Logger2.log("CallbackManager", "register " + key);
    }

    public void unregister(PageKey key) {
        Logger2.log("CallbackManager", "unregister " + key);
    }
}
