package ads.bridge.base.agent;

/** The "player" of a native-ad controller: the ad it shows (ad.base.agent.AdInfo). */
public interface AdItem {
    int getState();

    boolean isPrimary();

    void reportEvent(String event, String value);

    void onShown();

    void stop();

    void destroy();
}
