package ad.base.agent;

import android.view.View;

import com.talmetec.EventReporter;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ad.feed.view.AdItem;

/**
 * An ad that the game asks for: its fields as the game sends them (ids, slot, placement, types, style, extras),
 * the marks of what happened to it, in order, and its reports. It is also the "player" of a native-ad controller.
 */
public class AdInfo implements ads.bridge.base.agent.AdItem {
    public static final String TAG = "AdInfo";
    /** getType() of a banner ad. */
    public static final int TYPE_BANNER = 1;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static AdInfo instance;

    public enum Event { NO_DELEGATE, ERROR, SHOW, SHOW_DONE, CLICK, IMAGE_MISSING }

    public final HashMap<String, String> fields;
    /** What happened to the ad, in order: loaded, show, click, close, shown, error, ... */
    public final List<String> marks = new ArrayList<>();
    private final int id = NEXT_ID.getAndIncrement();
    public int status;
    /** 1 loaded, 0 not (or used up), -1 the load failed. */
    public int loadState;
    /** -1 once the ad is released. */
    public int state;
    public View adView;
    public AdDataModel dataModel;

    public AdInfo(HashMap<String, String> fields) {
        this.fields = fields != null ? fields : new HashMap<>();
    }

    /** The splash ads' entry (load, show, dismiss), which hands them to the splash handler. */
    public static synchronized AdInfo getInstance() {
        if (instance == null) {
            instance = new AdInfo(null);
        }
        return instance;
    }

    public void load(AdInfo info) {
        AdItem.getInstance().attach(info);
    }

    public void show(AdInfo info, AdDataModel model) {
        AdItem.getInstance().attach(info, model);
    }

    public void dismiss(AdInfo info) {
        AdItem.getInstance().onRelease(info);
    }

    /** An event of an ad that came without its AdInfo, known by its slot only. */
    public static void logEvent(String tag, Event event, String slot) {
        Logger2.log(TAG, tag + " " + event + " " + slot);
    }

    /** The ad's number: the game's id when it sends one, else one given here. */
    public int getId() {
        return fields.containsKey("id") ? number("id") : id;
    }

    public String getAdId() {
        return fields.get("adId");
    }

    public String getConfigId() {
        return fields.get("configId");
    }

    public String getSlotId() {
        return fields.get("slotId");
    }

    public String getSlot() {
        return fields.get("slot");
    }

    public String getPlacementId() {
        return fields.get("placementId");
    }

    public String getPlacement() {
        return fields.get("placement");
    }

    public String getAdType() {
        return fields.get("adType");
    }

    public String getOpenType() {
        return fields.get("openType");
    }

    public int getType() {
        return number("type");
    }

    public int getStyle() {
        return number("style");
    }

    public String getExtra() {
        return fields.get("extra");
    }

    public String getExtra(String key) {
        return fields.get(key);
    }

    public void putExtra(String key, String value) {
        fields.put(key, value);
    }

    public void setSlotId(String slotId) {
        fields.put("slotId", slotId);
    }

    public void setEncodedSlotId(String encodedSlotId) {
        fields.put("encodedSlotId", encodedSlotId);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getState() {
        return state;
    }

    /** A native ad's impression labels depend on it: false only when the game sends primary=0. */
    @Override
    public boolean isPrimary() {
        return !"0".equals(fields.get("primary"));
    }

    public View getAdView() {
        return adView;
    }

    public AdDataModel getDataModel() {
        return dataModel;
    }

    public void update(AdInfo other) {
        fields.putAll(other.fields);
    }

    private int number(String key) {
        try {
            return Integer.parseInt(fields.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void mark(String what) {
        marks.add(what);
        Logger2.log(TAG, "ad " + getId() + " (" + getSlotId() + "): " + what);
    }

    public void markLoaded() {
        loadState = 1;
    }

    public void notifyLoaded() {
        mark("loaded");
    }

    public void onLoaded() {
        markLoaded();
        notifyLoaded();
    }

    /** Its load is used up. */
    public void clearState() {
        loadState = 0;
    }

    @Override
    public void onShown() {
        mark("show");
    }

    public void onShow() {
        onShown();
    }

    public void onShowFinished() {
        mark("show_done");
    }

    public void recordImpression() {
        mark("impression");
    }

    /** The ad did what it is for: shown to the end (a reward video: rewarded). */
    public void markShown() {
        mark("shown");
    }

    public void markFinished() {
        mark("finished");
    }

    public void onClick() {
        mark("click");
    }

    public void onClicked() {
        onClick();
    }

    public void onClose() {
        mark("close");
    }

    @Override
    public void stop() {
        mark("stop");
    }

    public void release() {
        state = -1;
        mark("release");
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void reportEvent(String event, String value) {
        Map<String, Object> params = params();
        params.put("value", value);
        EventReporter.report(event, params);
    }

    public void reportError(String event, String message, String code, String detail) {
        mark("error " + code + " " + message);
        Map<String, Object> params = params();
        params.put("message", message);
        params.put("code", code);
        params.put("detail", detail);
        EventReporter.report(event, params);
    }

    public void reportError(String code, String message) {
        reportError("ad_error", message, code, "");
    }

    public void reportLoadError(String event, String message, String code, String detail) {
        loadState = -1;
        reportError(event, message, code, detail);
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", getAdId());
        params.put("slotId", getSlotId());
        return params;
    }

    /** The mode of the notices' flag text (app.ads.hook.AdConfig) that takes the special text. */
    public static final int SPECIAL_MODE = 1;

    /** The native ad's page address, as the game sends it. */
    public String getUrl() {
        return fields.get("url");
    }

    /** What the native ad opens (its file type or action), as the game sends it. */
    public String getAction() {
        return fields.get("action");
    }

    /** A tag that the native views' debug layouts go by, as the game sends it. */
    public String getDebugTag() {
        return fields.get("debugTag");
    }

    /** A number field of the ad, 0 when absent. */
    public int getCount(String key) {
        return number(key);
    }

    // The native views' names for the extras and reports above.

    public String getConfig(String key) {
        return getExtra(key);
    }

    public void putConfig(String key, String value) {
        putExtra(key, value);
    }

    public String getParam(String key) {
        return getExtra(key);
    }

    public void putParam(String key, String value) {
        putExtra(key, value);
    }

    public String getString(String key) {
        return getExtra(key);
    }

    public String getValue(String key) {
        return getExtra(key);
    }

    public String readAsset(String key) {
        return getExtra(key);
    }

    public void setTagText(String key, String value) {
        putExtra(key, value);
    }

    public void track(String event, String message, String code, String detail) {
        reportError(event, message, code, detail);
    }

    public void logAd(String event, String value) {
        reportEvent(event, value);
    }

    public String getAdKey() {
        return getAdId();
    }

    public int getTemplateType() {
        return getStyle();
    }
}
