/*
 * Wraps one root View for a native ad. Builder collects resource IDs for the layout and for each
 * ad part through chained setters, and build passes the builder to the constructor. The
 * constructor reads every ID through the builder's static getters, but only the root view is kept.
 * NativeAdView itself stores no IDs, and it does not inflate anything from layoutId.
 */
package ads.bridge.impl;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdView {

    public View view;

    public NativeAdView(@NonNull Builder builder) {

        // These getter results are thrown away; only the root view read on the last line changes
        // the new object.
        Builder.getLayoutId(builder);
        Builder.getBodyId(builder);
        Builder.getMainImageId(builder);
        Builder.getFooterId(builder);
        Builder.getAdvertiserId(builder);
        Builder.getTitleId(builder);
        Builder.getIconId(builder);
        Builder.getCtaId(builder);
        // The view is the one passed to Builder(View), kept as given; it is not looked up or
        // inflated from any ID.
        view = Builder.getRootView(builder);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {
        public int titleId;
        public int layoutId;
        public int bodyId;
        public int footerId;
        public int mainImageId;
        public int advertiserId;
        public int iconId;
        public int ctaId;
        public View rootView;

        /**
         * Only layoutId and rootView are set here; every other ID stays 0 until its setter runs.
         */
        public Builder(View root){
            Collections.emptyMap();

            layoutId = 0;
            rootView = root;
        }

        /**
         * The getters are static and take the builder as an argument, which is how the
         * NativeAdView constructor reads each field.
         */
        public static int getFooterId(Builder builder) {
            return builder.footerId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static View getRootView(Builder builder) {
            return builder.rootView;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getMainImageId(Builder builder) {
            return builder.mainImageId;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        @NonNull
        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        @NonNull
        public final Builder setFooterId(int footerId) {
            this.footerId = footerId;
            return this;
        }

        @NonNull
        public final Builder setMainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        @NonNull
        public final Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        @NonNull
        public final NativeAdView build() {
            return new NativeAdView(this);
        }

        @NonNull
        public final Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        @NonNull
        public final Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }
}
