/*
 * Builds a bottom-anchored banner ad view on top of NativeAdView. initViews inflates the layout,
 * fills the title, description and call-to-action text from screenMode, and registers the child
 * ids with a Builder kept in event. Media arrives through either setImageViewParams or
 * setMediaViewParams; both call fillFrame to lay a background image and mask under the content,
 * then add the logo. loadAd starts an endless shake animation on the call-to-action, so initViews
 * must have set ctaView first. cachedBitmap is shared between image setup, the async load callback
 * and release, which recycles it.
 */
package app.ads.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

import app.ads.common.util.display.DensityUtils;
import app.network.http.client.cache.AdConfig.AdPlacement;
import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdDataModel;
import ads.bridge.impl.NativeAdController.AdData;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

public class BannerAdView extends NativeAdView
{
    /**
     * Banner height in dp. It is static, so every instance shares it and any write changes all
     * later layouts; applyLayoutParams uses it for the view height, and initViews derives the
     * media width from it.
     */
    public static int heightDp=100;
    /**
     * Holds either an RGB_565 copy made in setImageViewParams or the bitmap delivered by the async
     * load in fillFrame; release recycles whichever is held and nulls the field.
     */
    public Bitmap cachedBitmap;//缓存的图片
    public RelativeLayout contentLayout;
    public ViewGroup bannerRoot;
    public TextView ctaView;
    public RatioFrameLayout mediaLayout;
    public LinearLayout logoLayout;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 91);
    }

    public BannerAdView(@NonNull Context context, VideoNativeAdController adView)
    {
        super(context, adView);
    }

    @Override
    public void setDownloadListener(final TextView textView)
    {
        screenMode.setAdData(new AdData(){
        });
    }

    /**
     * Shows a static image ad drawn into mediaLayout, so initViews must have run first to assign
     * mediaLayout and logoLayout.
     */
    @Override
    public void setImageViewParams(Bitmap imageViewParams)
    {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(imageViewParams);
        adImageView.setId(com.yx.xjmdmx.mi.R.id.mur);
        int imageWidth = imageViewParams.getWidth();
        int imageHeight = imageViewParams.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only a square image under 150px keeps its native size. For example, 120x120 gets
        // centered 120x120 params, while 120x80 or 300x300 stay MATCH_PARENT. Since both sides are
        // equal inside the check, the two comparisons test the same thing.
        boolean smallImg = (imageWidth == imageHeight) && (imageWidth < 150.0F || imageHeight < 150.0F);
        if (smallImg) {
            params.width = imageWidth;
            params.height = imageHeight;
        }
        // A mutable RGB_565 copy is kept rather than the caller's bitmap, so release recycles only
        // the copy. fillFrame draws this copy with a mask before adImageView is added, so the
        // foreground image sits above that background.
        cachedBitmap = imageViewParams.copy(Bitmap.Config.RGB_565, true);
        fillFrame(mediaLayout, cachedBitmap);
        mediaLayout.addView(adImageView, params);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView)
    {
        FrameLayout.LayoutParams per = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // getFrame may return null, in which case fillFrame falls back to loading getImageUrl or
        // to a plain background colour; the media view is added afterwards so it draws above that
        // layer.
        fillFrame(mediaLayout, screenMode.getFrame());
        mediaLayout.addView(mediaView, per);
        setGGLogo(logoLayout);
    }

    @Override
    public void initViews()
    {
        // Inflated without a parent and added with WRAP_CONTENT height and bottom gravity, so the
        // banner content hugs the bottom of this view, whose own height applyLayoutParams sets.
        bannerRoot = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.bgs, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(bannerRoot, params);
        contentLayout = findViewById(R.id.m6b);
        ctaView = findViewById(R.id.k0k);
        TextView adDes = findViewById(R.id.z8p);
        TextView adTitle = findViewById(R.id.title_text);
        mediaLayout = findViewById(R.id.dm0);
        ImageView closeButton = findViewById(R.id.yga);
        // The logo container is built in code and pinned to the bottom-right of contentLayout;
        // setImageViewParams and setMediaViewParams later fill it through setGGLogo.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.i4h);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(logoLayout, rp);
        // Maps the inflated child ids onto the Builder's slots and stores the Builder in event.
        // The slot names do not match the views one to one; for example, the id used for the
        // footer is the call-to-action view.
        Builder builder = new Builder(bannerRoot);
        builder.setFooterId(R.id.k0k);
        builder.setAdvertiserId(R.id.dm0);
        builder.setIconId(R.id.i4h);
        builder.setBodyId(R.id.title_text);
        builder.setMainImageId(R.id.z8p);
        this.event = builder;
        ViewGroup.LayoutParams lp = mediaLayout.getLayoutParams();
        // Media width is the banner height at a 16:9 ratio, multiplied before the integer
        // division. For example, 100dp at density 3 gives 300px, and 300*16/9 = 533px.
        lp.width = DensityUtils.dp2px(getContext(), heightDp)*16/9;
        mediaLayout.setLayoutParams(lp);
        showAdFlag.add(contentLayout);
        showAdFlag.add(mediaLayout);
        showAdFlag.add(ctaView);
        showAdFlag.add(adTitle);
        // The subtitle feeds the description view. When it is empty, the view is made INVISIBLE
        // rather than GONE, so it keeps its place in the layout.
        String des = !TextUtils.isEmpty(screenMode.getSubtitle()) ? screenMode.getSubtitle() : "";
        if (!TextUtils.isEmpty(des)) {
            adDes.setText(des);
        } else {
            adDes.setVisibility(View.INVISIBLE);
        }
        // The title fills the call-to-action text and the brand fills the title view, each with a
        // fixed fallback string when empty.
        String callToAction = screenMode.getTitle();
        if (!TextUtils.isEmpty(callToAction))
        {
            ctaView.setText(callToAction);
        }
        else
        {
            ctaView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        }
        adTitle.setText(!TextUtils.isEmpty(screenMode.getBrand()) ? screenMode.getBrand() : Base64DecryptUtils.decrypt(new byte[]{}, 15));
        setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
        // The close button only calls release, which frees the cached bitmap after the base-class
        // release.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        setDownloadListener(ctaView);
    }

    @Override
    public String getViewType(){
        return HexDecryptUtils.decrypt(new byte[]{}, 44);
    }

    /**
     * Adds a background image plus a FIT_XY mask overlay to the given frame. A non-null bitmap is
     * shown at once. Otherwise, if getImageUrl is not empty, an empty image and the mask are added
     * now and loadImage fills the image later; with no URL, only a background colour is set. The
     * trailing log runs on every path, before any async result arrives.
     */
    public final void fillFrame(final FrameLayout adImageLayout, final Bitmap adImageBitmap) {
        if (adImageBitmap!=null) {
            adImageLayout.addView(createImageView(getContext(), adImageBitmap),
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView maskImg = new ImageView(getContext());
            maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImg.setImageResource(R.drawable.o3v);
            adImageLayout.addView(maskImg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String adImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(adImageUrl)) {
                final ImageView adImageView = createImageView(getContext(), null);
                adImageLayout.addView(adImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView maskImg = new ImageView(getContext());
                maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImg.setImageResource(R.drawable.o3v);
                adImageLayout.addView(maskImg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(adImageUrl, new AdPlacement() {
                    @Override
                    public void onBitmap(String adImageUrl, Bitmap adImageBitmap) {
                        // Both callbacks check adInfo before touching the frame, so a result that
                        // arrives while adInfo is null is only logged. A null bitmap sets a
                        // fallback background. A real bitmap becomes cachedBitmap directly,
                        // without a copy, so release recycles it.
                        if (adInfo == null) {
                            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 108));
                        } else if (adImageBitmap == null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 49));
                            adImageLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 229)));
                        } else {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 198));
                            cachedBitmap = adImageBitmap;
                            adImageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onResult(String adImageUrl, String s) {
                        if (adInfo == null) {
                            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 135));
                        } else {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 210) + s);
                            adImageLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 10)));
                        }

                    }
                });
            } else {
                adImageLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 99)));
            }
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 13));
    }

    @Override
    public boolean applyLayoutParams() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), heightDp)));
        return true;
    }

    @Override
    public void loadAd(AdDataModel adInfo, String adUnitId) {
        super.loadAd(adInfo,adUnitId);
        AnimatorSet tada= new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ctaView, Base64DecryptUtils.decrypt(new byte[]{}, 90), new float[]{0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F});
        animator.setRepeatCount(ValueAnimator.INFINITE);
        tada.setDuration(1000);
        tada.play(animator);
        animatorSet = tada;
        tada.start();
    }

    @Override
    public void release() {
        super.release();
        if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
            cachedBitmap.recycle();
            cachedBitmap=null;
        }
    }
}
