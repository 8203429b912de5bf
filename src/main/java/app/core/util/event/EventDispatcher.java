package app.core.util.event;

import java.util.HashMap;

import com.xiaomi.onetrack.util.Logger2;

/** Hands the analytics hub's key behaviour events on. */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void dispatch(String event, HashMap<String, String> params) {
        Logger2.log("EventDispatcher", event + " " + params);
    }
}
