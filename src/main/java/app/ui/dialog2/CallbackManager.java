package app.ui.dialog2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.model.PageKey;
import com.xiaomi.onetrack.util.Logger2;

/** The pages (name, version) that report to the app while they are registered; each change is logged. */
public final class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    private final List<PageKey> keys = new CopyOnWriteArrayList<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(PageKey key) {
        keys.add(key);
        Logger2.log("CallbackManager", "register " + key);
    }

    public void unregister(PageKey key) {
        keys.remove(key);
        Logger2.log("CallbackManager", "unregister " + key);
    }
}
