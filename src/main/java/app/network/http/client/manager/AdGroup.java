/*
 * Holds one set of connection settings: connect, read and write timeouts, each starting at 60,
 * plus a header map, and builds a one-line text view of all four.
 */
package app.network.http.client.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdGroup {
    public int connectTimeout = 60;

    /**
     * LinkedHashMap keeps insertion order, so toString prints headers in the order they were
     * added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();

    public int readTimeout = 60;

    public int writeTimeout = 60;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 20) +
                this.connectTimeout + Base64DecryptUtils.decrypt(new byte[]{}, 57) +
                this.headers + HexDecryptUtils.decrypt(new byte[]{}, 212) +
                this.readTimeout + HexDecryptUtils.decrypt(new byte[]{}, 62) +
                this.writeTimeout + "}";
    }
}
