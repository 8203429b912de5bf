/*
 * Plain holder for one cached row that CursorQueryTask fills from a database query; toString joins
 * every field with labels.
 */
package com.xiaomi.onetrack.storage2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {

    public String eventName;

    public JSONObject params;

    /**
     * Set from params via ConfigManager2.getPercent, not from a column of its own.
     */
    public long timestamp;

    public String content;

    public long duration;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 35) + eventName + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 141) + timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 121) + duration + Base64DecryptUtils.decrypt(new byte[]{}, 2) + content + "'" + HexDecryptUtils.decrypt(new byte[]{}, 193) + params + "'}";
    }
}
