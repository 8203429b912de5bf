/*
 * Keeps paid order ids in a private preferences file named pay_orders, one string set per group,
 * and answers queries by scanning every group. Writes use synchronized read-copy-write steps.
 * queryOrder reports first to the given callback and then to each registered listener, after it
 * clears the busy flag.
 */
package app.sdk.pay.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.callback.ResultCallback;
import app.cache.model.PageInfo;
import app.cache.model.PageResult;
import app.lifecycle.hook.ContextProvider;

/**
 * The order store: the ids of paid orders by group, kept in the app's preferences until the order is done with.
 * A query tells the caller and each consume listener which group holds the order.
 */
public final class AdGroup {
    private static final AdGroup INSTANCE = new AdGroup();

    public interface PairListener {
        void onConsume(PageResult result, PageInfo info);
    }

    private final List<PairListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean busy;

    public static AdGroup getInstance() {
        return INSTANCE;
    }

    /**
     * Uses ContextProvider's Application context, so ContextProvider.init must have run before any
     * store call.
     */
    private static SharedPreferences store() {
        return ContextProvider.getInstance().getContext().getSharedPreferences("pay_orders", Context.MODE_PRIVATE);
    }

    public void registerListener(PairListener listener) {
        // Null listeners and listeners already registered (compared by equals) are ignored, so
        // each listener is told once per query.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A query is under way. */
    public boolean isBusy() {
        return busy;
    }

    public synchronized void recordPayment(String group, String orderId) {
        // The set returned by getStringSet must not be changed in place, hence the copy. Being
        // synchronized keeps two writers from each reading the old set and losing an id.
        Set<String> ids = new HashSet<>(store().getStringSet(group, new HashSet<String>()));
        ids.add(orderId);
        store().edit().putStringSet(group, ids).apply();
    }

    public boolean containsValue(String group, String orderId) {
        return store().getStringSet(group, new HashSet<String>()).contains(orderId);
    }

    public synchronized void removeFromStore(String group, String orderId) {
        Set<String> ids = new HashSet<>(store().getStringSet(group, new HashSet<String>()));
        // Writes only when the id was present, so removing an unknown id leaves the file
        // untouched.
        if (ids.remove(orderId)) {
            store().edit().putStringSet(group, ids).apply();
        }
    }

    public void storeNonEmpty(String group, String orderId) {
        if (group != null && group.length() > 0) {
            recordPayment(group, orderId);
        }
    }

    public void queryOrder(String orderId, ResultCallback callback) {
        busy = true;
        String found = null;
        // Every group is checked and the last match wins. If an order sits in two groups, which
        // one is reported depends on the map's iteration order.
        for (String group : store().getAll().keySet()) {
            if (containsValue(group, orderId)) {
                found = group;
            }
        }
        PageResult result = new PageResult.Builder().withSuccess(found != null).withData(found).build();
        PageInfo info = new PageInfo();
        info.tag = orderId;
        // Cleared before the callbacks run, so a callback that starts another query sees isBusy as
        // false.
        busy = false;
        callback.onResult(result, info);
        for (PairListener listener : listeners) {
            listener.onConsume(result, info);
        }
    }
}
