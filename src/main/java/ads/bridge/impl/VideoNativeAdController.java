/*
 * Extends NativeAdController with setters for its content fields and listeners, and with getters
 * for nativeAd, videoListener and imageUrl. The overridden getters only call the parent. Values
 * set here are read by the parent's layoutAd, layoutAdWithView and release, which clears most of
 * them.
 */
package ads.bridge.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.bridge.base.agent.AdItem;

public class VideoNativeAdController extends NativeAdController{

    public VideoNativeAdController(Context context, AdItem player) {
        super(context, player);
    }
    @Override
    public String getSubtitle() {
        return super.getSubtitle();
    }

    /**
     * Returns the same object as getPlayer.
     */
    public AdItem getAdItem() {
        return super.getPlayer();
    }

    @Override
    public String getBrand() {
        return super.getBrand();
    }

    @Override
    public View getAdView() {return super.getAdView();
    }

    public VideoAdListener getVideoListener() {
        return videoListener;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setViewLayoutListener(ViewLayoutListener listener) {
        // This listener is the one layoutAd calls; release sets it back to null.
        viewLayoutListener = listener;
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCtaText(String cta) {
        this.ctaText = cta;
    }

    public void addTags(List<String> tags) {
        // Appends the new tags after any already held. A null argument, or a call made after
        // release has set tags to null, fails here.
        this.tags.addAll(tags);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setTitle(String headline) {
        this.title = headline;
    }

    public void setLayoutListener(NativeAdLayoutListener listener) {
        // This listener is the one layoutAdWithView calls; release does not clear it.
        layoutListener = listener;
    }

    public void setNativeAd(Object nativeAd) {
        // Held only as Object; release sets it to null.
        this.nativeAd = nativeAd;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    /** The address of the ad's main image, when the SDK gives one instead of the image. */
    public String imageUrl;

    /**
     * The imageUrl field is public and has no setter here, so it is written directly; release
     * leaves it as it is.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
