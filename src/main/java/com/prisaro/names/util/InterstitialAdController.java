/*
 * Loads a full-screen ad ahead of time and shows it on request. When Yandex is preferred, only a
 * Yandex ad is requested. Otherwise AdMob is tried first, and a failed AdMob load starts a Yandex
 * request. Loaded ads are kept in two fields written by the load callbacks. showInterstitialAd
 * reads whichever field is set, and loadedAt limits new requests to one per 30 s. A stored ad
 * stays in its field until a later load replaces it; a failed AdMob load clears the AdMob field.
 */
package com.prisaro.names.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prisaro.names.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import timber.log.Timber;

public class InterstitialAdController {
    /**
     * 30 * 1000 = 30000 ms; compared strictly, so reloads need more than 30 s between calls.
     */
    private static final long LOAD_TIMEOUT = 30 * 1000;
    private final Context mContext;
    private final boolean mYaAdPreffered;
    InterstitialAd mAdMobInterstitialAd;
    com.yandex.mobile.ads.interstitial.InterstitialAd mYaInterstitialAd;
    /**
     * Zero at first, so the first loadInterstitialAd call always requests an ad.
     */
    private long loadedAt;

    public InterstitialAdController(Application baseContext, boolean yaAdPreffered) {
        mContext = baseContext;
        mYaAdPreffered = yaAdPreffered;
    }

    /**
     * Within the window, the call returns without touching either stored ad. Example: with
     * loadedAt = 50000, a call at 70000 is skipped, while a call at 81000 requests again.
     */
    public void loadInterstitialAd() {
        long now = System.currentTimeMillis();
        if (now - loadedAt > LOAD_TIMEOUT) {
            loadedAt = now;
            Timber.d("start load new InterstitialAd mYaAdPreffered=%b", mYaAdPreffered);
            if (mYaAdPreffered) {
                requestYaInterstitial();
            } else {
                requestAdmobInterstitial();
            }
        } else {
            Timber.d("Previous InterstitialAd loaded timeout %d ms not reached (only %d ms). Omit loading new InterstitialAd.",
                    LOAD_TIMEOUT, now - loadedAt);
        }
    }

    public void showInterstitialAd(Activity activity) {
        Timber.d("mYaAdPreffered=%b", mYaAdPreffered);
        // With Yandex preferred, the AdMob field is never consulted. In that mode only a Yandex ad
        // is ever requested.
        if (mYaAdPreffered) {
            if (mYaInterstitialAd != null) {
                mYaInterstitialAd.show(activity);
            } else {
                Timber.d("mYaInterstitialAd null");
            }
        } else {
            // AdMob comes first, and a Yandex ad loaded by the failure fallback is used when no
            // AdMob ad is held.
            if (mAdMobInterstitialAd != null) {
                mAdMobInterstitialAd.show(activity);
            } else if (mYaInterstitialAd != null) {
                mYaInterstitialAd.show(activity);
            } else {
                Timber.d("mAdMobInterstitialAd null");
                Timber.d("mYaInterstitialAd null=%b", mYaInterstitialAd == null);
            }
        }
    }

    private void requestAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id is read from the string resource named ad_LoadBanner.
        InterstitialAd.load(mContext, mContext.getString(R.string.ad_LoadBanner), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Timber.d("onAdLoaded %s", interstitialAd);
                mAdMobInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Timber.d("onAdFailedToLoad %s", loadAdError);
                // Cleared so that showInterstitialAd skips AdMob and can use the Yandex ad this
                // fallback loads.
                mAdMobInterstitialAd = null;
                requestYaInterstitial();
            }
        });
    }

    private void requestYaInterstitial() {
        // A new loader is created for each request. On failure only a log line is written, and a
        // previously loaded Yandex ad stays stored.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(mContext);
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                Timber.d("onAdLoaded %s", interstitialAd.getInfo());
                mYaInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Timber.d("onAdFailedToLoad %s", adRequestError);
            }
        });
        AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(mContext.getString(R.string.ad_ya_Interstitial)).build();
        interstitialAdLoader.loadAd(adRequestConfiguration);
    }
}
