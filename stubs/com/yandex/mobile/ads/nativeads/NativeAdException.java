// Stand-in for the Yandex Mobile Ads bind error; the stand-in bind never throws it.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
}
