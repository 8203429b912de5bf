/*
 * Filters incoming events and keeps per-key counters in PrefsStore. handleEvent acts only on one
 * fixed event name with non-null params: it bumps one counter, may bump a second, then notifies
 * the listener if the name is in the allowed list. The setters ignore null (and an empty list), so
 * once a listener or list is set it cannot be cleared through them.
 */
package app.core.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;

public class EventTracker {
    public static EventTracker instance;
    public PayProviderHolder.EventListener listener;
    public ArrayList<String> allowedEvents;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void handleEvent(String eventName, HashMap<String, String> eventParams) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[] { }, 250), HexDecryptUtils.decrypt(new byte[] { }, 241) + eventName + HexDecryptUtils.decrypt(new byte[] { }, 158) + eventParams);
        // Calling equals on the fixed name means a null eventName gives false instead of throwing.
        if (HexDecryptUtils.decrypt(new byte[] { }, 116).equals(eventName) && eventParams != null) {
            this.incrementCounter(eventParams);
            this.recordStat(eventParams);
            // The name has already matched the fixed constant, so the listener fires only when
            // that constant is in the allowed list.
            if (this.allowedEvents != null && this.allowedEvents.contains(eventName) && this.listener != null) {
                this.listener.onEvent(eventName, eventParams);
            }
        }
    }

    /**
     * Reads the stored count for a key built from one parameter, adds one and writes it back, so a
     * stored 4 becomes 5. If the parameter is missing, string concatenation appends "null" to the
     * key.
     */
    public final void incrementCounter(HashMap<String, String> eventParams) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[] { }, 73), HexDecryptUtils.decrypt(new byte[] { }, 204) + eventParams);
        String keySuffix = eventParams.get(HexDecryptUtils.decrypt(new byte[] { }, 242));
        int count = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[] { }, 224) + keySuffix, 0) + 1;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[] { }, 213) + keySuffix, count);
    }

    public void setListener(PayProviderHolder.EventListener listener) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[] { }, 99), HexDecryptUtils.decrypt(new byte[] { }, 25) + listener);
        // Passing null leaves any earlier listener in place.
        if(listener != null)
            this.listener = listener;
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[] { }, 25), Base64DecryptUtils.decrypt(new byte[] { }, 58) + allowedEvents);
        // Null or empty lists are ignored.
        if(allowedEvents != null && allowedEvents.size() > 0)
            this.allowedEvents = allowedEvents;
    }

    public final void recordStat(HashMap<String, String> eventParams) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[] { }, 40), Base64DecryptUtils.decrypt(new byte[] { }, 165) + eventParams);
        String keySuffix = eventParams.get(Base64DecryptUtils.decrypt(new byte[] { }, 62));
        String filterValue = eventParams.get(HexDecryptUtils.decrypt(new byte[] { }, 0));
        // Counts only when the filter parameter is present, non-empty and not equal to one
        // excluded value.
        if(!TextUtils.isEmpty(filterValue) && !HexDecryptUtils.decrypt(new byte[] { }, 38).equals(filterValue)) {
            int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[] { }, 253) + keySuffix, 0) + 1;
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[] { }, 217) + keySuffix, count);
        }
    }
}
