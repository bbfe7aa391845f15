// Stand-in for the Yandex Mobile Ads media view: a plain View in the native ad layout; a bound
// placeholder ad colours it.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
