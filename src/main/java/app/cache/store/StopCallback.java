package app.cache.store;

/** Called when a CountdownTask reaches its end. */
public interface StopCallback {
    void onStop();
}
