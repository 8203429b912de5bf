/*
 * Builds a native ad whose layout comes from a JSON asset rather than an XML file. getSubtitle
 * creates the views in code and gives them the ids the builder refers to. It has to run before
 * getTags and the media setters, which all use those fields. getTags reads the asset and places
 * the background, call-to-action and media boxes inside one parent sized to their union, then
 * attaches the logo container to the media area. setImageViewParams and setMediaViewParams put the
 * ad content into that media area.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.xiaomi.onetrack.util.Logger2;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

public class JsonLayoutTemplate extends NativeAdView {

    /**
     * 三个控件的父类
     */
    public FrameLayout contentLayout;
    /**
     * 背景
     */
    public View backgroundView;
    /**
     * 按钮
     */
    public TextView ctaView;
    /**
     * 视频或者图片
     */
    public FrameLayout mediaLayout;
    /**
     * Logo容器
     */
    public LinearLayout llLogo;

    public JsonLayoutTemplate(@NonNull Context context, VideoNativeAdController videoNativeAdController) {
        super(context, videoNativeAdController);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 25) + videoNativeAdController);
    }

    /**
     * 重写父类的图片参数设置
     */
    @Override
    public void setImageViewParams(Bitmap adImage) {
        // Same box as media views, but the image gets the id mur and FIT_CENTER scaling, so it
        // keeps its aspect ratio inside mediaLayout instead of being cropped.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.mur);
        imageView.setImageBitmap(adImage);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView, params);
    }

    /**
     * 重写父类的视频或者图片view
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams param =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        //居中显示
        param.gravity = Gravity.CENTER;
        mediaLayout.addView(mediaView, param);
    }


    @Override
    public void getSubtitle() {
        mediaLayout = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        ctaView = new TextView(getContext());
        contentLayout = new FrameLayout(getContext());
        llLogo = new LinearLayout(getContext());
        llLogo.setOrientation(LinearLayout.HORIZONTAL);
        // Order matters: a FrameLayout draws later children on top, so the CTA view sits above the
        // background view, which sits above the media.
        contentLayout.addView(mediaLayout);
        contentLayout.addView(backgroundView);
        contentLayout.addView(ctaView);
        // contentLayout wraps its content; its real extent comes from the child params that
        // getTags sets.
        addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaLayout.setId(R.id.dm0);
        backgroundView.setId(R.id.m6b);
        ctaView.setId(R.id.k0k);
        // Both overlays start transparent, so without colours from the asset only the media shows.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        ctaView.setBackgroundColor(Color.TRANSPARENT);
        llLogo.setId(R.id.i4h);

        // The builder gets the three ids; llLogo is not yet in the hierarchy here and is only
        // added to mediaLayout by getTags.
        Builder draphicBuilder =
                new Builder(contentLayout);
        draphicBuilder.setCtaId(R.id.k0k);
        draphicBuilder.setAdvertiserId(R.id.dm0);
        draphicBuilder.setIconId(R.id.i4h);
        event = draphicBuilder;
    }

    @Override
    public String getIcon() {
        return HexDecryptUtils.decrypt(new byte[]{}, 250);
    }

    /**
     * 获取资源文件，并解析资源数据
     */
    @Override
    public boolean getTags() {
        try {
            // The asset is read by key from assetBinder and parsed; a JSON failure is caught below
            // and leaves every view with its default params.
            final String s = assetBinder.readAsset(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            JSONObject json = new JSONObject(s);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 73) + s);
            JSONObject main = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            JSONArray bgLayouts = json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 8));
            //判断长度
            if (bgLayouts != null && bgLayouts.length() > 0) {
                if (main != null) {
                    //宽还是高，需要根据background进行计算
                    JSONObject text = bgLayouts.optJSONObject(0);
                    JSONObject advertiser = null;

                    //判断文字背景信息
                    if (bgLayouts.length() > 1) {
                        advertiser = bgLayouts.optJSONObject(1);
                        //设置文字背景
                        if (advertiser != null) {
                            String textColor = advertiser.optString(HexDecryptUtils.decrypt(new byte[]{}, 118));
                            // A colour is applied only when the string is non-empty and contains
                            // the given marker; otherwise the transparent default stays.
                            if (!TextUtils.isEmpty(textColor) && textColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                                ctaView.setBackgroundColor(Color.parseColor(textColor));
                            }
                        }
                    }

                    //设置背景颜色
                    String viewBackground = text.optString(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                    if (!TextUtils.isEmpty(viewBackground) && viewBackground.contains(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                        backgroundView.setBackgroundColor(Color.parseColor(viewBackground));
                    }

                    //位置信息
                    int dimen1X = text.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                    int dimen1Y = text.optInt(HexDecryptUtils.decrypt(new byte[]{}, 174));
                    int dimen1Width = text.optInt(HexDecryptUtils.decrypt(new byte[]{}, 215));
                    int dimen1Height = text.optInt(HexDecryptUtils.decrypt(new byte[]{}, 139));

                    int dimen2X;
                    int dimen2Y;
                    int dimen2Width;
                    int dimen2Height;

                    int minX, minY;
                    //判断是否获取到advertiser参数，未取到时沿用第一个背景的位置
                    if (advertiser != null) {
                        dimen2X = advertiser.optInt(HexDecryptUtils.decrypt(new byte[]{}, 68));
                        dimen2Y = advertiser.optInt(HexDecryptUtils.decrypt(new byte[]{}, 239));
                        dimen2Width = advertiser.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                        dimen2Height = advertiser.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 248));

                        minX = Math.min(dimen1X, dimen2X);
                        minY = Math.min(dimen1Y, dimen2Y);
                    } else {
                        // Without entry 1 the CTA reuses the background box, so the two overlap
                        // exactly.
                        minX = dimen1X;
                        minY = dimen1Y;

                        dimen2X = dimen1X;
                        dimen2Y = dimen1Y;
                        dimen2Width = dimen1Width;
                        dimen2Height = dimen1Height;
                    }

                    // ====== 媒体区域位置 ======
                    int dimen3X = main.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163));
                    int dimen3Y = main.optInt(HexDecryptUtils.decrypt(new byte[]{}, 157));
                    int dimen3Width = main.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                    int dimen3Height = main.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 195));

                    // ====== 重新计算父容器 ======
                    minX = Math.min(minX, dimen3X);
                    minY = Math.min(minY, dimen3Y);

                    //最后统计一下请求返回来的宽窄，进行比对，取最大的宽高
                    int width = Math.max(Math.max(dimen1X + dimen1Width, dimen2X + dimen2Width), dimen3X + dimen3Width) - minX;
                    int height = Math.max(Math.max(dimen1Y + dimen1Height, dimen2Y + dimen2Height), dimen3Y + dimen3Height) - minY;

                    FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(width, height);
                    // Margins put this view at the union's top-left, which may be negative, and
                    // each child is offset by the same minimum; in the example the background
                    // lands at left 20, top 40 and the media at 0, 0.
                    parentParams.topMargin = minY;
                    parentParams.leftMargin = minX;
                    setLayoutParams(parentParams);

                    FrameLayout.LayoutParams child1Params = new FrameLayout.LayoutParams(dimen1Width, dimen1Height);
                    //相对父容器
                    child1Params.topMargin = dimen1Y - minY;
                    child1Params.leftMargin = dimen1X - minX;
                    backgroundView.setLayoutParams(child1Params);

                    FrameLayout.LayoutParams child2Params = new FrameLayout.LayoutParams(dimen2Width, dimen2Height);
                    child2Params.topMargin = dimen2Y - minY;
                    child2Params.leftMargin = dimen2X - minX;
                    ctaView.setLayoutParams(child2Params);

                    FrameLayout.LayoutParams child3Params = new FrameLayout.LayoutParams(dimen3Width, dimen3Height);
                    child3Params.topMargin = dimen3Y - minY;
                    child3Params.leftMargin = dimen3X - minX;
                    mediaLayout.setLayoutParams(child3Params);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whatever the parsing did: the logo container goes into the media area's
        // bottom-right corner, so it follows the media box.
        FrameLayout.LayoutParams adChoiceParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        //右下角显示
        adChoiceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(llLogo, adChoiceParams);
        setGGLogo(llLogo);

        // All three content views are added to showAdFlag, and the method always returns true,
        // even when the asset could not be parsed.
        showAdFlag.add(backgroundView);
        showAdFlag.add(mediaLayout);
        showAdFlag.add(ctaView);
        return true;
    }

}
