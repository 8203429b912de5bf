package app.ads.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.selnobex.WebPageActivity;

import java.lang.ref.WeakReference;

/**
 * The app's config and router singleton: the settings that the app's screens read (orientation, the agreement
 * texts to show, the age-rating mode, ...) from the app's config (config.xml), and the opening of pages by URL.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    /** The stage of ContextProvider's events at which a screen has come to the front. */
    public static final ActivityRouter FOREGROUND_STAGE = INSTANCE;

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The screen orientation that the app's own screens take (ActivityInfo's constants). */
    public int getOrientation() {
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Binds the Activity that shows the app's screens now; pages open from it. */
    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void bind(Activity activity) {
        attach(activity);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void init(Activity activity) {
        attach(activity);
    }

    /** The agreement texts to show (config "agreement_types", comma-separated), or null when unset. */
    public String[] getTypes() {
        String types = getString("agreement_types");
        return TextUtils.isEmpty(types) ? null : types.split(",");
    }

    /** The age-rating mode (1 to 3 show an age icon, 0 none). */
    public int getMode() {
        return getInt("age_mode", 0);
    }

    /** The address of the age-rating page for the mode, or null. */
    public String getRouteUrl(Context context, int mode) {
        return getString("age_url_" + mode);
    }

    /** Opens the page at the URL in the app's web page screen (the key of its URL extra is its own). */
    public void navigate(Context context, String url) {
        Context from = context != null ? context : activity.get();
        Intent intent = new Intent(from, WebPageActivity.class).putExtra(HexDecryptUtils.decrypt(new byte[]{}, 212), url);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Whether the real-name check is on. */
    public boolean isEnabled() {
        return getInt("real_name", 0) != 0;
    }

    /** Whether the real-name check may run now (config "real_name_ready"). */
    public boolean isReady() {
        return getInt("real_name_ready", 0) != 0;
    }

    /** Which notice layout fits the bound Activity's screen: 0 in portrait, 1 in landscape. */
    public int getLayoutMode() {
        Activity bound = activity == null ? null : activity.get();
        return bound != null && bound.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /** The config's value for the key, or null. */
    public String getString(String key) {
        return ConfigHelper.getValue(key);
    }

    /** The style of the ad overlays (0 the first). */
    public int getType() {
        return getInt("ad_type", 0);
    }

    /** The country code of the publisher; when set, the agreement text links a third-party list too. */
    public String getCountryCode() {
        return getString("country_code");
    }

    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
