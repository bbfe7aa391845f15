// Stand-in for the Yandex Mobile Ads banner view: no network; a load reports success on the main
// looper and the view shows a plain "Реклама" placeholder.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

/**
 * A TextView so it can sit in an XML layout and show its placeholder text once loaded.
 */
public class BannerAdView extends TextView {
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds: the placeholder text is set and onAdLoaded is posted to the main looper.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Реклама");
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
