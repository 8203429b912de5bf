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

    public TextView layoutIndex;
    public TextView delayMillis;
    public TextView titleView;
    public ImageView closeButton;
    public View buttonLayout;
    public RatioFrameLayout hasLogo;
    public LinearLayout clickable;
    public int keepScreenOn;
    public int layoutResId;
    public Bitmap adCount;

    public NativeAdView(@NonNull Context context, @NonNull VideoNativeAdController manager) {
        super(context, manager);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView mainImageView = new ImageView(getContext());
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImageView.setImageBitmap(bitmap);
        mainImageView.setId(R.id.mur);
        FrameLayout.LayoutParams mainAdLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainAdLayoutParams.gravity = android.view.Gravity.CENTER;

        adCount = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaContainer(hasLogo, adCount);
        hasLogo.addView(mainImageView, mainAdLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
        hasLogo.addView(clickable, layoutParams);
        setGGLogo(clickable);
    }

    @Override
    public void setMediaViewParams(View mediaViewInMainLayout) {
        FrameLayout.LayoutParams mainAdLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainAdLayoutParams.gravity = Gravity.CENTER;

        float mainAdRatio = 1.6f;
        hasLogo.setRatio(mainAdRatio);
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 209) + mainAdRatio);
        fillMediaContainer(hasLogo, screenMode.getFrame());

        if (mediaViewInMainLayout instanceof ConstraintLayout) {
            hasLogo.addView(mediaViewInMainLayout);
        } else {
            hasLogo.addView(mediaViewInMainLayout, mainAdLayoutParams);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        hasLogo.addView(clickable, layoutParams);
        setGGLogo(clickable);
    }

    @Override
    public void initViews() {
        initLayout();

        Builder builder = new Builder(buttonLayout);
        builder.setFooterId(R.id.k0k);
        builder.setAdvertiserId(R.id.dm0);
        builder.setIconId(R.id.i4h);
        builder.setBodyId(R.id.title_text);
        builder.setMainImageId(R.id.z8p);
        this.builder = builder;

        closeButton = findViewById(R.id.yga);
        clickable = new LinearLayout(getContext());
        delayMillis = findViewById(R.id.title_text);
        hasLogo = findViewById(R.id.dm0);
        layoutIndex = findViewById(R.id.z8p);
        titleView = findViewById(R.id.k0k);

        clickable.setOrientation(LinearLayout.HORIZONTAL);


        clickable.setId(R.id.i4h);

        showAdFlag.add(buttonLayout);
        showAdFlag.add(hasLogo);
        showAdFlag.add(titleView);

        String text = "";
        if (!TextUtils.isEmpty(screenMode.getTitle())){
            text = screenMode.getTitle();
        }

        if (!TextUtils.isEmpty(text)){
            layoutIndex.setText(text);
        } else {
            layoutIndex.setVisibility(INVISIBLE);
        }

        String iconUrl = screenMode.getCtaText();
        if (!TextUtils.isEmpty(iconUrl)) {
            iconUrl = formatTitle(iconUrl);
        } else {
            iconUrl = formatTitle(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        titleView.setText(iconUrl);
        
        if (delayMillis != null) {
            String title = screenMode.getBody();
            if (TextUtils.isEmpty(title)) {
                title = HexDecryptUtils.decrypt(new byte[]{}, 36);
            }
            delayMillis.setText(title);
            showAdFlag.add(delayMillis);
        }

        setViewListener(titleView);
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

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    public static View getButtonLayout(NativeAdView adView) {
        return adView.buttonLayout;
    }

    public static Bitmap setCachedBitmap(NativeAdView adView, Bitmap bitmap) {
        adView.adCount = bitmap;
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
        int adType = adInfo.getStyle();
        keepScreenOn = adType;
        switch (adType) {
            case 16:
                layoutResId = R.layout.j4u;
                break;
            case 17:
                layoutResId = R.layout.s5j;
                break;
            default:
                layoutResId = R.layout.j4u;
                keepScreenOn = 16;
                adInfo.logAd(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 158));
                break;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        addView(inflater.inflate(layoutResId, null), params);

        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 58)));
        buttonLayout = findViewById(R.id.m6b);
    }

    @Override
    public String getViewTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 109);
    }

    // Splits four-character text in the middle with a separator when the install layout is used
    public final String formatTitle(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.length() == 4 && keepScreenOn == 16) {
            return iconUrl.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 91) + iconUrl.substring(2);
        }
        return iconUrl;
    }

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
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 10)));
            }
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 77));
    }

    @Override
    public boolean applyLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = android.view.Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void loadAd(AdDataModel adBase, String placeId) {
        super.loadAd(adBase, placeId);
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

        View button = buttonLayout.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, Base64DecryptUtils.decrypt(new byte[]{}, 201), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, HexDecryptUtils.decrypt(new byte[]{}, 18), 1f, 0.8f, 1f);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);

        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public void release() {
        super.release();
        if (adCount != null && !adCount.isRecycled()) {
            adCount.recycle();
            adCount = null;
        }
    }
}
