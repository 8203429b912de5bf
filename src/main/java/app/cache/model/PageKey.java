/*
 * Pairs a name with an integer version. toString prints the name followed by a single quote, then
 * the version and a closing brace, each after a label from the decrypt helpers.
 */
package app.cache.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageKey {
    public String name;
    public int version;

    public PageKey(String name, int version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 63) + name + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 72) + version +
                '}';
    }
}
