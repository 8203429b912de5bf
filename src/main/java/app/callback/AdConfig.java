package app.callback;

import com.xiaomi.onetrack.util.Logger2;

/** Hands the result of the offline-page load on: the page manager dispatches an empty list as done. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void dispatch(boolean done, Object data) {
        Logger2.log("AdConfig", "dispatch done=" + done + " data=" + data);
    }
}
