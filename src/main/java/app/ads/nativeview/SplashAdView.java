/*
 * Builds a full-screen splash ad on top of NativeAdView. getSubtitle inflates one of two layouts
 * based on display orientation, maps view ids into the builder, fills texts, the button and app
 * info from adModel, and attaches the layout to this view. It also creates a four-second
 * CountDownTimer, which loadAd starts and release cancels. release also runs when the timer
 * finishes or the countdown label is tapped. Media arrives through setImageViewParams for a bitmap
 * or setMediaViewParams for another view, and both add content plus the logo row into mediaView,
 * so getSubtitle has to run first or mediaView is still null.
 */
package app.ads.nativeview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.widget.RippleButtonLayout;
import com.yx.xjmdmx.mi.R;

import ad.base.agent.AdInfo;
import ad.core.feed.feed.ad.DisplayConfig;
import app.network.http.client.cache.AdConfig;
import com.xiaomi.onetrack.util.Logger2;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;
import ad.base.agent.AdDataModel;

/**
 * 开屏广告的广告容器，为全屏样式
 */
public class SplashAdView extends NativeAdView {
    /**
     * Horizontal row created in getSubtitle with id i4h. The builder registers it as the footer,
     * and it is placed at the bottom-right of mediaView before setGGLogo fills it.
     */
    public LinearLayout logoView;
    /**
     * Media container from the inflated layout. Orientation and aspect ratio are set on it here,
     * and images, videos and the logo row are all added into it.
     */
    public RatioFrameLayout mediaView;
    /**
     * Countdown label that stays untouched until a timer tick with fewer than four whole seconds
     * left; tapping it ends the ad through release.
     */
    public TextView countdownView;
    /**
     * Null until getSubtitle creates it, which is why loadAd and release check it before starting
     * or cancelling.
     */
    public CountDownTimer countdownTimer;
    /**
     * Layout inflated in getSubtitle and added to this view at match-parent size; bindAppInfo
     * looks up its app name, version and icon views.
     */
    public ViewGroup rootView;

    public SplashAdView(Context context, VideoNativeAdController controller) {
        super(context, controller);
    }

    /**
     * Makes the container fill its parent, centers it, and always reports true.
     */
    @Override
    public boolean getTags() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * The countdown starts only after super.loadAd returns; if getSubtitle has not created the
     * timer yet, nothing starts.
     */
    @Override
    public void loadAd(AdDataModel adData, String adKey) {
        super.loadAd(adData, adKey);
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    /**
     * Cancels the timer before the base release, so no later tick writes to the countdown label;
     * this path can be reached from the timer's finish, a tap, or an outside caller.
     */
    @Override
    public void release() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.release();
    }

    /**
     * Inflates and wires the whole splash layout, then fills it from adModel and adds it to this
     * view.
     */
    @Override
    public void getSubtitle() {
        // Orientation 0 picks the sfk layout and sets mediaView orientation 0; any other value
        // picks jl1 and orientation 1.
        int orientation = DisplayConfig.getInstance().getOrientation();
        if (orientation == 0) {
//            横板
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sfk, null);
        } else {
//            竖版
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.jl1, null);
        }
        TextView titleView = rootView.findViewById(R.id.title_text);
        countdownView = rootView.findViewById(R.id.yga);
        mediaView = rootView.findViewById(R.id.dm0);
        TextView iconView = rootView.findViewById(R.id.z8p);
        RippleButtonLayout adLayout = rootView.findViewById(R.id.z92);
        // The CTA button gets id k0k so the builder below can map it as its title id.
        adLayout.getButtonView().setId(R.id.k0k);
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(R.id.i4h);

        // The builder's role-to-id mapping differs from the view names: the button is the title,
        // title_text is the layout, z8p is the icon, the media container is the body, and the logo
        // row is the footer.
        Builder adBuilder = new Builder(rootView);
        adBuilder.setTitleId(R.id.k0k);
        adBuilder.setLayoutId(R.id.title_text);
        adBuilder.setIconId(R.id.z8p);
        adBuilder.setBodyId(R.id.dm0);
        adBuilder.setFooterId(R.id.i4h);
        this.adBuilder = adBuilder;

        if (orientation == 0) {
            mediaView.setScreenOrientation(0);
        } else {
            mediaView.setScreenOrientation(1);
        }

        // Runs for 4000 ms and ticks every 100 ms, and the number shown is cdSeconds + 1. For
        // example, 3950 ms left gives cdSeconds 3 and shows 4, while 150 ms left gives 0 and shows
        // 1. The first tick near 4000 ms gives cdSeconds 4 and is not shown.
        countdownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long cdSeconds = millisUntilFinished / 1000;
                if (getCountdownView(SplashAdView.this) != null && cdSeconds < 4) {
                    getCountdownView(SplashAdView.this).setVisibility(View.VISIBLE);
                    getCountdownView(SplashAdView.this).setText(Base64DecryptUtils.decrypt(new byte[]{}, 247)
                            + (cdSeconds + 1) + HexDecryptUtils.decrypt(new byte[]{}, 123));
                }
            }

            @Override
            public void onFinish() {
                // When the four seconds run out the ad is released, the same path a tap on the
                // countdown takes.
                release();
            }
        };

        //设置特殊颜色的底版
        View backgroundView = rootView.findViewById(R.id.m6b);
        // The background is made white with zero padding and margins. It is added to views before
        // the adModel check, so it is registered even when there is no ad data.
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        backgroundView.setLayoutParams(layoutParams);
        views.add(backgroundView);

        // Without ad data the method stops here, so texts, button colors, listeners and app info
        // are skipped, and rootView is never added to this view.
        if (adModel == null) return;

        if (adLayout != null) {
            adLayout.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 155)));
            adLayout.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 62)));
        }


        // An empty model title stays empty, while an empty body or CTA text falls back to a fixed
        // default string.
        String title = "";
        if (!TextUtils.isEmpty(adModel.getTitle())) {
            title = adModel.getTitle();
        }

        String des = HexDecryptUtils.decrypt(new byte[]{}, 216);
        if (!TextUtils.isEmpty(adModel.getBody())) {
            des = adModel.getBody();
        }

        String ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 146);

        if (!TextUtils.isEmpty(adModel.getCtaText())) {
            ctaText = adModel.getCtaText();
        }

        // The title_text view shows the description, not the title.
        if (titleView != null && !TextUtils.isEmpty(des)) {
            titleView.setText(des);
        }
        //主标题
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(des)) {
            // iconView shows the title, or the description when the title is empty, and is made
            // visible only when at least one of them is non-empty.
            String iconTitle = title;
            if (TextUtils.isEmpty(title)) {
                iconTitle = des;
            }
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(iconTitle);
        }

        // Media and button join views after the background, in that order.
        views.add(mediaView);
        views.add(adLayout);
        adLayout.getButtonView().setText(ctaText);

        // App info and listeners are bound before rootView is attached, and both work on views
        // found inside rootView.
        bindAppInfo();
        setListener(adLayout);

        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 214));
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, rl);
    }


    /**
     * Gives the container an empty click listener, lets the countdown label end the ad through
     * release, and passes the CTA button to setDownloadListener.
     */
    private void setListener(RippleButtonLayout nativeAdLayout) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        setDownloadListener(nativeAdLayout.getButtonView());
    }


    /**
     * A null bitmap marks the image invalid. If the template style is anything other than -1, the
     * tag text is cleared; otherwise an IMAGE_MISSING event is logged for the placement.
     */
    @Override
    public void setImageViewParams(Bitmap bmp) {
        if (bmp == null) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            if (adTemplate.getStyle() != -1) {
                adTemplate.setTagText(HexDecryptUtils.decrypt(new byte[]{}, 55), "");
            } else {
                AdInfo.logEvent(adTemplate.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 32)),
                        AdInfo.Event.IMAGE_MISSING, adTemplate.getPlacement());
            }
            imageValid = false;
        } else {
            ImageView logoImageView = new ImageView(getContext());
            logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoImageView.setImageBitmap(bmp);
            logoImageView.setId(R.id.mur);

            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            //小图缩放处理
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imgLayoutParams.gravity = Gravity.CENTER;
            // A bitmap under 150 pixels in either dimension keeps its natural size, centered,
            // instead of filling mediaView; for example, 120x300 is laid out at 120x300.
            if (bmpWidth < 150 || bmpHeight < 150) {
                imgLayoutParams.width = bmpWidth;
                imgLayoutParams.height = bmpHeight;
            }
            // Only landscape bitmaps change the container ratio, so 600x300 gives 2.0, while
            // square or portrait bitmaps keep the existing ratio.
            if (bmpWidth > bmpHeight) {
                mediaView.setRatio(1f * bmpWidth / bmpHeight);
            }
            mediaView.addView(logoImageView, imgLayoutParams);
            FrameLayout.LayoutParams moreLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The logo row is added after the image, so the FrameLayout draws it on top in the
            // bottom-right corner.
            mediaView.addView(logoView, moreLayoutParams);
            setGGLogo(logoView);
        }
    }


    /**
     * Fixes mediaView at a 4/3 ratio (about 1.333). It then calls fillMediaContainer with no
     * bitmap, which adds an image only when an image URL exists, and stacks the given view and the
     * logo row above that.
     */
    @Override
    public void setMediaViewParams(View view) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.setRatio(4f / 3);
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 233) + 4f / 3);
        fillMediaContainer(mediaView, null);

        mediaView.addView(view, params);
        FrameLayout.LayoutParams moreLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoView, moreLayoutParams);
        setGGLogo(logoView);
    }


    /**
     * 填充媒体内容部分，有Bitmap就直接填充Bitmap，否则按图片地址加载
     *
     * @param mediaContainer 媒体容器
     * @param bmp            Bitmap数据
     */
    public final void fillMediaContainer(RatioFrameLayout mediaContainer, Bitmap bmp) {
        // With a bitmap, the view from getAdView and the o3v overlay are both stretched over the
        // container. Without one, the same pair is added only when getImageUrl is non-empty, and
        // the image is filled in when loadImage calls back.
        if (bmp != null) {
            View adBody = getAdView(getContext(), bmp);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mediaContainer.addView(adBody, layoutParams);
            ImageView playIcon = new ImageView(getContext());
            playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            playIcon.setImageResource(R.drawable.o3v);
            FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mediaContainer.addView(playIcon, iconLayoutParams);
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                {
                    final ImageView imageView = getAdView(getContext(), null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mediaContainer.addView(imageView, layoutParams);
                    ImageView playIcon = new ImageView(getContext());
                    playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    playIcon.setImageResource(R.drawable.o3v);
                    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mediaContainer.addView(playIcon, iconLayoutParams);

                    loadImage(url, new AdConfig.AdPlacement() {
                        @Override
                        public void onBitmap(String url, Bitmap bitmap) {
                            // The callback drops the result when adTemplate is null or the bitmap
                            // is null, leaving the ImageView as getAdView made it.
                            if (SplashAdView.getAdTemplate(SplashAdView.this) == null) {
                                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 253));
                                return;
                            }
                            if (bitmap == null) {
                                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 192));
                                return;
                            }
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 186));
                            imageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onResult(String url, String error) {
                            // Load errors are only logged; the empty image and overlay stay in
                            // place.
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 200) + error);
                        }
                    });
                }

            }
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 160));
    }

    @Override
    public String getIcon() {
        // Returns a fixed string rather than anything from the ad model.
        return HexDecryptUtils.decrypt(new byte[]{}, 170);
    }

    /**
     * Reads this application's own package info to show its label, version name and icon. If the
     * package is not found, the stack trace is printed and the three views keep their layout
     * defaults.
     */
    public final void bindAppInfo() {
        TextView appTextView = rootView.findViewById(R.id.a8o);
        TextView versionTextView = rootView.findViewById(R.id.oso);
        ImageView appIconImageView = rootView.findViewById(R.id.ga);
        PackageManager pk = getContext().getPackageManager();
        try {
            PackageInfo info = pk.getPackageInfo(getContext().getPackageName(), 0);

            int labelRes = info.applicationInfo.labelRes;
            appTextView.setText(getContext().getResources().getString(labelRes));

            versionTextView.setText(info.versionName);

            appIconImageView.setImageDrawable(info.applicationInfo.loadIcon(pk));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static accessors that let the anonymous timer and image callback read fields of the given
     * instance.
     */
    public static AdInfo getAdTemplate(SplashAdView x) {
        return x.adTemplate;
    }

    public static TextView getCountdownView(SplashAdView x) {
        return x.countdownView;
    }
}
