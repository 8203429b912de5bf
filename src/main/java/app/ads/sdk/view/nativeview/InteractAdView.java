/*
 * Builds an interactive native ad container on top of NativeAdView and decides where and how big
 * it is drawn. inflateLayout runs first: it picks either a bare white frame holding a
 * RatioFrameLayout or the inflated R.layout.lxp with its content, media and close views, wires
 * listeners, and adds the root centered. showAdFlag then reads width, height, x and y from the ad
 * config and picks layout params by ad type, style and placement. It writes the adjusted geometry
 * back into the config and returns whether the ad can be shown. Media arrives through
 * setImageViewParams or setMediaViewParams, and every close control ends in release.
 */
package app.ads.sdk.view.nativeview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ui.RatioFrameLayout;
import com.yx.xjmdmx.mi.R;

import app.ads.sdk.cache.ViewCache;
import ad.core.manager.AdInfo;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.DeviceInfoUtils;
import app.ads.common.util.display.DensityUtils;
import app.util.ScreenUtils;
import app.lifecycle.hook.ContextProvider;
import app.ads.config.ActivityRouter;
import ad.base.agent.AdManager;
import ads.bridge.impl.NativeAdView.Builder;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;

public class InteractAdView extends NativeAdView {
    /**
     * Decrypted log tag shared by all Logger2 calls in this class.
     */
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 153);

    /**
     * Top view added to this container; either a plain FrameLayout or the inflated layout,
     * depending on adType in inflateLayout.
     */
    public ViewGroup root;
    public RatioFrameLayout mediaLayout;
    /**
     * This and the close, touch and badge views below are only looked up in the inflated branch,
     * so they stay null for the bare frame.
     */
    public RelativeLayout contentLayout;
    public ImageView closeButton;
    public ImageView innerCloseButton;
    public ImageView touchCatcher;
    public ImageView badge;
    public ImageView smallCloseButton;
    /**
     * String form of adData.getType(), set in inflateLayout; showAdFlag overwrites it in its
     * fallback branch, and onClick compares against it.
     */
    public String adType;

    public InteractAdView(@NonNull Context context, VideoNativeAdController adView) {
        super(context, adView);
    }

    /**
     * Sizes the small close button as a square of sizeDp converted to pixels with the application
     * context. At 10 dp or less it first swaps in a fresh params object with 22 px left and top
     * margins, and the width and height below are then set on that new object. showAdFlag passes
     * values clamped to 10–20, so the margin path runs only at exactly 10.
     */
    private void setSmallCloseSize(final float sizeDp) {
        if (sizeDp <= 10f) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(smallCloseButton.getLayoutParams());
            p.setMargins(22, 22, 0, 0);
            smallCloseButton.setLayoutParams(p);
        }
        // Width and height use the same conversion so the button stays square.
        smallCloseButton.getLayoutParams().width = DensityUtils.dpToPx(ContextProvider.getInstance().getApplication(), sizeDp);
        smallCloseButton.getLayoutParams().height = DensityUtils.dpToPx(ContextProvider.getInstance().getApplication(), sizeDp);
        smallCloseButton.requestLayout();

    }

    /**
     * Grows the small close button to 20 dp when both the lowercased placement and adType match
     * fixed constants.
     */
    @Override
    public void onClick() {
        // A null or empty placement stays an empty string, so toLowerCase is never called on null.
        String placement = "";
        if (!TextUtils.isEmpty(this.adData.getPlacement())) {
            placement = this.adData.getPlacement().toLowerCase();
        }
        if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 56).equals(adType)) {
                Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 95));
                setSmallCloseSize(20f);
            }
        }
    }

    /**
     * Wraps the bitmap in a new FIT_CENTER ImageView that fills mediaLayout's width at content
     * height, centered. mediaLayout must already exist, so inflateLayout has to run first.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        mediaLayout.addView(iv, imageParams);
    }


    /**
     * Adds the supplied media view at its own size, centered in mediaLayout, and passes it to
     * ViewCache.cacheView.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        mediaLayout.addView(mediaView, mediaParams);
        ViewCache.cacheView(mediaView);
    }

    /**
     * Attaches handlers to whichever controls exist. The null checks matter because the bare frame
     * branch of inflateLayout leaves these views unset.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both close buttons end the ad through release.
                    release();
                }
            });
        }
        if (innerCloseButton != null) {
            innerCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (touchCatcher != null) {
            // Returning true consumes every touch that reaches touchCatcher; the only other effect
            // is a log line.
            touchCatcher.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger2.log(InteractAdView.this.tag, Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    return true;
                }
            });
        }
        if (smallCloseButton != null) {
            smallCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.log(InteractAdView.this.tag, HexDecryptUtils.decrypt(new byte[]{}, 101));
                    InteractAdView.this.release();
                }
            });
        }

        // An empty click listener makes the container clickable, so taps on it are taken here
        // without doing anything.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void inflateLayout() {
        // adType is fixed here and read later by showAdFlag and onClick, so this method must run
        // before them.
        adType = String.valueOf(adData.getType());
        // 初始化广告布局
        FrameLayout.LayoutParams layoutParams;

        // One ad type gets a plain white FrameLayout with only a RatioFrameLayout for media; every
        // other type inflates the full layout.
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
            root = new FrameLayout(getContext());
            root.setBackgroundColor(Color.WHITE);

            mediaLayout = new RatioFrameLayout(getContext());
            root.addView(mediaLayout);
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Inflating with a null parent ignores the layout's root params; the root gets
            // layoutParams when it is added at the end.
            root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lxp, null);
            contentLayout = root.findViewById(R.id.m6b);
            mediaLayout = root.findViewById(R.id.dm0);

            closeButton = root.findViewById(R.id.yga);
            innerCloseButton = root.findViewById(R.id.zko);
            touchCatcher = root.findViewById(R.id.wop);
            badge = root.findViewById(R.id.ri0);
            smallCloseButton = root.findViewById(R.id.vd5);
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The builder is given the root and the media view id, and is stored as the base class's
        // event object.
        Builder builder = new Builder(root);
        builder.setAdvertiserId(R.id.dm0);
        this.event = builder;
        bindClickListeners();

        // Both containers are registered in the base class's views list.
        views.add(contentLayout);
        views.add(mediaLayout);


        // The root is centered at content size inside this view.
        layoutParams.gravity = Gravity.CENTER;
        this.addView(root, layoutParams);

    }

    /**
     * Returns the ad type as text, the same value inflateLayout starts adType with.
     */
    @Override
    public String getTitle() {
        return String.valueOf(adData.getType());
    }

    /**
     * Positions this view from config values and the current screen. Any failure inside the try,
     * such as a missing or non-numeric width, height, x or y, lands in the catch, which reports an
     * error and returns false.
     */
    @Override
    public boolean showAdFlag() {
        AdInfo screenSize = DeviceInfoUtils.getScreenSize(AdManager.getActivity().getApplication());
        try {
            int width = Integer.parseInt(adData.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 129)));
            int height = Integer.parseInt(adData.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
            int x = Integer.parseInt(adData.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
            int y = Integer.parseInt(adData.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
            FrameLayout.LayoutParams layoutParams;
            // Two style values give content-sized params; any other style starts full width.
            if (String.valueOf(adData.getStyle()).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 131)) || String.valueOf(adData.getStyle()).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 21) + adData.getAdKey());
            String placement = "";
            if (!TextUtils.isEmpty(adData.getPlacement())) {
                placement = adData.getPlacement().toLowerCase();
            }
            // adType selects one of three layouts: full width centered, a placement-driven
            // interactive layout, or an absolute position from x and y.
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {

                int spacePadding = DensityUtils.dpToPx(getContext(), 10);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 204) + String.valueOf(adData.getStyle()));
                // Matching styles stay content height and centered; other styles fill the height
                // over a colored background.
                if (String.valueOf(adData.getStyle()).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 90)) || String.valueOf(adData.getStyle()).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    // 全屏
                    this.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 163)));
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                }

                // For this placement the content becomes a square with the screen width as its
                // side.
                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.height = params.width = screenSize.getScreenWidth();
                    contentLayout.setLayoutParams(params);
                }

                String fileType = adData.getAction();
                int orientation = ContextProvider.getInstance().getActivity().getResources().getConfiguration().orientation;
                // In landscape, for this placement and an action containing a constant, the
                // content is sized to three quarters of the screen width, and its height to three
                // quarters of that. Example: a 1080 px wide screen gives a width of 810 and a
                // height of 607, because integer division truncates 607.5.
                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 107))
                        && fileType.contains(Base64DecryptUtils.decrypt(new byte[]{}, 22))
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.height = (params.width = screenSize.getScreenWidth() * 3 / 4) * 3 / 4;
                    contentLayout.setLayoutParams(params);
                }

                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 133))
                        || TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 147))
                        || TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    // These placements get a 10 dp padded, framed content area. A router type of 0
                    // shows the inner close button; otherwise R.id.hdy and the outer close button
                    // are shown.
                    contentLayout.setPadding(spacePadding, spacePadding, spacePadding, spacePadding);
                    contentLayout.setBackgroundResource(R.drawable.u7j);
                    if (ActivityRouter.getInstance().getType() == 0) {

                        innerCloseButton.setVisibility(View.VISIBLE);
                    } else {
                        root.findViewById(R.id.hdy).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                // A positive count from the config shows the touch catcher, badge and small close
                // button, with count used as the close size in dp, clamped to 10–20. Example: 35
                // becomes 20 dp; 4 becomes 10 dp and also gets the 22 px margins.
                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                    int count = adData.getCount(HexDecryptUtils.decrypt(new byte[]{}, 11));
                    Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 124) + count);
                    if (count > 0) {
                        touchCatcher.setVisibility(View.VISIBLE);
                        badge.setVisibility(View.VISIBLE);
                        smallCloseButton.setVisibility(View.VISIBLE);
                        if (count >= 20) {
                            count = 20;
                        } else if (count < 10) {
                            count = 10;
                        }
                        setSmallCloseSize(count);
                    }
                }
            } else {
                // Fallback branch: adType is replaced by a constant, which onClick later matches,
                // and the view is placed at x, y.
                adType = HexDecryptUtils.decrypt(new byte[]{}, 71);
                int recalculationX = x;
                int recalculationY = y;
                int itWidth = width;
                int itHeight = height;
                // If the ad's bottom edge would pass the screen, the width shrinks to the space
                // left below y and x is recentered; the height is left alone. Example: on a
                // 1080×1920 screen with y=1500 and height 600, 2100 > 1920, so the width becomes
                // 420 and x becomes (1080-420)/2 = 330.
                if (y + height > screenSize.getScreenHeight()) {
                    itWidth = screenSize.getScreenHeight() - y;
                    recalculationX = (screenSize.getScreenWidth() - itWidth) / 2;
                } else if (y > screenSize.getScreenHeight()) {
                    // Reports an error and returns false, so the ad is not shown.
                    adData.reportError(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 224), "", "");
                    return false;
                }
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 121))) {

                    // For this placement the ad is at least 240 dp wide and becomes square when
                    // widened.
                    if (itWidth < DensityUtils.dpToPx(ContextProvider.getInstance().getContext(), 240f)) {
                        itWidth = DensityUtils.dpToPx(ContextProvider.getInstance().getContext(), 240f);
                        itHeight = itWidth;
                    }
                }
                layoutParams.width = itWidth;
                layoutParams.height = itHeight;
                layoutParams.topMargin = recalculationY;
                layoutParams.leftMargin = recalculationX;

                // For this placement both the root and this view take 90% of the width as height;
                // a width of 420 gives 378.
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 180))) {
                    FrameLayout.LayoutParams groupParams = (FrameLayout.LayoutParams) root.getLayoutParams();
                    groupParams.height = (int) (itWidth * 0.9);
                    layoutParams.height = groupParams.height;
                    root.setLayoutParams(groupParams);
                }
                // The adjusted width, height, x and y are written back into the ad config.
                this.adData.putConfig(Base64DecryptUtils.decrypt(new byte[]{}, 157), itWidth + "");
                this.adData.putConfig(HexDecryptUtils.decrypt(new byte[]{}, 127), itHeight + "");
                this.adData.putConfig(Base64DecryptUtils.decrypt(new byte[]{}, 222), recalculationX + "");
                this.adData.putConfig(HexDecryptUtils.decrypt(new byte[]{}, 38), recalculationY + "");

                // These placements get a 5 dp padded, framed content area with the inner close
                // button.
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 44)) || TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    int padding = DensityUtils.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.u7j);
                    innerCloseButton.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams mediaParams = mediaLayout.getLayoutParams();

                // On phones the media fills the width with a ratio of 1 and orientation 0; on
                // tablets only the width is changed.
                if (!ScreenUtils.isTablet(ContextProvider.getInstance().getActivity())) {
                    mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mediaLayout.setRatio(1);
                    mediaLayout.setScreenOrientation(0);
                } else {
                    mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                mediaLayout.setLayoutParams(mediaParams);
            }
            // The chosen params are applied to this view, and true means the ad can be shown.
            this.setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 92), "", "");
            Logger2.error(tag, HexDecryptUtils.decrypt(new byte[]{}, 233) + adData.getAdKey() + Base64DecryptUtils.decrypt(new byte[]{}, 101), e);
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
    }
}
