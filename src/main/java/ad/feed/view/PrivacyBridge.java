/*
 * Forwards ad request, display and consent events to the shared AdInfo instance or to AdManager2;
 * reportEvent ignores a null info and otherwise marks it shown before passing its data model on.
 */
package ad.feed.view;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager2;

public class PrivacyBridge {
    public void startRequest(AdInfo info) {
        AdInfo.getInstance().load(info);
    }

    public void finishRequest(AdInfo info) {
        info.markFinished();
    }

    public void reportEvent(AdInfo info) {
        if (info != null) {
            info.markShown();
            AdManager2.getInstance().show(info.getDataModel());
        }
    }

    /**
     * Accepts any permission list, including an empty one, and reports true without checking it.
     */
    public boolean isSupported(String... perms) {
        return true;
    }

    public void showConsent(AdInfo info, AdDataModel dataModel) {
        AdInfo.getInstance().show(info, dataModel);
    }

    public void dismissConsent(AdInfo info) {
        AdInfo.getInstance().dismiss(info);
    }
}
