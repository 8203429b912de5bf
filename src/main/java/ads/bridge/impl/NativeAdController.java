/*
 * Holds the content of one native ad (images, texts, tags) together with the AdItem that is told
 * when the ad is shown and that is stopped and destroyed on release. There are two layout paths,
 * layoutAd and layoutAdWithView. Each first passes the root, the clickable views and the params to
 * the listener set for that path. Then, if a player exists and its state is not -1, each reports a
 * show event and calls onShown. layoutAdGeneric converts any LayoutParams before taking the
 * layoutAd path. release stops the player, frees the frame bitmap, drops references and destroys
 * the player last.
 */
package ads.bridge.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.bridge.base.agent.AdItem;
import com.xiaomi.onetrack.util.Logger2;

public class NativeAdController {


    public void layoutAdGeneric(ViewGroup root, List<View> clickableViews, ViewGroup.LayoutParams params) {
        // Params that are already FrameLayout.LayoutParams pass through unchanged. Any other kind,
        // and also null, since instanceof is false for null, goes to the FrameLayout.LayoutParams
        // copy constructor taking ViewGroup.LayoutParams, which carries over only width and
        // height.
        layoutAd(root, clickableViews, params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : new FrameLayout.LayoutParams(params));

    }

    public String getSubtitle() {
        return subtitle;
    }

    public AdItem getPlayer() {
        return player;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }

    public String getBrand() {
        return brand;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up here; it is null
     * after release.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * After release this returns null, and the bitmap it returned before has been recycled.
     */
    public Bitmap getFrame() {
        return frame;
    }

    public View getAdView() {return adView;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Callback for the layoutAd path; it is held in viewLayoutListener and cleared by release.
     */
    public interface ViewLayoutListener {

        void onLayout(ViewGroup root, List<View> clickableViews, FrameLayout.LayoutParams params);
    }

    /**
     * Has no methods; an instance is held only in adData and dropped by release.
     */
    public interface AdData {



    }

    public interface AdMarker {
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }


    /**
     * Stays null when the no-argument constructor is used; layoutAd, layoutAdWithView and release
     * all check for null before using it.
     */
    public AdItem player;



    public View adView;
    public Bitmap icon;
    public Bitmap frame;
    public String title;
    public String subtitle;
    public String body;
    public String ctaText;
    public String footer;
    public String brand;

    public Object nativeAd;
    /**
     * Starts empty and is filled through addTags in the subclass; release sets it to null, so tags
     * must not be added after release.
     */
    public List<String> tags = new ArrayList<>();
    public AdMarker marker;
    public ViewLayoutListener viewLayoutListener;
    public NativeAdLayoutListener layoutListener;
    public AdData adData;

    public VideoAdListener videoListener;

    /**
     * The listener runs before the show is reported, so it sees the views before the player's
     * onShown.
     */
    public void layoutAd(ViewGroup adView, List<View> clickableViews, FrameLayout.LayoutParams params) {
        if (viewLayoutListener != null) {

            viewLayoutListener.onLayout(adView, clickableViews, params);
        }
        if (player != null) {
            // A player state of -1 skips both the event and onShown; the listener above has
            // already run either way.
            if (!((player.getState() == -1))) {
                // report the show to the player, the labels depend on its mode
                if (player.isPrimary()) {
                    player.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 172));
                } else {
                    player.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 218));
                }
                // Runs after the event in both branches, so the player always receives reportEvent
                // before onShown.
                player.onShown();
            }
        }

    }

    /**
     * Mirrors layoutAd but notifies layoutListener with the NativeAdView. The two listeners are
     * independent, and each path calls only its own listener.
     */
    public void layoutAdWithView(NativeAdView adView, List<View> clickableViews, FrameLayout.LayoutParams params) {
        if (layoutListener != null) {
            layoutListener.onLayout(adView, clickableViews, params);
        }
        if (player != null) {
            if (!((player.getState() == -1))) {
                // report the show to the player, the labels depend on its mode
                if (player.isPrimary()) {
                    player.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 72));
                } else {
                    player.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 68));
                }
                player.onShown();
            }
        }

    }

    /**
     * Leaves player null, so layout only notifies the listener and release skips stop and destroy.
     */
    public NativeAdController() {
    }

    public NativeAdController(Context context, AdItem player) {
        this.player = player;
    }
    public interface NativeAdLayoutListener {
        void onLayout(NativeAdView root, List<View> clickableViews, FrameLayout.LayoutParams params);
    }


    /**
     * player is not set to null here, so a second call stops and destroys it again; the other
     * steps are guarded by null checks.
     */
    public void release() {
        if (player != null) {
            player.stop();
        }


        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 115));
        // 释放bitmap资源
        if (frame != null && !frame.isRecycled()) {
            // The isRecycled check keeps an already recycled frame from being recycled a second
            // time.
            frame.recycle();
        }
        frame = null;
        // icon is dropped without being recycled, so a caller that still holds that bitmap can
        // keep drawing it.
        icon = null;


        if (nativeAd != null) {
            nativeAd = null;
        }

        if (tags != null) {
            tags.clear();
            // After this getTags returns null.
            tags = null;
        }


        if (marker != null) {
            marker = null;
        }


        if (viewLayoutListener != null) {
            viewLayoutListener = null;
        }


        if (adData != null) {
            adData = null;
        }


        if (videoListener != null) {
            videoListener = null;
        }


        if (player != null) {
            // Destroy comes after stop and after the other references are dropped, so it is the
            // final step of release.
            player.destroy();
        }


        if (adView != null) {
            adView = null;
        }
    }

    public interface VideoAdListener {
        void onVideoAdContinuePlay();

        void onVideoAdStartPlay();

        void onVideoLoad();

        void onVideoAdError(int errorCode, String errorMessage);

        void onVideoAdPaused();

        void onVideoAdComplete();
    }

    /** The ad that this native ad shows: its player. */
    public ad.base.agent.AdInfo getAdInfo() {
        return (ad.base.agent.AdInfo) player;
    }
}
