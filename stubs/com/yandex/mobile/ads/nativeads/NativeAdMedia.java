// Stand-in for the Yandex Mobile Ads media asset: a fixed 16:9 placeholder.
package com.yandex.mobile.ads.nativeads;

public class NativeAdMedia {

    public float getAspectRatio() {
        return 16f / 9f;
    }
}
