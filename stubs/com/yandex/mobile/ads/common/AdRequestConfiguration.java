// Stand-in for the Yandex Mobile Ads interstitial request: built from the ad unit id, which the
// stand-in loader does not need.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
