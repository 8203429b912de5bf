/*
 * Shows a native ad as a wide banner: getSubtitle inflates the y9l layout and wires the ratio
 * frame, close button, logo container and a Glide-loaded background into this view. getSubtitle
 * must run before the other overrides, because they use the fields it sets. getTags then sizes the
 * banner from the ad style and may widen a group found through AdContainer, keeping that group's
 * old width in savedWidth. release, also reached from the close button, writes that width back
 * before delegating to the parent release.
 */
package app.ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ui.RatioFrameLayout;

import ad.sdk.base.agent.AdContainer;
import app.ads.common.util.display.DensityUtils;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

public class GifTemplate extends NativeAdView {

    /**
     * 被撑宽前容器的原始宽度
     */
    public int savedWidth;

    public RatioFrameLayout ratioLayout;

    public ImageView gif;

    public View gifRoot;

    public ImageView close;

    public GifTemplate(@NonNull Context context, VideoNativeAdController unifyAdController) {
        super(context, unifyAdController);
    }


    @Override
    public void setImageViewParams(Bitmap adImage) {
        // Wraps the bitmap in a new FIT_CENTER ImageView inside ratioLayout, at full height but
        // wrap-content width; ratioLayout must already exist, so getSubtitle has to run first.
        ImageView mainView = new ImageView(getContext());
        mainView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainView.setImageBitmap(adImage);
        ratioLayout.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mainView) {
        // Media views, unlike images, fill ratioLayout in both directions.
        ratioLayout.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void getSubtitle() {

        // Inflated with a null parent, so the layout's root params are not applied until addView
        // attaches it to this view below.
        gifRoot = LayoutInflater.from(getContext()).inflate(com.yx.xjmdmx.mi.R.layout.y9l, null);

        addView(gifRoot);

        ratioLayout = gifRoot.findViewById(com.yx.xjmdmx.mi.R.id.dm0);

        close = gifRoot.findViewById(com.yx.xjmdmx.mi.R.id.yga);

        LinearLayout llLogo = gifRoot.findViewById(com.yx.xjmdmx.mi.R.id.i4h);

        gif = gifRoot.findViewById(com.yx.xjmdmx.mi.R.id.you);

        // The builder gets the inflated root plus the ids of ratioLayout and the logo container,
        // and is stored in the inherited event field.
        Builder draphicBuilder =
                new Builder(gifRoot);
        draphicBuilder.setAdvertiserId(com.yx.xjmdmx.mi.R.id.dm0);
        draphicBuilder.setIconId(com.yx.xjmdmx.mi.R.id.i4h);
        event = draphicBuilder;

        ratioLayout.setRatio(1.6f);
        ratioLayout.setScreenOrientation(0);

        Glide.with(getContext()).load(com.yx.xjmdmx.mi.R.drawable.native_msg_gif_bg).into(gif);

        setGGLogo(llLogo);
        showAdFlag.add(gifRoot);
        showAdFlag.add(ratioLayout);

        // Closing goes through the override below, so the group width is restored before the
        // parent release runs.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

    }

    @Override
    public String getIcon() {
        return HexDecryptUtils.decrypt(new byte[]{}, 191);
    }

    /**
     * 根据广告类型计算尺寸，宽度固定为高度的6倍
     */
    @Override
    public boolean getTags() {
        // Heights by style: 7 gives 80dp with the close button at a quarter of it, 8 gives 100dp
        // with the close button at a fifth, and any other style keeps 50dp and leaves the close
        // button as laid out.
        int adType = assetBinder.getStyle();

        int height = DensityUtils.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams layoutParams = close.getLayoutParams();
        switch (adType){
            case 7:
                height = DensityUtils.dpToPx(getContext(), 80);
                layoutParams.height = height / 4;
                close.setLayoutParams(layoutParams);
                break;
            case 8:
                height = DensityUtils.dpToPx(getContext(), 100);
                layoutParams.height = height / 5;
                close.setLayoutParams(layoutParams);
                break;
        }
        // Width is six times the height: if dpToPx turns 50dp into 100px, the banner is 600x100px,
        // centred horizontally.
        int defaultWidth = height * 6;
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(defaultWidth, height);

        parentParams.gravity = Gravity.CENTER_HORIZONTAL;

        setLayoutParams(parentParams);

        // The gif view is forced to the same box as this view.
        ViewGroup.LayoutParams childParams = gif.getLayoutParams();
        childParams.width = defaultWidth;
        childParams.height = height;

        gif.setLayoutParams(childParams);

        ViewGroup group = AdContainer.getInstance().findGroup(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        if (group != null) {
            ViewGroup.LayoutParams layoutParams1 = group.getLayoutParams();
            int width = layoutParams1.width;
            // The group is widened only when narrower than the banner; for example, width 400 with
            // defaultWidth 600 saves 400 and sets 600. A MATCH_PARENT or WRAP_CONTENT width is
            // negative, so it is always replaced and that negative value is what gets saved.
            if (defaultWidth > width) {
                this.savedWidth = width;
                layoutParams1.width = defaultWidth;
                group.setLayoutParams(layoutParams1);
            }
        }

        // Always reports true; a missing group only skips the widening.
        return true;
    }

    /**
     * 恢复容器被撑宽前的宽度
     */
    @Override
    public void release() {
        // Writes savedWidth back only when a group is found and savedWidth is non-zero; savedWidth
        // itself is not reset here.
        ViewGroup group = AdContainer.getInstance().findGroup(HexDecryptUtils.decrypt(new byte[]{}, 166));
        if (group != null && savedWidth != 0){
            ViewGroup.LayoutParams layoutParams1 = group.getLayoutParams();
            layoutParams1.width = savedWidth;
            group.setLayoutParams(layoutParams1);
        }
        super.release();
    }

}
