// Stand-in for the Yandex Mobile Ads native ad assets: only the media asset is read.
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {

    public NativeAdMedia getMedia() {
        return new NativeAdMedia();
    }
}
