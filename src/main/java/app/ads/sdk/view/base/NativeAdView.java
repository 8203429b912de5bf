package app.ads.sdk.view.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.onetrack.util.Logger2;
import com.yx.xjmdmx.mi.R;

import java.util.ArrayList;
import java.util.List;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.sdk.base.agent.AdContainer;
import ad.sdk.common.util.view.ViewRemover;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ad.nativeview.OnCloseListener;
import app.network.http.client.cache.AdConfig;

/**
 * The base of the native-ad template views: a FrameLayout made for one ad, from its controller (texts, icon,
 * media) and its AdInfo. The constructor runs the subclass's build hook. NativeAdManager then binds the view
 * (bindAd): the layout hook sizes it (false: the layout failed and the view is released), the view-id binder goes
 * to the controller with the clickable views, the ad's media goes in, and loadAd puts the view into the ad space
 * (its layer named by the view's tag). release() takes it off and tells the close listener.
 * The hooks and fields keep each name that the subclasses use; each subclass fills one hook of a kind.
 */
public class NativeAdView extends FrameLayout {
    public static final String TAG = "NativeAdView";

    /** The clickable views. */
    public final List<View> views = new ArrayList<>();
    public final List<View> showAdFlag = views;
    /** The view-id binder. */
    public Builder event;
    public Builder builder;
    public Builder adBuilder;
    /** The ad. */
    public AdInfo assetBinder;
    public AdInfo adInfo;
    public AdInfo adTemplate;
    public AdInfo adData;
    /** The ad's controller. */
    public VideoNativeAdController screenMode;
    public VideoNativeAdController adData2;
    public VideoNativeAdController adModel;
    public AnimatorSet animatorSet;
    public boolean animating;
    public boolean imageValid = true;
    public boolean success = true;
    public Bitmap iconBitmap;
    public OnCloseListener closeListener;

    public NativeAdView(Context context, VideoNativeAdController controller) {
        super(context);
        screenMode = adData2 = adModel = controller;
        assetBinder = adInfo = adTemplate = adData = controller.getAdInfo();
        initViews();
        getSubtitle();
        initView();
        inflateLayout();
    }

    /** Builds the views. */
    public void initViews() {
    }

    public void getSubtitle() {
    }

    public void initView() {
    }

    public void inflateLayout() {
    }

    /** The view's tag: the name of its layer in the ad space. */
    public String getAdTag() {
        return getIcon();
    }

    public String getIcon() {
        return getViewType();
    }

    public String getViewType() {
        return getViewTag();
    }

    public String getViewTag() {
        return getViewName();
    }

    public String getViewName() {
        return getTitle();
    }

    public String getTitle() {
        return TAG;
    }

    /** Sizes the view (its layout params); false when that failed. */
    public boolean showAdFlag() {
        return getTags();
    }

    public boolean getTags() {
        return applyLayoutParams();
    }

    public boolean applyLayoutParams() {
        return updateLayout();
    }

    public boolean updateLayout() {
        return true;
    }

    public void setImageViewParams(Bitmap bitmap) {
    }

    public void setMediaViewParams(View mediaView) {
    }

    /** A click event of the ad (NativeAdManager.eventCallBack): the ad records it. */
    public void onClick() {
        adInfo.onClick();
    }

    public void setDownloadListener(TextView ctaView) {
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Lays the view out, then shows the ad in it; a failed layout releases the view. */
    public void bindAd(AdDataModel model) {
        if (!showAdFlag()) {
            Logger2.error(TAG, "layout failed, ad " + adInfo.getId());
            release();
            return;
        }
        renderAd(model);
    }

    public void renderAd(AdDataModel model) {
        Builder binder = event != null ? event : builder != null ? builder : adBuilder;
        if (binder != null) {
            dispatchEvent(binder.build());
        }
        if (screenMode.getAdView() != null) {
            setMediaViewParams(screenMode.getAdView());
        } else if (screenMode.getFrame() != null) {
            setImageViewParams(screenMode.getFrame());
        }
        loadAd(model, getAdTag());
    }

    /** Hands the bound views to the controller, which reports the impression. */
    public void dispatchEvent(ads.bridge.impl.NativeAdView binder) {
        screenMode.layoutAdWithView(binder, views, (FrameLayout.LayoutParams) getLayoutParams());
    }

    public void loadAd(AdDataModel model, String tag) {
        bindAd(model, tag);
    }

    /** Puts the view into the ad space (the game's, else the current screen's) under the tag. */
    public void bindAd(AdDataModel model, String tag) {
        (model != null ? model : AdContainer.getInstance()).attachContainer(this, tag);
    }

    public void release() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ViewRemover.removeView(this);
        OnCloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            adInfo.onClose();
            listener.onClose();
        }
    }

    /** The ad network's mark in the corner of the media. */
    public void setGGLogo(LinearLayout logoLayout) {
        TextView mark = new TextView(getContext());
        mark.setText(R.string.native_ad_mark);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x99000000);
        logoLayout.addView(mark);
    }

    public String getImageUrl() {
        return screenMode.getImageUrl();
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    public ImageView getAdView(Context context, Bitmap bitmap) {
        return createImageView(context, bitmap);
    }

    public ImageView getBitmapView(Context context, Bitmap bitmap) {
        return createImageView(context, bitmap);
    }

    /** Loads the image through the image cache; the callback runs on the main thread. */
    public void loadImage(String url, AdConfig.AdPlacement callback) {
        AdConfig.getInstance().load(getContext(), url, callback);
    }

    /** How long the close button waits, in ms (the ad's closeDelay). */
    public int getCloseDelay(AdInfo info) {
        return info.getCount("closeDelay");
    }

    public int getDelayMillis(AdInfo info) {
        return getCloseDelay(info);
    }
}
