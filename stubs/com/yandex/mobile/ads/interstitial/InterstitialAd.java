// Stand-in for the Yandex Mobile Ads interstitial: a placeholder ad whose show opens the ad's
// full-screen screen, an intent with ACTION_SHOW that no activity answers, so the app carries on as
// after a dismissed ad.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.content.Intent;

public class InterstitialAd {
    public static final String ACTION_SHOW = "com.yandex.mobile.ads.INTERSTITIAL_STANDIN";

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
        activity.startActivity(new Intent(ACTION_SHOW));
    }
}
