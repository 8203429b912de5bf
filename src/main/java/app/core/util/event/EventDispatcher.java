/*
 * A singleton that passes straight through to EventTracker's singleton. init() gives it the
 * Application and then the Context from ContextProvider, and dispatch() forwards each event with
 * its string parameters.
 */
package app.core.util.event;

import java.util.HashMap;

import app.json.payload.EventTracker;
import app.lifecycle.hook.ContextProvider;

/** Hands the analytics hub's key behaviour events to the app's own event pipeline (app.json.payload.EventTracker). */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
        EventTracker.getInstance().init(ContextProvider.getInstance().getApplication());
        EventTracker.getInstance().initialize(ContextProvider.getInstance().getContext());
    }

    public void dispatch(String event, HashMap<String, String> params) {
        // The map is handed on as given; this class neither copies nor checks it.
        EventTracker.getInstance().putStringInfo(event, params);
    }
}
