package app.sdk.core.base.sdk.tracker;

import android.content.Context;

import java.util.HashMap;

/** Reports an event with its parameters (the notice dialog reports each notice it shows). */
public interface AdTracker {
    void report(Context context, String event, HashMap<String, String> params);
}
