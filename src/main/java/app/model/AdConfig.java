/*
 * Holds two string settings, an ad-enabled flag and a path, both set through setters. toString
 * joins the two values between fixed label strings, quotes and a closing brace.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AdConfig {
    public String adEnabled;

    public String path;

    public void setAdEnabled(String adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 188) + adEnabled + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 81) +
                 path +  '\'' +
                '}';
    }
}
