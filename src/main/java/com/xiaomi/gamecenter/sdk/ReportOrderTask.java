/*
 * Reports one order to the server through ReqReportOrder, using the shared application and app
 * info, after recording tracking event 10000. Any throwable from tracking or reporting is
 * swallowed, so the caller gets no signal of failure.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform commplatform, MiReportOrder order) {
        this.commplatform = commplatform;
        this.order = order;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Tracking runs first and shares the same try block as the report. If tracking throws,
            // the order is never reported.
            DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(10000)
                    .eventType(HexDecryptUtils.decrypt(new byte[]{}, 199)).build());
            ReqReportOrder.report(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
        } catch (Throwable unused) {
        }
    }
}
