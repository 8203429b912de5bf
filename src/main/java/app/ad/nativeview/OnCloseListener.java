package app.ad.nativeview;

/** Told when a native-ad view has closed (NativeAdManager then drops the view and its ad's data). */
public interface OnCloseListener {
    void onClose();
}
