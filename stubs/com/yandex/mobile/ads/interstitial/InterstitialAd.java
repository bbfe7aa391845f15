// Stand-in for the Yandex Mobile Ads interstitial: a placeholder ad whose show returns at once, as
// if the user had dismissed it.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {

    /**
     * Only logged by the app.
     */
    public String getInfo() {
        return "placeholder interstitial";
    }

    /**
     * Nothing is drawn; the app carries on as after a dismissed ad (no event listener is set).
     */
    public void show(Activity activity) {
    }
}
