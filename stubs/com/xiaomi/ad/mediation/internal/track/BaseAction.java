package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the mediation ad SDK's tracking action (an ad service, not rebuilt here): its content as JSON. */
public class BaseAction {
    public final JSONObject mContent;

    BaseAction(JSONObject content) {
        mContent = content;
    }

    public static class Builder {
        private final JSONObject content = new JSONObject();

        public Builder(Context context) {
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        private Builder put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public BaseAction build() {
            return new BaseAction(content);
        }
    }
}
