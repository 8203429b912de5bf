package app.sdk.common.base.tracker.api;

/** The spend tracker of the minors' limit: amounts paid, in fen. */
public interface AppSession {
    void track(int fen);

    int getTotal();
}
