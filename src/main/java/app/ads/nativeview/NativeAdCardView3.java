/*
 * Renders one native ad card, using either an inflated text layout or a bare frame that holds the
 * ad's own view, chosen by the template type that getSubtitle reads from adInfo. getSubtitle
 * builds the content, registers the card and wires clicks. bindAd then sizes the card through
 * getTags and either calls renderAd, or dispatches the builder's result and calls loadAd, which
 * pulses the call-to-action button. Media arrives as a bitmap or as a view, and both routes layer
 * images into mediaView through bindMedia, which may load an image URL asynchronously. The card
 * owns cachedBitmap and recycles it in release, which the close button also triggers.
 */
package app.ads.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.animation.ValueAnimator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

import app.ads.common.util.display.DensityUtils;
import app.network.http.client.cache.AdConfig.AdPlacement;
import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

public class NativeAdCardView3 extends NativeAdView {
    public TextView titleView;
    public TextView descriptionView;
    public ImageView closeButton;
    public LinearLayout logoContainer;
    public RatioFrameLayout mediaView;
    public TextView ctaButton;
    /**
     * Set only by getTags, which first stores a dp figure and then overwrites it with the scaled
     * value used as the layout height.
     */
    public int adHeight;
    /**
     * Template type copied from adInfo in getSubtitle; getTags and inflateContent branch on it, so
     * getSubtitle must run before them.
     */
    public int layoutType;
    /**
     * Bitmap this card recycles in release: either the RGB_565 copy made in setImageViewParams or
     * the bitmap delivered by the async load in bindMedia.
     */
    public Bitmap cachedBitmap;
    /**
     * Root of the card's content, either the inflated layout or a bare FrameLayout; it is also the
     * view handed to Builder.
     */
    public ViewGroup contentView;

    public NativeAdCardView3(Context context, VideoNativeAdController adTypeView) {
        super(context, adTypeView);
        HexDecryptUtils.decrypt(new byte[]{}, 53);
    }

    @Override
    public void bindAd(AdDataModel adDataModel) {
        // A view can have only one parent, so a card that is already attached is not rebound; the
        // attempt is logged and tracked and nothing else changes.
        if (getParent() != null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 183) + this);
            adInfo.track(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 227), "", "");
            return;
        }
        // getTags sizes the card as a side effect on both branches; types 1 to 4 and any other
        // value outside 9 to 11 return true and go to renderAd.
        if (getTags()) {
            renderAd(adDataModel);
        } else {
            // Only types 9, 10 and 11 reach this branch; builder exists once getSubtitle has built
            // either container.
            animating = true;
            if (builder != null) {
                dispatchEvent(builder.build());
            }
            // getSubtitle assigns ctaButton only through inflateContent, which it skips for these
            // types, so loadAd's pulse step returns early on this path.
            loadAd(adDataModel, getIcon());
        }
    }

    /**
     * Fixed string that bindAd passes to loadAd as the icon URL.
     */
    @Override
    public String getIcon() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 48);
    }

    // Applies the height for the template type; returns true for templates that use the text layout.
    @Override
    public boolean getTags() {
        // Only cases 9 to 11 leave this false.
        boolean isLine = false;
        switch (layoutType) {
            case 9:
                adHeight = 50;
                break;
            case 10:
                adHeight = 80;
                break;
            case 11:
                adHeight = 100;
                break;
            case 1:
                isLine = true;
                adHeight = 80;
                // Description lines grow with the card: 2 lines at 80 and 100 dp, 3 lines at 120
                // and 150 dp.
                descriptionView.setLines(2);
                break;
            case 2:
                isLine = true;
                adHeight = 100;
                descriptionView.setLines(2);
                break;
            case 3:
                isLine = true;
                adHeight = 120;
                descriptionView.setLines(3);
                break;
            case 4:
                isLine = true;
                adHeight = 150;
                descriptionView.setLines(3);
                break;
            default:
                isLine = true;
                adHeight = 50;
                titleView.setLines(1);
                descriptionView.setLines(1);
                break;
        }
        // Example: type 3 stores 120, DensityUtils.dp scales it, and that result replaces the
        // figure and becomes the card's fixed height while the width fills the parent.
        adHeight = DensityUtils.dp(getContext(), adHeight);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight));
        return isLine;
    }

    @Override
    public void getSubtitle() {
        layoutType = adInfo.getTemplateType();
        switch (layoutType) {
            case 9:
            case 10:
            case 11:
                // Types 9 to 11 get the bare frame with the ad's own view; every other value
                // inflates the text layout.
                addImageContainer();
                break;
            default:
                inflateContent();
                break;
        }
        // Registered after the content exists; setupClickListeners then wires whichever close and
        // CTA views the chosen path created.
        showAdFlag.add(this);
        setupClickListeners();
    }

    public final void inflateContent() {
        // Inflated without a parent, so the root's own layout params are dropped and replaced by
        // MATCH_PARENT ones in addView.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zkc, null);
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.qqj);
        descriptionView = findViewById(R.id.q6n);
        closeButton = findViewById(R.id.npo);
        logoContainer = findViewById(R.id.i4h);
        mediaView = findViewById(R.id.dm0);
        View actionButton = findViewById(R.id.r10);
        // The builder wraps the content root, with the media container dm0 as its advertiser id
        // and the logo container i4h as its icon id.
        builder = new Builder(contentView);
        builder.setAdvertiserId(R.id.dm0);
        builder.setIconId(R.id.i4h);

        // Default CTA text, replaced by the ad's title when one is present; titleView shows the
        // brand, not the title.
        String actionText = Base64DecryptUtils.decrypt(new byte[]{}, 30);
        if (!TextUtils.isEmpty(adModel.getTitle())) {
            actionText = adModel.getTitle();
        }
        if (!TextUtils.isEmpty(adModel.getBrand())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adModel.getBrand());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adModel.getSubtitle())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(adModel.getSubtitle());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // With an empty brand, the title view hidden above is shown again with fallback text, so
        // titleView ends up visible in every case.
        if (TextUtils.isEmpty(adModel.getBrand())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 46));
        }
        // The width change applies to the r10 view, while the text goes to one of two separate CTA
        // views chosen below.
        ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
        // Type 4 uses the a41 CTA and stretches the r10 view to full width; all other types use
        // k0k and let r10 wrap its content. The chosen id also becomes the builder's footer id.
        if (layoutType == 4) {
            ctaButton = findViewById(R.id.a41);
            builder.setFooterId(R.id.a41);
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else {
            ctaButton = findViewById(R.id.k0k);
            builder.setFooterId(R.id.k0k);
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        ctaButton.setVisibility(View.VISIBLE);
        ctaButton.setText(actionText);

        actionButton.setLayoutParams(layoutParams);
        String debugTag = adInfo.getDebugTag();
        // Only a debug tag equal to a fixed string moves the close button to the parent's right
        // edge; RelativeLayout treats any non-zero subject for this verb as on.
        if (!TextUtils.isEmpty(debugTag)) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 32).equals(debugTag)) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
        }
    }

    public final void addImageContainer() {
        // No layout is inflated here, so titleView, descriptionView, mediaView, logoContainer and
        // ctaButton stay unassigned on this path.
        contentView = new FrameLayout(getContext());
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        builder = new Builder(contentView);
        builder.setAdvertiserId(R.id.dm0);

        // The close button is 18 dp square, and half of that, 9 dp, becomes the ad view's left and
        // top margin.
        int size = DensityUtils.dp(getContext(), 18);
        if (adModel.getAdView() != null) {
            View icon = adModel.getAdView();
            try {
                // The ad's view may still sit in an earlier container, and addView throws when a
                // child already has a parent, so it is detached first; any failure here is only
                // printed.
                ViewParent parent = icon.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(icon);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout iconContainer = new FrameLayout(getContext());
            // Given id dm0 so the builder's advertiser id resolves to this wrapper.
            iconContainer.setId(R.id.dm0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = lp.topMargin = size / 2;
            iconContainer.addView(icon);
            contentView.addView(iconContainer, lp);
        }
        // Added after the ad view so it draws on top, in the top-left corner.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        contentView.addView(closeButton, lp);
    }

    public final void setupClickListeners() {
        if (closeButton != null) {
            // Closing releases the card together with its cached bitmap.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        // Even an empty listener marks the whole card clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // ctaButton is null on the types 9 to 11 path, so only inflated templates get the download
        // handler.
        if (ctaButton != null) {
            setDownloadListener(ctaButton);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Needs mediaView and logoContainer, which only inflateContent assigns; this view shows
        // the original bitmap, while the copy goes to bindMedia.
        ImageView mainImage = new ImageView(getContext());
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImage.setImageBitmap(bitmap);
        mainImage.setId(R.id.mur);

        // The float cast avoids integer division: a 1200×628 bitmap gives about 1.91.
        float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        mediaView.setRatio(aspectRatio);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Mutable RGB_565 copy, which drops alpha; release recycles this copy rather than the
        // bitmap passed in.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        bindMedia(mediaView, cachedBitmap);

        // Added last, so it sits above the two layers bindMedia added; with an empty container and
        // a non-null copy the logged count is 3.
        mediaView.addView(mainImage, params);
        int childCount = mediaView.getChildCount();
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 233) + childCount);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Fixed 1.6 ratio, whatever the media view's own size.
        float aspectRatio = 1.6f;
        this.mediaView.setRatio(aspectRatio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp(getContext(), 4);
        params.gravity = Gravity.CENTER;
        // The ad's frame bitmap becomes the backdrop; when it is null, bindMedia falls back to
        // loading the image URL.
        bindMedia(this.mediaView, adModel.getFrame());
        // Added after the backdrop so the media view draws over it, keeping its own height and a 4
        // dp right margin.
        this.mediaView.addView(mediaView, params);
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 65));
        setGGLogo(logoContainer);
    }

    @Override
    public void loadAd(final AdDataModel model, final String iconUrl) {
        super.loadAd(model, iconUrl);
        // The superclass load runs for every card; only the pulse needs a CTA.
        if (ctaButton == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Each 1000 ms cycle scales the CTA from 1.0 down to 0.8 and back to 1.0.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ctaButton, Base64DecryptUtils.decrypt(new byte[]{}, 15), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ctaButton, HexDecryptUtils.decrypt(new byte[]{}, 230), 1.0f, 0.8f, 1.0f);
        // The repeat is set on each animator because AnimatorSet has no repeat count of its own;
        // both animators repeat forever.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Kept in the inherited field so the running set stays reachable after this method
        // returns.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    public final void bindMedia(RatioFrameLayout layout, Bitmap bitmap) {
        // With a bitmap, two layers go in at once: a center-cropped image and a stretched cover
        // drawable above it.
        if (bitmap != null) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 73));
            ImageView mainImage = createImageView(getContext(), bitmap);
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(mainImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setImageResource(R.drawable.o3v);
            layout.addView(coverImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, an empty image and the cover are added right away, so the layer
            // order is fixed before the async load fills the image.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 14));
                final ImageView mainImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams imF = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imF.gravity = Gravity.CENTER;
                layout.addView(mainImage, imF);
                final ImageView coverImage = new ImageView(getContext());
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImage.setImageResource(R.drawable.o3v);
                layout.addView(coverImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new AdPlacement() {
                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        // The callback can arrive after the card has lost its adInfo; then nothing
                        // is touched.
                        if (getAdData(NativeAdCardView3.this) == null) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 74));
                            return;
                        }
                        // With no bitmap, a solid background color stands in for the image.
                        if (bitmap == null) {
                            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 174));
                            layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 89)));
                            return;
                        }
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 253));
                        // Stored through the static setter so that release recycles the loaded
                        // bitmap as well.
                        setCachedBitmap(NativeAdCardView3.this, bitmap);
                        mainImage.setImageBitmap(getCachedBitmap(NativeAdCardView3.this));
                    }

                    @Override
                    public void onResult(String imageUrl, String error) {
                        // Same adInfo guard as onBitmap; on an error the container gets a
                        // background color instead.
                        if (getAdInfo(NativeAdCardView3.this) == null) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 131));
                            return;
                        }
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 159) + error);
                        layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 102)));
                    }
                });
            } else {
                // With no URL at all, only the background color is set.
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 66));
                layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 126)));
            }
        }
        // Logged on every path through the method.
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    /**
     * These static accessors let the anonymous AdPlacement callback in bindMedia reach this card's
     * fields; the setter returns the bitmap it stored.
     */
    public static Bitmap setCachedBitmap(NativeAdCardView3 nativeAdCardView3, Bitmap bitmap) {
        return nativeAdCardView3.cachedBitmap = bitmap;
    }

    public static AdInfo getAdInfo(NativeAdCardView3 nativeAdCardView3) {
        return nativeAdCardView3.adInfo;
    }

    /**
     * Reads the same field as getAdInfo; each callback in bindMedia uses one of the two as its
     * guard.
     */
    public static AdInfo getAdData(NativeAdCardView3 nativeAdCardView3) {
        return nativeAdCardView3.adInfo;
    }

    public static Bitmap getCachedBitmap(NativeAdCardView3 nativeAdCardView3) {
        return nativeAdCardView3.cachedBitmap;
    }

    @Override
    public void release() {
        super.release();
        // The isRecycled check, plus nulling the field afterwards, keeps a second release from
        // recycling the bitmap twice.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
