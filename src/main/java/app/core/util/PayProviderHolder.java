/*
 * Routes event monitoring, the event listener and recorded events to the EventTracker singleton,
 * and answers count and time queries from PrefsStore. Each query builds its preference key by
 * appending the event name or ad type to a fixed prefix, then reads it with a default of false, -1
 * or 0.
 */
package app.core.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.core.manager.PrefsStore;

public class PayProviderHolder {
    /**
     * Created lazily on the first getInstance call.
     */
    public static PayProviderHolder instance;

    public static PayProviderHolder getInstance() {
        if (instance == null) {
            instance = new PayProviderHolder();
        }
        return instance;
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        EventTracker.getInstance().setAllowedEvents(arrayList);
    }

    /**
     * False when no value was stored for this event.
     */
    public boolean isQueryEventTrigger(String eventName) {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        sb.append(eventName);
        return PrefsStore.getBoolean(sb.toString(), false);
    }

    public long queryEventTriggerNewTime(String eventName) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 219));
        sb.append(eventName);
        // -1 marks an event with no stored time.
        return PrefsStore.getLong(sb.toString(), -1L);
    }

    public void setEventListener(EventListener eventListener) {
        EventTracker.getInstance().setListener(eventListener);
    }

    /**
     * The key is a prefix plus adType, so each ad type has its own counter, with 0 when none is
     * stored.
     */
    public int queryAdTypeDisPlayCount(String adType) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 126));
        sb.append(adType);
        return PrefsStore.getInt(sb.toString(), 0);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        StringBuilder sb = new StringBuilder();
        // A different prefix from queryAdTypeDisPlayCount, so this counter is stored separately.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 244));
        sb.append(adType);
        return PrefsStore.getInt(sb.toString(), 0);
    }

    public void recordEvent(String eventName, HashMap<String, String> hashMap) {
        EventTracker.getInstance().handleEvent(eventName, hashMap);
    }

    /**
     * Callback handed to EventTracker through setEventListener; it receives an event name and its
     * parameter map.
     */
    public interface EventListener {
        void onEvent(String name, HashMap<String, String> where);
    }
}
