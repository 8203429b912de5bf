/*
 * Holds one ad slot's state and forwards lifecycle events to an optional listener. load and show
 * attach the first AdInfo, stamping it with the slot id in encoded and plain form and status 1,
 * and ignore later data while a response is held. destroy, reached through close or release, sets
 * that response's status to 0, clears response and listener, and unregisters the slot from
 * AdManager2. show acts only once per object because started is never reset here.
 */
package ad.base.agent;

import ad.core.manager.StringCodec;

public class AdSlot {

    public String slotId = "";
    public AdInfo response = null;
    public AdListener listener = null;
    public int state = -1;
    public boolean started = false;

    public interface AdListener {
        void onLoaded();
        void onClick(ReportPayload payload);
        void onShow();
        void onFail(ReportPayload payload);
        void onClose();
        void onComplete();
        void onReward();
        void onResult(boolean result);
    }

    /**
     * Keeps only the first AdInfo; data must be non-null whenever response is null.
     */
    public void attach(AdInfo data) {
        if (response == null) {
            response = data;
            data.setEncodedSlotId(getSlotId());
            response.setSlotId(slotId);
            response.setStatus(1);
        }
    }

    public void release() {
        destroy();
    }

    public AdInfo getResponse() {
        return response;
    }

    /**
     * Recomputed through StringCodec on every call from the current slotId.
     */
    public String getSlotId() {
        return StringCodec.encode(slotId);
    }

    public void notifyClick(ReportPayload payload) {
        if (listener != null) {
            listener.onClick(payload);
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Can run repeatedly, but onLoaded is called only when this call actually attaches data.
     */
    public void load(AdInfo data) {
        if (response == null && data != null) {
            attach(data);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    /**
     * The listener is told first, because release clears it.
     */
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        release();
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void show(AdInfo data) {
        if (started) {
            return;
        }
        started = true;
        if (data != null && response == null) {
            attach(data);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        // Reports false when neither an earlier load nor this call supplied data.
        if (listener != null) {
            listener.onResult(response != null);
        }
    }

    public int getState() {
        return state;
    }

    public void notifyFail(ReportPayload payload) {
        if (listener != null) {
            listener.onFail(payload);
        }
    }

    public void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * With the listener cleared, every notify method does nothing after this.
     */
    public void destroy() {
        AdManager2.getInstance().unregister(this);
        if (response != null) {
            response.setStatus(0);
        }
        response = null;
        listener = null;
    }

}
