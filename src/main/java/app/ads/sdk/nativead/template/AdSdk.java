/*
 * Shows a native ad in one of seven template layouts picked from the ad's style. It fills the
 * icon, title, subtitle and call-to-action views from screenMode and records their view ids in a
 * Builder. initView must run first, because it sets layoutResId, the screen size and every view
 * field that updateLayout, setImageViewParams, setMediaViewParams and bindListeners use.
 * updateLayout then sizes the view as a square from ad params, keeps it within the screen and
 * writes the final size and margins back into adInfo. The media arrives as a bitmap or as a view
 * and is placed over a background built by setupBackground; bindAd shows the close button,
 * possibly after a delay, and release recycles the background bitmap.
 */
package app.ads.sdk.nativead.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import app.network.http.client.cache.AdConfig.AdPlacement;
import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

public class AdSdk extends NativeAdView {

    /**
     * Template root inflated in initView and added to this view, filling it, as the last step
     * there.
     */
    public ViewGroup rootView;
    public ImageView closeButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public LinearLayout logoContainer;
    /**
     * Holder for the main image or media view, which is stacked on top of the background layers
     * that setupBackground adds to it.
     */
    public RatioFrameLayout mediaView;

    /**
     * Template style taken from adInfo, always within 0 to 6 after resolveLayoutRes; it picks both
     * the layout resource and the sizing branch in updateLayout.
     */
    public int layoutIndex;
    /**
     * Background copy of the main image or the bitmap loaded from the image URL; this view owns it
     * and recycles it in release.
     */
    public Bitmap backgroundBitmap;
    public int layoutResId;

    /**
     * Content size in pixels; updateLayout sets the height equal to the width except for templates
     * 1 and 3.
     */
    public int contentWidth;
    public int contentHeight;
    public int topMargin;
    public int leftMargin;
    
    /**
     * Screen pixel size read in initView; updateLayout keeps the content within it, so initView
     * must run before updateLayout.
     */
    public int screenWidth;
    public int screenHeight;

    public AdSdk(@NonNull Context context, @NonNull VideoNativeAdController parentView) {
        super(context, parentView);
    }

    // Accessors used by the anonymous callbacks below
    public static Bitmap setIconBitmap(AdSdk adSdk, Bitmap bitmap) {
        // Returns the bitmap it stored, so the assignment can be used as an expression.
        adSdk.iconBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfo(AdSdk adSdk) {
        return adSdk.adInfo;
    }

    public static ImageView getIconView(AdSdk adSdk) {
        return adSdk.iconView;
    }

    public static Bitmap setBackgroundBitmap(AdSdk adSdk, Bitmap bitmap) {
        adSdk.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBackgroundBitmap(AdSdk adSdk) {
        return adSdk.backgroundBitmap;
    }

    public static ImageView getCloseButton(AdSdk adSdk) {
        return adSdk.closeButton;
    }

    public static AdInfo getAdInfoForCallback(AdSdk adSdk) {
        return adSdk.adInfo;
    }

    public static AdInfo getAdInfoForLayout(AdSdk adSdk) {
        return adSdk.adInfo;
    }

    public static Bitmap getIconBitmap(AdSdk adSdk) {
        return adSdk.iconBitmap;
    }

    @Override
    public void setImageViewParams(Bitmap mainImage) {
        // Foreground image, scaled to fit inside the media holder without cropping.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(mainImage);
        imageView.setId(R.id.mur);
        
        int imageWidth = mainImage.getWidth();
        int imageHeight = mainImage.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        
        // Images smaller than 150 px on either side keep their own pixel size instead of filling
        // the holder; e.g. 120x400 is drawn at 120x400, while 600x400 is fitted to the holder's
        // full size.
        if (imageWidth < 150.0F || imageHeight < 150.0F) {
            params.width = imageWidth;
            params.height = imageHeight;
        }

        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 157) + layoutIndex + Base64DecryptUtils.decrypt(new byte[]{}, 125) + mediaView.getRatio());
        // The background is a new mutable RGB_565 copy, so recycling it in release leaves
        // mainImage untouched.
        backgroundBitmap = mainImage.copy(Bitmap.Config.RGB_565, true);
        // The background goes in before the image so that the image is drawn on top of it and its
        // mask.
        setupBackground(mediaView, backgroundBitmap);
        mediaView.addView(imageView, params);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // With a media view, the background comes from the frame bitmap of screenMode; when that
        // is null, setupBackground falls back to the image URL or a plain color.
        setupBackground(this.mediaView, this.screenMode.getFrame());
        // Added after the background layers so it is drawn on top, filling the holder's width with
        // its height wrapping its content.
        this.mediaView.addView(mediaView, params);
        setGGLogo(logoContainer);
    }

    @Override
    public void initView() {
        // Must run before inflating, because it sets layoutResId from the ad style.
        resolveLayoutRes();
        
        Context context = this.getContext();
        // Screen size comes from the default display; these values become the bounds that
        // updateLayout uses.
        WindowManager windowManager = (WindowManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Inflated without a parent, so the XML root's own layout params are not used; rootView
        // gets full-size params when it is added at the end.
        rootView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(layoutResId, null);
        closeButton = rootView.findViewById(R.id.yga);
        mediaView = rootView.findViewById(R.id.dm0);
        subtitleView = rootView.findViewById(R.id.z8p);
        actionView = rootView.findViewById(R.id.k0k);
        iconView = rootView.findViewById(R.id.hme);
        titleView = rootView.findViewById(R.id.title_text);
        logoContainer = rootView.findViewById(R.id.i4h);
        View frameView = rootView.findViewById(R.id.m6b);
        
        // The Builder collects which template view ids fill which ad slots; it is kept in
        // adBuilder so later steps can add ids to it.
        Builder nativeAdBuilder = new Builder(rootView);
        nativeAdBuilder.setAdvertiserId(R.id.dm0);
        nativeAdBuilder.setIconId(R.id.i4h);
        adBuilder = nativeAdBuilder;
        
        // The icon view may be absent from a template, so each optional view is checked for null
        // before use.
        if (iconView != null) {
            nativeAdBuilder.setTitleId(iconView.getId());
        }

        mediaView.setScreenOrientation(1);
        showAdFlag.add(frameView);
        showAdFlag.add(mediaView);
        
        // The icon loads asynchronously, only when the view exists and a URL is present; otherwise
        // the template's own icon stays.
        if (iconView != null && !TextUtils.isEmpty(this.screenMode.getImageUrl())) {
            loadImage(this.screenMode.getImageUrl(), new AdPlacement() {
                @Override
                public void onBitmap(String url, Bitmap bitmap) {
                    // The update is skipped when adInfo is null by the time the bitmap arrives.
                    if (AdSdk.getAdInfoForCallback(AdSdk.this) == null) {
                        Logger2.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 101),
                                Base64DecryptUtils.decrypt(new byte[]{}, 39));
                        return;
                    }
                    // The bitmap is stored in iconBitmap and also shown in the icon view.
                    AdSdk.setIconBitmap(AdSdk.this, bitmap);
                    AdSdk.getIconView(AdSdk.this).setImageBitmap(AdSdk.getIconBitmap(AdSdk.this));
                }

                @Override
                public void onResult(String s, String s1) {

                }
            });
        }

        // Title and call-to-action fall back to fixed default texts when empty; the subtitle falls
        // back to empty, then to the title below.
        String titleText = !TextUtils.isEmpty(this.screenMode.getTitle()) ? this.screenMode.getTitle() : HexDecryptUtils.decrypt(new byte[]{}, 86);
        String subtitleText = !TextUtils.isEmpty(this.screenMode.getSubtitle()) ? this.screenMode.getSubtitle() : "";
        String ctaText = !TextUtils.isEmpty(this.screenMode.getCtaText()) ? screenMode.getCtaText() : HexDecryptUtils.decrypt(new byte[]{}, 20);
        if (this.titleView != null) {
            titleView.setText(titleText);
            nativeAdBuilder.setBodyId(titleView.getId());
        }

        // When only the title has text, the subtitle repeats it; e.g. a set title and an empty
        // subtitle show the title in both views.
        if (!TextUtils.isEmpty(subtitleText) || !TextUtils.isEmpty(titleText)) {
            if (TextUtils.isEmpty(subtitleText)) {
                subtitleText = titleText;
            }

            if (subtitleView != null) {
                this.subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitleText);
                this.adBuilder.setMainImageId(subtitleView.getId());
            }
        }

        // The call-to-action view is also added to showAdFlag and later passed to
        // setDownloadListener in bindListeners.
        if (actionView != null) {
            showAdFlag.add(this.actionView);
            actionView.setText(ctaText);
            nativeAdBuilder.setFooterId(R.id.k0k);
        }

        // The close button starts hidden; bindAd makes it visible, at once or after a delay.
        closeButton.setVisibility(View.INVISIBLE);
        // Listeners are bound only after all views are found, because bindListeners uses
        // closeButton and actionView.
        bindListeners();
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.addView(rootView, params);
    }

    @Override
    public String getViewName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 188);
    }

    @Override
    public boolean updateLayout() {
        // Any parse or cast failure below ends in the catch, which reports the error and returns
        // false.
        try {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 71) + this.adInfo.getAdId());
            // Width and margins are parsed as integers from ad params; a missing or non-numeric
            // value throws NumberFormatException, which the catch handles.
            this.contentWidth = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 201)));
            this.leftMargin = Integer.parseInt(this.adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
            this.topMargin = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 10)));
            // The content is square, so its bottom edge lies at topMargin plus contentWidth.
            int totalHeight = this.contentWidth + this.topMargin;

            // A square that would run past the bottom of the screen shrinks to the space below
            // topMargin and is centered horizontally; e.g. on a 1080x1920 screen with width 1000
            // and top 1200, the width becomes 720 and the left margin (1080-720)/2 = 180.
            if (totalHeight > this.screenHeight) {
                this.contentWidth = this.screenHeight - this.topMargin;
                this.leftMargin = (this.screenWidth - this.contentWidth) / 2;
            } else {
                if (this.topMargin > this.screenHeight) {
                    this.adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                            HexDecryptUtils.decrypt(new byte[]{}, 121), "", "");
                    // Marks the view as unsuccessful and returns before any layout is applied.
                    this.success = false;
                    return false;
                }

            }
            // Height equals width by default; templates 1 and 3 change it below.
            this.contentHeight = this.contentWidth;
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(this.contentWidth, this.contentHeight);
            rootParams.topMargin = this.topMargin;
            rootParams.leftMargin = this.leftMargin;
            int targetWidth;
            int targetHeight;
            TextView target;
            // Templates 4 to 6 size the call-to-action from the content size and derive every text
            // size from its height.
            if (layoutIndex > 3 && layoutIndex < 7) {
                ViewGroup.LayoutParams actionParams = actionView.getLayoutParams();
                targetWidth = actionParams.width;
                targetHeight = actionParams.height;
                // Template 4: the button is 3/7 of the width and 4/9 as tall as it is wide; e.g.
                // width 700 gives 300x133 in integer math.
                if (layoutIndex == 4) {
                    targetWidth = contentWidth * 3 / 7;
                    targetHeight = targetWidth * 4 / 9;
                } else if (layoutIndex == 5) {
                    // Template 5 keeps the XML width and uses a sixth of the height; e.g. 720
                    // gives 120.
                    targetHeight = contentHeight / 6;
                } else if (layoutIndex == 6) {
                    // The media top margin is set only when its params are RelativeLayout params;
                    // a ClassCastException is caught and sizing goes on.
                    try {
                        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams)mediaView.getLayoutParams();
                        mediaParams.topMargin = contentHeight / 20;
                        mediaView.setLayoutParams(mediaParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    targetWidth = contentWidth * 3 / 7;
                    targetHeight = targetWidth * 4 / 9;
                }

                // The height only shrinks to the target or replaces a negative MATCH_PARENT or
                // WRAP_CONTENT value; a smaller XML height is kept.
                if (actionParams.height > targetHeight || actionParams.height < 0) {
                    actionParams.height = targetHeight;
                }

                actionParams.width = targetWidth;
                // Two fifths of the button height in px, computed in integer math, then divided by
                // density and set as sp; e.g. height 133 gives 266/5 = 53, and 53/2.625 ≈ 20.2.
                float textSize = 2 * actionParams.height / 5 / getResources().getDisplayMetrics().density;

                // Only the action button is capped at 18
                actionView.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                actionView.setLayoutParams(actionParams);
                // subtitleView is used here without a null check, so templates 4 to 6 must contain
                // it; it takes the uncapped size and the title is 5 larger.
                subtitleView.setTextSize(textSize);
                target = rootView.<TextView>findViewById(R.id.title_text);
                if (target != null) {
                    target.setTextSize(textSize + 5.0F);
                }
            } else if (layoutIndex == 1) {
                // Template 1 fills the parent and drops the margins from ad params; the stored
                // size becomes the full screen.
                rootParams.width = LayoutParams.MATCH_PARENT;
                rootParams.height = LayoutParams.MATCH_PARENT;
                rootParams.topMargin = 0;
                rootParams.leftMargin = 0;
                contentWidth = screenWidth;
                contentHeight = this.screenHeight;
                leftMargin = 0;
                topMargin = 0;
                // Media holder set to a 16:9 ratio.
                mediaView.setRatio(1.7777778F);
            } else if (layoutIndex != 2 && layoutIndex != 3) {
                // Layout 2 keeps its sizes unchanged
                if (titleView != null) {
                    // Template 0 sizes text in px against a 720 px reference width; e.g. width
                    // 1080 gives title 45 px and subtitle 1080*33/720 = 49 px.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 30 / 720);
                }

                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 33 / 720);
                }

                if (iconView != null) {
                    ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                    // A square icon at 54/720 of the width; e.g. 1080 gives 81 px.
                    targetWidth = contentWidth * 18 * 3 / 720;
                    iconParams.width = targetWidth;
                    iconParams.height = targetWidth;
                    iconView.setLayoutParams(iconParams);
                }

                if (actionView != null) {
                    ViewGroup.LayoutParams actionParams = actionView.getLayoutParams();
                    actionParams.width = contentWidth / 2;
                    // The button is half the width and 110/598 of it tall; e.g. 1080 gives
                    // 540x198, with text set to 0.4 of that height divided by density.
                    actionParams.height = contentWidth * 110 / 598;
                    float actionTextSize = contentWidth * 110.0F / 598.0F / getResources().getDisplayMetrics().density;
                    actionView.setTextSize(actionTextSize * 4 / 10);
                    actionView.setLayoutParams(actionParams);
                }

                ImageView borderView = rootView.findViewById(R.id.d3k);
                // The border view gets its drawable through Glide rather than through
                // setImageResource.
                Glide.with(this.getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderView);
            } else if (layoutIndex == 3) {
                // Template 3 is 4:3, with the height three quarters of the width; e.g. 800 gives
                // 600.
                contentHeight = rootParams.width * 3 / 4;
                rootParams.height = contentHeight;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 40 / 720);
                }

                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 33 / 720);
                }

                if (actionView != null) {
                    ViewGroup.LayoutParams actionParams = actionView.getLayoutParams();
                    actionParams.width = contentWidth / 2;
                    actionParams.height = contentWidth * 110 / 598;
                    float actionTextSize = contentWidth * 110.0F / 598.0F / getResources().getDisplayMetrics().density;
                    actionView.setTextSize(actionTextSize * 4 / 10);
                    actionView.setLayoutParams(actionParams);
                }

                ImageView borderView = rootView.findViewById(R.id.d3k);
                Glide.with(this.getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderView);
            }

            // Applies the final size and margins to this view, then writes them into adInfo as
            // strings.
            this.setLayoutParams(rootParams);
            this.adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 217), "" + this.contentWidth);
            this.adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 99), "" + this.contentHeight);
            this.adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 133), "" + this.leftMargin);
            this.adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 250), "" + this.topMargin);
            return true;
        } catch (Exception ex) {
            // Any failure in sizing reports an error, logs it with the ad id and leaves the layout
            // params unapplied.
            this.adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 8),
                    HexDecryptUtils.decrypt(new byte[]{}, 204), "", "");
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                    Base64DecryptUtils.decrypt(new byte[]{}, 154) + this.adInfo.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 254), ex);
            return false;
        }
    }

    @Override
    public void bindAd(AdDataModel adModel, String sceneTag) {
        super.bindAd(adModel, sceneTag);
        // Delay in milliseconds read from the ad; zero or less shows the close button at once.
        int delayMillis = getDelayMillis(adInfo);
        if (delayMillis > 0) {
            // A Handler made this way binds to the calling thread's Looper, so bindAd must run on
            // a thread that has one, normally the main thread.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AdSdk.getCloseButton(AdSdk.this).setVisibility(View.VISIBLE);
                }
            };
            handler.postDelayed(runnable, delayMillis);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

    }

    public final void setupBackground(RatioFrameLayout frameLayout, Bitmap bitmap) {
        // With a bitmap: a center-cropped copy of it, then a full-size mask drawable stacked on
        // top.
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView bgImageView = getBitmapView(this.getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(bgImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(this.getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.o3v);
            frameLayout.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap: an empty image view under the mask, filled later from the ad's
            // image URL, with solid colors used when the URL is empty, the bitmap is null or the
            // load reports an error.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bgView = getBitmapView(this.getContext(), null);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                maskParams.gravity = Gravity.CENTER;
                frameLayout.addView(bgView, maskParams);

                ImageView maskView = new ImageView(this.getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.o3v);
                frameLayout.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new AdPlacement() {
                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        // The callback does nothing when adInfo is null by the time the load
                        // finishes.
                        if (AdSdk.getAdInfo(AdSdk.this) == null) {
                            Logger2.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 172));
                            return;
                        }
                        // A null bitmap leaves the image view empty and colors the holder instead.
                        if (bitmap == null) {
                            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 197),
                                    HexDecryptUtils.decrypt(new byte[]{}, 157));
                            frameLayout.setBackgroundColor(Color
                                    .parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
                            return;
                        }
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                                HexDecryptUtils.decrypt(new byte[]{}, 64));
                        // Stored in backgroundBitmap so that release recycles it.
                        AdSdk.setBackgroundBitmap(AdSdk.this, bitmap);
                        bgView.setImageBitmap(getBackgroundBitmap(AdSdk.this));
                    }

                    @Override
                    public void onResult(String url, String error) {
                        // Error results are ignored once adInfo is null; otherwise the holder gets
                        // a fallback color.
                        if (AdSdk.getAdInfoForLayout(AdSdk.this) == null) {
                            Logger2.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 234),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 124));
                            return;
                        }
                        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 7),
                                Base64DecryptUtils.decrypt(new byte[]{}, 183) + error);
                        frameLayout.setBackgroundColor(Color
                                .parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 57)));
                    }
                });
            } else {
                frameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 39)));
            }
        }

        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 25),
                Base64DecryptUtils.decrypt(new byte[]{}, 110));
    }

    @Override
    public void release() {
        Logger2.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                Base64DecryptUtils.decrypt(new byte[]{}, 53) + adInfo.getAdId());
        super.release();
        // Recycles only a live bitmap and clears the field, so a second release skips it.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Maps styles 0 to 6 to template layouts; any other style falls back to template 0, so
     * layoutIndex always ends within 0 to 6.
     */
    public final void resolveLayoutRes() {
        layoutIndex = adInfo.getStyle();
        switch (layoutIndex) {
            case 0:
                layoutResId = R.layout.vc9;
                break;
            case 1:
                layoutResId = R.layout.ru9;
                break;
            case 2:
                layoutResId = R.layout.chv;
                break;
            case 3:
                layoutResId = R.layout.db8;
                break;
            case 4:
                layoutResId = R.layout.k6r;
                break;
            case 5:
                layoutResId = R.layout.e43;
                break;
            case 6:
                layoutResId = R.layout.rgf;
                break;
            default:
                layoutIndex = 0;
                layoutResId = R.layout.vc9;
        }
    }

    public final void bindListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the close button calls release, which recycles the background bitmap.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // The call-to-action view is passed to setDownloadListener only when the template has one.
        if (actionView != null) {
            setDownloadListener(this.actionView);
        }

    }
}
