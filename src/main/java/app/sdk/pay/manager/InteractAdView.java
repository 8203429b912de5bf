package app.sdk.pay.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.lifecycle.hook.ContextProvider;

/** Whether a paid order can be queried again now: a network is connected. */
public final class InteractAdView {
    private InteractAdView() {
    }

    public static boolean isReady() {
        ConnectivityManager cm = (ConnectivityManager) ContextProvider.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
