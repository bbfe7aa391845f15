// Stand-in for the Yandex Mobile Ads native ad container: a plain FrameLayout holding the ad's
// asset views from the XML layout.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
