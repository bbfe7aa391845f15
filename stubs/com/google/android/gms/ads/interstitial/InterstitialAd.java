// Stand-in for the AdMob SDK's InterstitialAd: no network; load reports a placeholder ad on the
// main looper, and show opens the ad's full-screen screen: an intent with ACTION_SHOW that no
// activity answers, so the app carries on as after a dismissed ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static final String ACTION_SHOW = "com.google.android.gms.ads.INTERSTITIAL_STANDIN";

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /**
     * Nothing is drawn; the app carries on as after a dismissed ad (no content callback is set).
     */
    public void show(Activity activity) {
        activity.startActivity(new Intent(ACTION_SHOW));
    }
}
