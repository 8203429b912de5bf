/*
 * Places an ad as a floating box at a position and size taken from the ad's own string fields.
 * `initViews` creates a frame container, an inner `RatioFrameLayout` and a logo row, but attaches
 * only the container. `showAdFlag` then adds the ad area, the logo row, a GIF border and a close
 * icon, and sizes and places this view. Image or media content goes full-size into `adView`.
 * `initViews` must therefore run before every other method here.
 */
package app.ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;
import app.ads.common.util.display.DensityUtils;
import pl.droidsonroids.gif.GifImageView;

public class NativeAdOverlayView extends NativeAdView {

    public FrameLayout frameContainer;
    public RatioFrameLayout adView;
    public LinearLayout logoLayout;

    public NativeAdOverlayView(@NonNull Context context, @NonNull VideoNativeAdController nativeAd) {
        super(context,nativeAd);

    }



    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        adView.addView(imageView,frameLayoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        adView.addView(mediaView,frameLayoutParams);

    }

    @Override
    public void initViews() {
        frameContainer = new FrameLayout(getContext());
        adView = new RatioFrameLayout(getContext());

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        frameContainer.setId(R.id.m6b);
        adView.setId(R.id.dm0);
        logoLayout.setId(R.id.i4h);

        addView(frameContainer);
        views.add(frameContainer);
        Builder mGoogleNativeEvent = new Builder(frameContainer);
        mGoogleNativeEvent.setAdvertiserId(R.id.dm0);
        mGoogleNativeEvent.setIconId(R.id.i4h);
        this.event = mGoogleNativeEvent;
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 121);
    }

    @Override
    public boolean showAdFlag() {

        int x = Integer.parseInt(assetBinder.getString(HexDecryptUtils.decrypt(new byte[]{}, 129)));
        int y = Integer.parseInt(assetBinder.getString(HexDecryptUtils.decrypt(new byte[]{}, 160)));
        int width = Integer.parseInt(assetBinder.getString(HexDecryptUtils.decrypt(new byte[]{}, 4)));
        int height = Integer.parseInt(assetBinder.getString(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
        int padding = DensityUtils.dp2px(getContext(),2.0F);
        int closeIconSize = DensityUtils.dp2px(getContext(),15.0F);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width,width * 6 /5);

        frameLayoutParams.gravity= Gravity.CENTER;
        frameLayoutParams.setMargins(padding,padding,padding,padding);
        // Children are stacked in order: ad area, logo row, border and close icon. The close icon,
        // added last, draws above the rest and receives taps first.
        frameContainer.addView(adView);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM |Gravity.RIGHT;
        frameContainer.addView(logoLayout, logoLayoutParams);
        // The logo row sits at the bottom-right and is filled by the inherited `setGGLogo`.
        setGGLogo(logoLayout);

        GifImageView imageView = new GifImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameContainer.addView(imageView, layoutParams);

        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(closeIconSize,closeIconSize);
        closeIconParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeIconParams.setMargins(padding,padding,padding,padding);

        frameContainer.addView(closeIcon,closeIconParams);
        // Tapping the close icon calls `release` directly.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        // Sizes and places the whole view with margins. For example, x=40, y=100, width=300 and
        // height=250 gives a 300×250 box, 40 px from the left and 100 px from the top of a
        // FrameLayout parent.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width,height);

        containerParams.topMargin = y;
        containerParams.leftMargin = x;
        setLayoutParams(containerParams);
        setBackgroundColor(Color.WHITE);
        // Always true once the layout has been built.
        return true;
    }
}
