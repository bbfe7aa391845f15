// Stand-in for the Yandex Mobile Ads native request: built from the ad unit id and the image
// option, which the stand-in loader does not need.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
