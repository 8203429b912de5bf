package app.sdk.pay.dialog;

import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * The order entry of pay channels 10 and 11 (the price dialog's two buttons): keeps the order last placed, whose
 * info the analytics events read. The two channels themselves are not part of this code.
 */
public final class AdItem {
    private static final AdItem INSTANCE = new AdItem();
    private final HashMap<String, String> orderTempInfo = new HashMap<>();

    public static AdItem getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(Map<String, Object> params) {
        orderTempInfo.clear();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            orderTempInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Logger2.log("AdItem", "order placed: " + orderTempInfo);
    }
}
