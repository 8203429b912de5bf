/*
 * An unchangeable page event made through its Builder. Each Builder setter stores one value and
 * returns the same builder, so calls chain. build then copies the four values into public final
 * fields, which DataCollectFactory reads when it writes the event's JSON. Any value never set
 * stays null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page event of the client: the page's name and id and the event's name and id. */
public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageId;
    public final String curpageEventName;
    public final String curpageEventId;

    /**
     * Private, so only Builder.build makes beans. Because the values are copied, later changes to
     * the builder leave a bean that was already built as it was.
     */
    private OneTrackEventBean(Builder builder) {
        this.curpageName = builder.curpageName;
        this.curpageId = builder.curpageId;
        this.curpageEventName = builder.curpageEventName;
        this.curpageEventId = builder.curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current values, so one builder can produce
         * several beans.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
