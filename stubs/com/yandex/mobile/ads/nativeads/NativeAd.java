// Stand-in for a Yandex Mobile Ads native ad: a placeholder whose bind fills the title with
// "Реклама", gives five stars and colours the media view.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Color;

public class NativeAd {

    /**
     * Only logged by the app.
     */
    public String getAdType() {
        return "placeholder";
    }

    public NativeAdAssets getAdAssets() {
        return new NativeAdAssets();
    }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        binder.titleView.setText("Реклама");
        binder.ratingView.setRating(5f);
        binder.mediaView.setBackgroundColor(Color.LTGRAY);
    }
}
