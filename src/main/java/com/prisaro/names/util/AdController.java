/*
 * Shows one small ad at a time from one of two networks. When Yandex is preferred, it requests a
 * Yandex native ad for the native view. Otherwise it requests an AdMob banner and falls back to
 * the Yandex native ad if that request fails. Each success callback records its view in
 * mLoadedAdView and makes it visible. loadAd clears that record and hides all three views before a
 * new load, and within the 30 s window it only re-shows what loaded before. Callbacks arrive after
 * loadAd returns, so mLoadedAdView can be set at any later moment.
 */
package com.prisaro.names.util;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisaro.names.R;
import com.prisaro.names.view.MyRatingView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.Random;

import timber.log.Timber;

public class AdController {
    /**
     * 30 * 1000 = 30000 ms; loadAd calls within this window only re-show the loaded view instead
     * of requesting new ads.
     */
    private static final long LOAD_TIMEOUT = 30 * 1000;
    /**
     * Created on the first native request and reused for every later one, so the listener is
     * attached only once.
     */
    private NativeAdLoader mNativeAdLoader;
    private final Context mContext;
    private final AdView mAdView;
    private final BannerAdView mAdViewYa;
    private final NativeAdView mNativeAdView;
    private final boolean mYaAdPreffered;
    /**
     * Starts at 0, so the first loadAd call always loads, because any current time minus 0 is far
     * above 30000.
     */
    private long loadedAt;
    /**
     * The view whose ad loaded since the last new load; null while none has.
     */
    private View mLoadedAdView;

    /**
     * Only stores the views and the network choice; nothing is requested until loadAd is called.
     */
    public AdController(Application baseContext,
                        AdView adView,
                        BannerAdView adViewYa,
                        NativeAdView nativeAdView,
                        boolean yaAdPreffered) {
        mContext = baseContext;
        mAdView = adView;
        mAdViewYa = adViewYa;
        mNativeAdView = nativeAdView;
        mYaAdPreffered = yaAdPreffered;
    }

    private void createNativeAd() {
        // A second call returns here, so the same loader and listener serve all native requests.
        if (mNativeAdLoader != null) {
            return;
        }
        mNativeAdLoader = new NativeAdLoader(mContext);
        mNativeAdLoader.setNativeAdLoadListener(mNativeAdLoadListener);
    }

    /**
     * Shared by every native request. Success binds and shows the ad. Failure is only logged and
     * has no further fallback, so the native view stays hidden.
     */
    private final NativeAdLoadListener mNativeAdLoadListener = new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                Timber.d("onAdLoaded AdType=%s", nativeAd.getAdType());
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Timber.d(adRequestError.getDescription());
            }

            private void bindNativeAd(@NonNull final NativeAd nativeAd) {
                // Each asset is mapped to a child of the native view by id. The casts must match
                // the view types in that layout, or the cast throws before binding.
                NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(mNativeAdView)
                        .setAgeView((TextView) mNativeAdView.findViewById(R.id.age))
                        .setBodyView((TextView) mNativeAdView.findViewById(R.id.body))
                        .setCallToActionView((TextView) mNativeAdView.findViewById(R.id.call_to_action))
                        .setDomainView((TextView) mNativeAdView.findViewById(R.id.domain))
                        .setFaviconView((ImageView) mNativeAdView.findViewById(R.id.favicon))
                        .setFeedbackView((ImageView) mNativeAdView.findViewById(R.id.feedback))
                        .setIconView((ImageView) mNativeAdView.findViewById(R.id.icon))
                        .setMediaView((MediaView) mNativeAdView.findViewById(R.id.media))
                        .setPriceView((TextView) mNativeAdView.findViewById(R.id.price))
                        .setRatingView((MyRatingView) mNativeAdView.findViewById(R.id.rating))
                        .setReviewCountView((TextView) mNativeAdView.findViewById(R.id.review_count))
                        .setSponsoredView((TextView) mNativeAdView.findViewById(R.id.sponsored))
                        .setTitleView((TextView) mNativeAdView.findViewById(R.id.title))
                        .setWarningView((TextView) mNativeAdView.findViewById(R.id.warning))
                        .build();
                configureMediaView(nativeAd);
                try {
                    nativeAd.bindNativeAd(viewBinder);
                    // The view is recorded and shown only after binding succeeds. On
                    // NativeAdException the view stays GONE, as refreshNativeAd left it, and
                    // mLoadedAdView keeps its previous value.
                    mLoadedAdView = mNativeAdView;
                    mNativeAdView.setVisibility(View.VISIBLE);
                } catch (NativeAdException nativeAdException) {
                    Timber.e(nativeAdException);
                }
            }
        };

    private void refreshNativeAd() {
        createNativeAd();
        // Hidden before the request so the previous native ad is not on screen until the new one
        // has been bound.
        mNativeAdView.setVisibility(View.GONE);
        final NativeAdRequestConfiguration nativeAdRequestConfig =
                new NativeAdRequestConfiguration.Builder(mContext.getString(R.string.ad_ya_Native)).setShouldLoadImagesAutomatically(true).build();
        mNativeAdLoader.loadAd(nativeAdRequestConfig);
    }

    private void configureMediaView(@NonNull final NativeAd nativeAd) {
        NativeAdMedia media = nativeAd.getAdAssets().getMedia();
        if (media != null) {
            media.getAspectRatio();
        }
    }

    private final Random r = new Random();

    private int next() {
        if (r.nextBoolean()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Hides every view whatever loaded, but keeps mLoadedAdView, so a later showAd can restore the
     * loaded one.
     */
    public void hideAd() {
        mAdView.setVisibility(View.GONE);
        mAdViewYa.setVisibility(View.GONE);
        mNativeAdView.setVisibility(View.GONE);
    }

    /**
     * Shows the view whose ad loaded, if any; views that never loaded stay hidden.
     */
    public void showAd() {
        if (mLoadedAdView != null) {
            mLoadedAdView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdMobAd() {
        // The listener is replaced on every load. On failure, control passes to the Yandex native
        // request, not to the Yandex banner.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Timber.d("onAdLoaded");

                mLoadedAdView = mAdView;
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Timber.d("onAdFailedToLoad %s", loadAdError);

                loadNativeYaAd();
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only logs whether this device is registered for test ads; the request is the same either
        // way.
        Timber.d("adRequest.isTestDevice() = %b",
                adRequest.isTestDevice(mContext));
        // Load ads into Banner Ads
        mAdView.loadAd(adRequest);
    }

    private void loadYaAd() {
        // Create an ad request.
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
        mAdViewYa.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Timber.d("onAdLoaded");
                mLoadedAdView = mAdViewYa;
                mAdViewYa.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Timber.d("onAdFailedToLoad %s", adRequestError);
            }

            @Override
            public void onAdClicked() {
                Timber.d("onAdClicked");

            }

            @Override
            public void onLeftApplication() {
                Timber.d("onLeftApplication");
            }

            @Override
            public void onReturnedToApplication() {
                Timber.d("onReturnedToApplication");
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                Timber.d("onImpression %s", impressionData);
            }
        });
        // Load ads into Banner Ads
        mAdViewYa.loadAd(adRequest);
    }

    private void loadNativeYaAd() {
        refreshNativeAd();
    }

    /**
     * Throttles new loads with a strict comparison against loadedAt. With loadedAt = 100000, a
     * call at 110000 gives 10000, so it only re-shows. A call at 131000 gives 31000 > 30000, so it
     * reloads and sets loadedAt = 131000. A difference of exactly 30000 does not reload.
     */
    public void loadAd() {
        long now = System.currentTimeMillis();
        if (now - loadedAt > LOAD_TIMEOUT) {
            loadedAt = now;
            // Cleared so that a showAd call during the new load cannot reveal the previous ad's
            // view; the next success callback sets it again.
            mLoadedAdView = null;
            Timber.d("start load new Ads mYaAdPreffered=%b", mYaAdPreffered);
            hideAd();
            if (mYaAdPreffered) {
                loadNativeYaAd();
            } else {
                loadAdMobAd();
            }
        } else {
            // Within the window, the view that loaded before is shown again.
            showAd();
            Timber.d("Previous Ads loaded timeout %d ms not reached (only %d ms). Omit loading new Ads.",
                    LOAD_TIMEOUT, now - loadedAt);
        }
    }
}
