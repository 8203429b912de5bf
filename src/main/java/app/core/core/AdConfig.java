/*
 * Every call here has an empty body and returns nothing. A plug-in that skips an override
 * therefore just ignores that call, and the caller gets no error and no value.
 */
package app.core.core;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.core.util.AnalyticsProvider;

/**
 * The analytics plug-in base: what AnalyticsProvider declares (init, pay, events, Activity hooks) plus the
 * calls that com.v.analytics.AnalyticsAgent forwards to its plug-ins. A plug-in overrides the calls it handles;
 * the others do nothing.
 */
public abstract class AdConfig extends AnalyticsProvider {
    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * Both bonus overloads take an int source. This one carries only an amount; the next names an
     * item with its count and unit price.
     */
    public void bonus(double amount, int source) {
    }

    public void bonus(String item, int count, double price, int source) {
    }

    /**
     * Buy and use share the shape item, count and price, and they have no source, unlike bonus.
     */
    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    /**
     * Crash and real-time uploads take a key with a map of data. A plug-in that does not override
     * these drops the data.
     */
    public void crashUpload(String key, HashMap<String, Object> data) {
    }

    public void realTimeUpload(String key, HashMap<String, Object> data) {
    }

    /**
     * Unlike the other event calls, this one carries an int value along with its string
     * parameters.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
    }

    public void startLevel(String level) {
    }

    /**
     * The level calls are grouped by the level's name: finish carries a result string, and fail
     * carries a reason.
     */
    public void finishLevel(String level, String ret) {
    }

    public void failLevel(String level, String reason) {
    }

    public void setPlayerLevel(int level) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void profileSignIn(String userId) {
    }

    /**
     * This overload adds the sign-in provider to the user id of the one-argument form.
     */
    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    /**
     * Common parameters come as an object-valued map, and custom ones as a single string.
     */
    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void trackCustomParameter(String parameter) {
    }
}
