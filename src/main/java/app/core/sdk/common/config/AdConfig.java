package app.core.sdk.common.config;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.config.ActivityRouter;

/**
 * The agreement settings: the pages of the user agreement, the privacy policy and the third-party list of each
 * publisher (config "agreement_url_N", "privacy_url_N", "third_party_url_N" for publisher N), and the state that
 * decides how the agreement screen may be refused (config "agreement_state").
 */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement_url_" + companyIndex);
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        open(activity, "privacy_url_" + companyIndex);
    }

    public void openThirdParty(Activity activity, int companyIndex) {
        open(activity, "third_party_url_" + companyIndex);
    }

    private static void open(Activity activity, String key) {
        String url = ActivityRouter.getInstance().getString(key);
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.getInstance().navigate(activity, url);
        }
    }

    /** The agreement's refusal state, -1 when unset. */
    public int getState() {
        try {
            return Integer.parseInt(ActivityRouter.getInstance().getString("agreement_state").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
