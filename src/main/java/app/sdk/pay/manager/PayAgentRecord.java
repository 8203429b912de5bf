package app.sdk.pay.manager;

import app.ui.dialog2.PayConfig;

/** A record of a channel's finished orders, which the channel's owner may hand to it (BasePayChannel.mPayAgentRecord). */
public interface PayAgentRecord {
    void record(PayConfig order);
}
