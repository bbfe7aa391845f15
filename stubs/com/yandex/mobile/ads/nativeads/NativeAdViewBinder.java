// Stand-in for the Yandex Mobile Ads view binder: built with the native layout's asset views;
// the placeholder ad fills the title, rating and media views and ignores the rest.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps only the title, rating and media views for the placeholder bind; this stub drops the other
 * setters' views and the Builder's NativeAdView, unlike Yandex Mobile Ads, whose binder keeps each
 * view to bind.
 */
public class NativeAdViewBinder {
    final TextView titleView;
    final Rating ratingView;
    final MediaView mediaView;

    private NativeAdViewBinder(Builder builder) {
        titleView = builder.titleView;
        ratingView = builder.ratingView;
        mediaView = builder.mediaView;
    }

    public static class Builder {
        private TextView titleView;
        private Rating ratingView;
        private MediaView mediaView;

        public Builder(NativeAdView nativeAdView) {
        }

        public Builder setAgeView(TextView view) {
            return this;
        }

        public Builder setBodyView(TextView view) {
            return this;
        }

        public Builder setCallToActionView(TextView view) {
            return this;
        }

        public Builder setDomainView(TextView view) {
            return this;
        }

        public Builder setFaviconView(ImageView view) {
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            return this;
        }

        public Builder setIconView(ImageView view) {
            return this;
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public Builder setPriceView(TextView view) {
            return this;
        }

        /**
         * The rating view is any View that implements Rating.
         */
        public <T extends View & Rating> Builder setRatingView(T view) {
            ratingView = view;
            return this;
        }

        public Builder setReviewCountView(TextView view) {
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            return this;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
