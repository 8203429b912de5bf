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
    public static int hasLogo=100;
    public Bitmap sharedMemory;//缓存的图片
    public RelativeLayout writeBlocks;
    public ViewGroup cdr_view;
    public TextView adCount;
    public RatioFrameLayout layoutIndex;
    public LinearLayout delayMillis;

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

    @Override
    public void setImageViewParams(Bitmap imageViewParams)
    {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(imageViewParams);
        adImageView.setId(com.yx.xjmdmx.mi.R.id.mur);
        int screenHeight = imageViewParams.getWidth();
        int screenWidth = imageViewParams.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
        params.gravity = 17;
        boolean smallImg = (screenHeight == screenWidth) && (screenHeight < 150.0F || screenWidth < 150.0F);
        if (smallImg) {
            params.width = screenHeight;
            params.height = screenWidth;
        }
        sharedMemory = imageViewParams.copy(Bitmap.Config.RGB_565, true);
        fillFrame(layoutIndex, sharedMemory);
        layoutIndex.addView(adImageView, params);
        setGGLogo(delayMillis);
    }

    @Override
    public void setMediaViewParams(View mediaView)
    {
        FrameLayout.LayoutParams per = new FrameLayout.LayoutParams(-1,-1);
        fillFrame(layoutIndex, screenMode.getFrame());
        layoutIndex.addView(mediaView, per);
        setGGLogo(delayMillis);
    }

    @Override
    public void initViews()
    {
        LayoutInflater from = LayoutInflater.from(getContext());
        cdr_view = (ViewGroup)from.inflate(R.layout.bgs, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-2);
        params.gravity = 80;
        addView(cdr_view, params);
        writeBlocks = (RelativeLayout)findViewById(R.id.m6b);
        adCount = (TextView)findViewById(R.id.k0k);
        TextView adDes = (TextView)findViewById(R.id.z8p);
        TextView adTitle = (TextView)findViewById(R.id.title_text);
        layoutIndex = findViewById(R.id.dm0);
        ImageView ivADIcon = (ImageView)findViewById(R.id.yga);
        delayMillis = new LinearLayout(getContext());
        delayMillis.setOrientation(LinearLayout.HORIZONTAL);
        delayMillis.setId(R.id.i4h);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-2,-2);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        writeBlocks.addView(delayMillis, rp);
        Builder builder = new Builder(cdr_view);
        builder.setFooterId(R.id.k0k);
        builder.setAdvertiserId(R.id.dm0);
        builder.setIconId(R.id.i4h);
        builder.setBodyId(R.id.title_text);
        builder.setMainImageId(R.id.z8p);
        this.event = builder;
        ViewGroup.LayoutParams lp = layoutIndex.getLayoutParams();
        lp.width = DensityUtils.dp2px(getContext(), hasLogo)*16/9;
        layoutIndex.setLayoutParams(lp);
        showAdFlag.add(writeBlocks);
        showAdFlag.add(layoutIndex);
        showAdFlag.add(adCount);
        showAdFlag.add(adTitle);
        String des = !TextUtils.isEmpty(screenMode.getSubtitle()) ? screenMode.getSubtitle() : "";
        if (!TextUtils.isEmpty(des)) {
            adDes.setText(des);
        } else {
            adDes.setVisibility(View.INVISIBLE);
        }
        String callToAction = screenMode.getTitle();
        if (!TextUtils.isEmpty(callToAction))
        {
            adCount.setText(callToAction);
        }
        else
        {
            adCount.setText(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        }
        adTitle.setText(!TextUtils.isEmpty(screenMode.getBrand()) ? screenMode.getBrand() : Base64DecryptUtils.decrypt(new byte[]{}, 15));
        setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
        ivADIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        setDownloadListener(adCount);
    }

    @Override
    public String getViewType(){
        return HexDecryptUtils.decrypt(new byte[]{}, 44);
    }

    public final void fillFrame(final FrameLayout adImageLayout, final Bitmap adImageBitmap) {
        if (adImageBitmap!=null) {
            adImageLayout.addView(createImageView(getContext(), adImageBitmap),
                    new FrameLayout.LayoutParams(-1, -1));
            ImageView maskImg = new ImageView(getContext());
            maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImg.setImageResource(R.drawable.o3v);
            adImageLayout.addView(maskImg, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String adImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(adImageUrl)) {
                final ImageView adImageView = createImageView(getContext(), null);
                adImageLayout.addView(adImageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskImg = new ImageView(getContext());
                maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImg.setImageResource(R.drawable.o3v);
                adImageLayout.addView(maskImg, new FrameLayout.LayoutParams(-1, -1));
                loadImage(adImageUrl, new AdPlacement() {
                    @Override
                    public void onBitmap(String adImageUrl, Bitmap adImageBitmap) {
                        if (adInfo == null) {
                            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 108));
                        } else if (adImageBitmap == null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 49));
                            adImageLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 229)));
                        } else {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 198));
                            sharedMemory = adImageBitmap;
                            adImageView.setImageBitmap(sharedMemory);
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
        setLayoutParams(new FrameLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), hasLogo)));
        return true;
    }

    @Override
    public void loadAd(AdDataModel adInfo, String adUnitId) {
        super.loadAd(adInfo,adUnitId);
        AnimatorSet tada= new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(adCount, Base64DecryptUtils.decrypt(new byte[]{}, 90), new float[]{0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F});
        animator.setRepeatCount(-1);
        tada.setDuration(1000);
        tada.play(animator);
        animatorSet = tada;
        tada.start();
    }

    @Override
    public void release() {
        super.release();
        if(sharedMemory!=null&&!sharedMemory.isRecycled()){
            sharedMemory.recycle();
            sharedMemory=null;
        }
    }
}
