package ad.sdk.base.platform;

import ad.base.agent.ConfigStore;
import ad.feed.view.SdkInitializer;

/** Starts the mediation SDK for an ad source with the id its settings hold; initialized once it has started. */
public class InitAgent {
    public boolean initialized;

    public interface Callback {
    }

    public void initAd(ConfigStore session, Callback callback) {
        SdkInitializer.getInstance().init(session.getDefaultString(), new SdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                initialized = true;
            }

            @Override
            public void onFailed(int errCode) {
            }
        });
    }
}
