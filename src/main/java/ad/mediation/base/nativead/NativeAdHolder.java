/*
 * Collects a root view and a set of integer view ids through chained setters, then builds a
 * NativeAdHolder from them. The holder copies only the view into mediaView, which
 * NativeAdData.registerAd passes on to its NativeRegistrar. Ids left unset stay 0, and layoutId is
 * always 0 because no setter exists for it.
 */
package ad.mediation.base.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdHolder {
    /**
     * Public and mutable, so it can be replaced after the holder is built.
     */
    public View mediaView;

    public static final class Builder {
        public final int layoutId;
        public View view;
        public int headlineId;
        public int callToActionId;
        public int bodyId;
        public int priceId;
        public int storeId;
        public int mainImageId;
        public int iconId;

        /**
         * Sets layoutId to 0 permanently; the map returned by Collections.emptyMap() is discarded.
         * A null view is stored as is.
         */
        public Builder(View view) {
            Collections.emptyMap();
            this.layoutId = 0;
            this.view = view;
        }

        /**
         * The getters are static and take the builder as an argument, so the holder reads each
         * field through the builder passed to its constructor.
         */
        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static int getPriceId(Builder builder) {
            return builder.priceId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getHeadlineId(Builder builder) {
            return builder.headlineId;
        }

        public static int getMainImageId(Builder builder) {
            return builder.mainImageId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getStoreId(Builder builder) {
            return builder.storeId;
        }

        @NonNull
        public final NativeAdHolder build() {
            // Each call makes a new holder that shares the same view reference, so the builder can
            // be reused or changed afterwards without affecting holders already built.
            return new NativeAdHolder(this);
        }

        @NonNull
        public final Builder setBodyId(int i) {
            this.bodyId = i;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int i) {
            this.callToActionId = i;
            return this;
        }

        /**
         * Sets headlineId, which getHeadlineId returns.
         */
        @NonNull
        public final Builder setHeadlineIdFluent(int i) {
            this.headlineId = i;
            return this;
        }

        @NonNull
        public final Builder setIconId(int i) {
            this.iconId = i;
            return this;
        }

        @NonNull
        public final Builder setMainImageId(int i) {
            this.mainImageId = i;
            return this;
        }

        @NonNull
        public final Builder setStoreId(int i) {
            this.storeId = i;
            return this;
        }

        @NonNull
        public final Builder setPriceId(int i) {
            this.priceId = i;
            return this;
        }
    }

    public NativeAdHolder(@NonNull Builder builder) {
        // The id values are read but not kept; only the view is stored.
        Builder.getLayoutId(builder);
        Builder.getHeadlineId(builder);
        Builder.getPriceId(builder);
        Builder.getIconId(builder);
        Builder.getBodyId(builder);
        Builder.getCallToActionId(builder);
        Builder.getMainImageId(builder);
        Builder.getStoreId(builder);
        // Stores the same view object the builder holds, not a copy; null if the builder was given
        // null.
        this.mediaView = Builder.getView(builder);
    }

    public View getMediaView() {
        return this.mediaView;
    }
}
