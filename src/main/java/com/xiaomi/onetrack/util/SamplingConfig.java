package com.xiaomi.onetrack.util;

/** The share of events that is recorded, in percent. */
public class SamplingConfig {
    private final int samplingRate;

    public SamplingConfig(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public int getSamplingRate() {
        return samplingRate;
    }
}
