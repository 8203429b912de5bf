/*
 * Renders a native ad into a view derived from a base native-ad view. initViews calls initLayout
 * to inflate one of two layouts chosen by the ad's style. It then binds title, body and
 * call-to-action text from screenMode and registers the ad-area views in showAdFlag.
 * setImageViewParams takes a bitmap and setMediaViewParams takes a media view; each fills
 * mediaLayout through fillMediaContainer and then adds its content and the logo strip on top.
 * loadAd reveals the close button after the configured delay and starts a pulsing scale animation,
 * and release recycles whatever bitmap is held in cachedBitmap.
 */
package app.ads.sdk.nativead.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.http.client.cache.AdConfig.AdPlacement;
import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ads.bridge.impl.NativeAdController;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

public class NativeAdView extends app.ads.sdk.view.base.NativeAdView {

    public TextView titleView;
    public TextView bodyView;
    public TextView ctaView;
    public ImageView closeButton;
    public View buttonLayout;
    /**
     * Ratio container found under R.id.dm0; it receives the background image and mask, then the ad
     * content, then the logo strip, and that order sets their drawing order.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Built in code rather than inflated, then attached to mediaLayout by either params method and
     * passed to setGGLogo.
     */
    public LinearLayout logoLayout;
    /**
     * Holds 16 or 17 only, because initLayout forces any other style to 16; formatTitle reads it.
     */
    public int adStyle;
    public int layoutResId;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * asynchronous load in fillMediaContainer; release recycles it.
     */
    public Bitmap cachedBitmap;

    public NativeAdView(@NonNull Context context, @NonNull VideoNativeAdController manager) {
        super(context, manager);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This view is added after fillMediaContainer has run, so the original bitmap draws above
        // the background image and mask.
        ImageView mainImageView = new ImageView(getContext());
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImageView.setImageBitmap(bitmap);
        mainImageView.setId(R.id.mur);
        FrameLayout.LayoutParams mainAdLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainAdLayoutParams.gravity = android.view.Gravity.CENTER;

        // RGB_565 needs 2 bytes per pixel instead of ARGB_8888's 4, so a 1000x625 bitmap costs
        // about 1.25 MB rather than 2.5 MB; the mutable copy fills the background while the
        // original is shown in front.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaContainer(mediaLayout, cachedBitmap);
        mediaLayout.addView(mainImageView, mainAdLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the logo strip to the bottom-right corner, above everything added before it.
        layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
        mediaLayout.addView(logoLayout, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaViewInMainLayout) {
        FrameLayout.LayoutParams mainAdLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainAdLayoutParams.gravity = Gravity.CENTER;

        // The ratio is fixed at 1.6 whatever the media's own shape, and the chosen value is
        // logged.
        float mainAdRatio = 1.6f;
        mediaLayout.setRatio(mainAdRatio);
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 209) + mainAdRatio);
        // getFrame may return null, in which case fillMediaContainer falls back to loading the
        // image URL or to a plain colour.
        fillMediaContainer(mediaLayout, screenMode.getFrame());

        // A ConstraintLayout is added with default params instead of the centred match-parent
        // params used for other views.
        if (mediaViewInMainLayout instanceof ConstraintLayout) {
            mediaLayout.addView(mediaViewInMainLayout);
        } else {
            mediaLayout.addView(mediaViewInMainLayout, mainAdLayoutParams);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void initViews() {
        // Must run first: it inflates the layout and assigns buttonLayout, which the Builder and
        // every findViewById below depend on.
        initLayout();

        Builder builder = new Builder(buttonLayout);
        builder.setFooterId(R.id.k0k);
        builder.setAdvertiserId(R.id.dm0);
        builder.setIconId(R.id.i4h);
        builder.setBodyId(R.id.title_text);
        builder.setMainImageId(R.id.z8p);
        this.builder = builder;

        closeButton = findViewById(R.id.yga);
        logoLayout = new LinearLayout(getContext());
        bodyView = findViewById(R.id.title_text);
        mediaLayout = findViewById(R.id.dm0);
        titleView = findViewById(R.id.z8p);
        ctaView = findViewById(R.id.k0k);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);


        // The logo strip gets the same id that was passed to setIconId above.
        logoLayout.setId(R.id.i4h);

        // Views added to showAdFlag are registered as ad area; bodyView joins only when the layout
        // contains it.
        showAdFlag.add(buttonLayout);
        showAdFlag.add(mediaLayout);
        showAdFlag.add(ctaView);

        String text = "";
        if (!TextUtils.isEmpty(screenMode.getTitle())){
            text = screenMode.getTitle();
        }

        if (!TextUtils.isEmpty(text)){
            titleView.setText(text);
        } else {
            // INVISIBLE rather than GONE, so the empty title still keeps its space in the layout.
            titleView.setVisibility(INVISIBLE);
        }

        // Both the supplied text and the fallback go through formatTitle, so the four-character
        // split also applies to the default label.
        String ctaText = screenMode.getCtaText();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaText = formatTitle(ctaText);
        } else {
            ctaText = formatTitle(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        ctaView.setText(ctaText);
        
        if (bodyView != null) {
            String body = screenMode.getBody();
            if (TextUtils.isEmpty(body)) {
                body = HexDecryptUtils.decrypt(new byte[]{}, 36);
            }
            bodyView.setText(body);
            showAdFlag.add(bodyView);
        }

        setViewListener(ctaView);
        // Stays hidden until loadAd makes it visible, either at once or after the close delay.
        closeButton.setVisibility(View.INVISIBLE);
    }

    private void setViewListener(TextView clickTv) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        screenMode.setAdData(new NativeAdController.AdData() {
        });

        // On each layout pass this compares the e2l view inside buttonLayout with buttonLayout
        // itself. For example, with a 300x90 button and 200x40 text, the text view receives
        // buttonLayout's own params object set to 300x90, which triggers another pass. Once the
        // text is at least as large in both dimensions, the listener removes itself.
        ViewTreeObserver.OnGlobalLayoutListener layoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonLayout.getLayoutParams();
                int btnWidth = buttonLayout.getWidth();
                int btnHeight = buttonLayout.getHeight();
                View tv = buttonLayout.findViewById(R.id.e2l);
                int textWidth = tv.getWidth();
                int textHeight = tv.getHeight();

                if (textWidth < btnWidth || textHeight < btnHeight) {
                    layoutParams.width = btnWidth;
                    layoutParams.height = btnHeight;
                    tv.setLayoutParams(layoutParams);
                } else {
                    buttonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };

        buttonLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutChangeListener);

        // Closing goes straight to release, which also recycles cachedBitmap.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    /**
     * Static accessors give the anonymous callbacks below an explicit-instance path to fields;
     * getAdInfo and getAdInfoRef return the same field.
     */
    public static View getButtonLayout(NativeAdView adView) {
        return adView.buttonLayout;
    }

    /**
     * Returns its argument so the assignment can be used as an expression.
     */
    public static Bitmap setCachedBitmap(NativeAdView adView, Bitmap bitmap) {
        adView.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfo(NativeAdView adView) {
        return adView.adInfo;
    }

    public static ImageView getCloseButton(NativeAdView adView) {
        return adView.closeButton;
    }

    public static AdInfo getAdInfoRef(NativeAdView adView) {
        return adView.adInfo;
    }

    /**
     * 初始化
     */
    public final void initLayout() {
        // Styles 16 and 17 each map to a layout; any other value is logged and treated as 16,
        // including in adStyle.
        int adType = adInfo.getStyle();
        adStyle = adType;
        switch (adType) {
            case 16:
                layoutResId = R.layout.j4u;
                break;
            case 17:
                layoutResId = R.layout.s5j;
                break;
            default:
                layoutResId = R.layout.j4u;
                adStyle = 16;
                adInfo.logAd(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 158));
                break;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;

        // The layout is inflated with a null parent, so its root params are ignored and replaced
        // by these full-width, wrap-height, centred params.
        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null), params);

        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 58)));
        // Looked up only after inflation, since the button container lives inside the inflated
        // layout.
        buttonLayout = findViewById(R.id.m6b);
    }

    @Override
    public String getViewTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 109);
    }

    // Splits four-character text in the middle with a separator when the install layout is used
    public final String formatTitle(String ctaText) {
        if (!TextUtils.isEmpty(ctaText) && ctaText.length() == 4 && adStyle == 16) {
            // For example, "ABCD" with style 16 becomes "AB", then the separator, then "CD";
            // three- or five-character text, or style 17, comes back unchanged.
            return ctaText.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 91) + ctaText.substring(2);
        }
        return ctaText;
    }

    /**
     * There are three outcomes. With a bitmap, an image and a mask overlay are added at once.
     * Without one but with an image URL, a blank image and the mask are added and the image is
     * loaded asynchronously. With neither, only a background colour is set.
     */
    public final void fillMediaContainer(RatioFrameLayout mediaContainer, Bitmap mainImageBitmap) {
        if (mainImageBitmap != null) {
            ImageView imageView = createImageView(getContext(), mainImageBitmap);
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.o3v);
            mediaContainer.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.o3v);
                mediaContainer.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // Both callbacks return early when adInfo is null; otherwise a missing bitmap or
                // an error falls back to a background colour, and a successful bitmap is shown and
                // stored in cachedBitmap.
                loadImage(url, new AdPlacement() {
                    @Override
                    public void onBitmap(String uri, Bitmap bitmap) {
                        if (getAdInfoRef(NativeAdView.this) == null) {
                            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 70));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 238));
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 25)));
                            return;
                        }
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 254));
                        // Storing the bitmap here lets release recycle it later.
                        setCachedBitmap(NativeAdView.this, bitmap);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onResult(String imageUrl, String error) {
                        if (getAdInfo(NativeAdView.this) == null) {
                            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 242));
                            return;
                        }
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 53) + error);
                        // The error path sets the same kind of fallback colour as a null bitmap.
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 10)));
            }
        }
        // Reached in all three branches, before any asynchronous result arrives.
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 77));
    }

    @Override
    public boolean applyLayoutParams() {
        // Makes the whole ad view fill its parent, centred, and reports success by returning true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = android.view.Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void loadAd(AdDataModel adBase, String placeId) {
        // The parent load runs first, and the close delay is then read from adInfo.
        super.loadAd(adBase, placeId);
        // postDelayed treats the delay as milliseconds, and a Handler built without arguments uses
        // the calling thread's Looper, so loadAd must be called on a thread that has one. A delay
        // of zero or less shows the button immediately.
        int delayTime = getCloseDelay(adInfo);
        if (delayTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseButton(NativeAdView.this).setVisibility(VISIBLE);
                }
            }, delayTime);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        // The btn_layout view inside buttonLayout pulses from scale 1 to 0.8 and back; the set's
        // 1000 ms duration applies to each animator's cycle.
        View button = buttonLayout.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, Base64DecryptUtils.decrypt(new byte[]{}, 201), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, HexDecryptUtils.decrypt(new byte[]{}, 18), 1f, 0.8f, 1f);

        // Both animators repeat forever, so the animation runs until it is stopped through the
        // stored animatorSet field.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);

        // Stored in the inherited field so that code outside this method can reach the running
        // animation.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public void release() {
        super.release();
        // Skips a bitmap that is already recycled, and nulling the field makes a second release do
        // nothing here.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
