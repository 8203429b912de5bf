/*
 * Builds a native ad card from an inflated layout. `initViews` fills the title, subtitle and
 * call-to-action text and registers them. It also records the layout ids on a `Builder` stored in
 * `event`. `setImageViewParams` stacks a cropped background, an overlay drawable and the ad image
 * in `adView`. `setMediaViewParams` puts a media view there instead and loads the image URL into
 * the thumbnail with Glide. `initViews` must run before either method, because it is the only
 * place that assigns `adView` and `thumbView`. `release` recycles whichever bitmap ended up in
 * `cachedBitmap`.
 */
package app.ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

import ad.base.agent.AdInfo;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;
import app.network.http.client.cache.AdConfig.AdPlacement;
import com.xiaomi.onetrack.util.Logger2;

public class ActivationManager extends NativeAdView {

    private static final String TAG = ActivationManager.class.getSimpleName();
    private RelativeLayout bottomView;
    private View inflatedView;
    private ImageView iconView;
    private ImageView thumbView;
    /**
     * Holds the RGB_565 copy made in `setImageViewParams`, or the bitmap delivered by the URL load
     * in `setupBackground`; `release` recycles it.
     */
    private Bitmap cachedBitmap;
    /**
     * Container with id m2l inside the inflated layout; it receives the background layers plus
     * either the ad image or the media view.
     */
    private RatioFrameLayout adView;
    private View.OnClickListener clickListener;

    public ActivationManager(@NonNull Context context, VideoNativeAdController nativeAd) {
        super(context, nativeAd);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Fills `container` with a full-size background image and the o3v overlay above it. With no
     * bitmap it falls back to the ad's image URL, and with no URL to a plain background colour.
     */
    private void setupBackground(RatioFrameLayout container, Bitmap bitmap) {



        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 添加位图背景
            FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The image is added before the overlay so that the overlay, as the later child of the
            // FrameLayout, draws on top of it.
            container.addView(imageView, mainImageParams);

            // 添加背景图标
            ImageView backgroundIcon = new ImageView(getContext());
            backgroundIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundIcon.setImageResource(R.drawable.o3v);
            FrameLayout.LayoutParams backgroundIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(backgroundIcon, backgroundIconParams);
        } else {
            // Reached when the caller passed null, which includes a failed `Bitmap.copy` in
            // `setImageViewParams`.
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {

                // An empty view is added now, so the layer order is fixed before the asynchronous
                // load delivers a bitmap into it.
                ImageView backgroundImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mainImageParams.gravity = Gravity.CENTER;
                container.addView(backgroundImage, mainImageParams);

                // 添加背景图标
                ImageView backgroundIcon = new ImageView(getContext());
                backgroundIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundIcon.setImageResource(R.drawable.o3v);
                FrameLayout.LayoutParams backgroundIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(backgroundIcon, backgroundIconParams);

                // 加载图像
                loadImage(imgUrl, new AdPlacement() {
                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        // Returns without touching any view when `assetBinder` is null by the time
                        // the load answers.
                        if (getAdData(ActivationManager.this) == null) {
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            return;
                        }

                        // A load that succeeds but yields no bitmap gets the same treatment as
                        // having no image: a flat colour instead.
                        if (bitmap == null) {
                            Logger2.logInfo(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 142));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
                            return;
                        }

                        Logger2.logInfo(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 43));
                        // Stores the loaded bitmap in `cachedBitmap` so `release` can recycle it,
                        // then displays that same stored bitmap.
                        setCachedBitmap(ActivationManager.this, bitmap);
                        backgroundImage.setImageBitmap(getBitmap(ActivationManager.this));

                    }

                    @Override
                    public void onResult(String url, String errorMessage) {
                        if (getAdInfo(ActivationManager.this) == null) {
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 241));

                            return;
                        }

                        // A failed load is logged with its error message and leaves a solid
                        // background colour under the overlay.
                        Logger2.logInfo(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 222) + errorMessage);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 39)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a colour is set and no image views are
                // added.
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 52)));
            }
        }

        Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 16));
    }

    /**
     * These static accessors let the anonymous load callback read and write this instance's
     * fields; the setter returns its argument for chaining.
     */
    public static Bitmap setCachedBitmap(ActivationManager result, Bitmap bitmap) {
        result.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfo(ActivationManager result) {
        return result.assetBinder;
    }

    /**
     * Returns the same field as `getAdInfo`.
     */
    public static AdInfo getAdData(ActivationManager result) {
        return result.assetBinder;
    }

    public static Bitmap getBitmap(ActivationManager result) {
        return result.cachedBitmap;
    }

    /**
     * `bottomView` is inflated in `initViews` but never attached in this class; callers get it
     * through this method to place it.
     */
    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.mur);

        thumbView.setImageBitmap(bitmap);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainImageParams.gravity = Gravity.CENTER;

        // Small images are not stretched. For example, a 100×300 bitmap fails the width test, so
        // its view is sized 100×300 px and centred; a 200×200 bitmap fills the container.
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            mainImageParams.width = bitmapWidth;
            mainImageParams.height = bitmapHeight;
        }
        // `Bitmap.copy` returns null if it cannot allocate. In that case `setupBackground` takes
        // its URL branch instead of using the copy.
        Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.cachedBitmap = copiedBitmap;
        setupBackground(adView, copiedBitmap);
        // Added after the background so it is the topmost child.
        adView.addView(imageView, mainImageParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        adView.addView(mediaView,frameLayoutParams);
        if (!TextUtils.isEmpty(adData2.getImageUrl())){
            Glide.with(mediaView.getContext()).load(adData2.getImageUrl()).into(thumbView);
        }

    }

    @Override
    public void initViews() {
        // Builds the card: the main layout becomes this view's only child, and the bottom bar is
        // inflated separately.
        inflatedView = View.inflate(getContext(), R.layout.mbf, null);
        Builder mFacebookAdEvent = new Builder(inflatedView);
        mFacebookAdEvent.setAdvertiserId(R.id.m2l);
        this.event = mFacebookAdEvent;


        adView = inflatedView.findViewById(R.id.m2l);
        iconView = inflatedView.findViewById(R.id.gar);

        // The title, description, button and thumbnail all live in `bottomView`, not in
        // `inflatedView`.
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.equ, null);
        TextView label = bottomView.findViewById(R.id.tv_tittle);
        thumbView = bottomView.findViewById(R.id.hme);

        // 绑定核心元素ID
        event.setBodyId(R.id.tv_tittle);
        TextView description = bottomView.findViewById(R.id.tv_desc);
        event.setMainImageId(R.id.tv_desc);
        TextView button = bottomView.findViewById(R.id.tv_btn);
        event.setFooterId(R.id.tv_btn);
        event.setAdvertiserId(R.id.m2l);

        label.setText(adData2.getTitle());
        description.setText(adData2.getSubtitle());
        button.setText(adData2.getCtaText());

        // Adds the three text views to the inherited `views` list.
        views.add(label);
        views.add(description);
        views.add(button);


        // The icon view keeps its layout default when the ad carries no icon bitmap.
        if (adData2.getIcon() != null){
            iconView.setImageBitmap(adData2.getIcon());
        }

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity  = Gravity.CENTER;
        addView(inflatedView,frameLayoutParams);



    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 49);
    }

    @Override
    public void release() {
        // Logs the ad URL first, which requires `assetBinder` to be non-null at this point.
        Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 216) + assetBinder.getUrl());
        super.release();
        // The `isRecycled` check and the reset to null keep a second `release` call from recycling
        // the same bitmap again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    @Override
    public boolean showAdFlag() {
        // This card is always reported as ready to show, with no layout work done here.
        return true;
    }


}
