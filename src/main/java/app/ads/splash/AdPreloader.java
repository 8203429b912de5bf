/*
 * Opens the asset through the app context from ContextProvider, reads it whole, parses it with
 * PageConfig.fromJson and stores the result in the static SplashAdLoader.adConfig, where the
 * splash code reads it.
 */
package app.ads.splash;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import app.config.response.PageConfig;
import app.lifecycle.hook.ContextProvider;

/** Loads the page-ad settings (the asset page_config.json) for the splash controller, ahead of the ads. */
public class AdPreloader {
    public static final String FILE = "page_config.json";

    public void preload() {
        try (InputStream in = ContextProvider.getInstance().getContext().getAssets().open(FILE)) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the full file
            // text.
            SplashAdLoader.adConfig = PageConfig.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Logger2.log(SplashAdLoader.TAG, "page-ad settings loaded");
        } catch (IOException | JSONException e) {
            // On a read or parse failure adConfig keeps its earlier value, which is null if
            // nothing was loaded before.
            Logger2.error(SplashAdLoader.TAG, "page-ad settings unreadable", e);
        }
    }
}
