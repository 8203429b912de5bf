/*
 * An unchangeable numbered tracking point made through its Builder. The chained setters fill the
 * builder, and build copies the values into public final fields for DataCollectFactory. An unset
 * num stays 0 and unset strings stay null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A numbered tracking point of the client: its number, step, event type and, for errors, the stack. */
public class OneTrackNumBean {
    public final int num;
    public final String step;
    public final String eventType;
    public final String exStack;

    /**
     * Private, so beans come only from build, and each bean keeps the values it was built with.
     */
    private OneTrackNumBean(Builder builder) {
        this.num = builder.num;
        this.step = builder.step;
        this.eventType = builder.eventType;
        this.exStack = builder.exStack;
    }

    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
