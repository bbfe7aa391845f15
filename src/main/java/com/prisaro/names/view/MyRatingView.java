package com.prisaro.names.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.mobile.ads.nativeads.Rating;

/**
 * Rating view of the native ad layout: the ad SDK hands it the ad's rating through the Rating
 * interface. It only keeps the value; the layout gives it no content to draw.
 */
public class MyRatingView extends View implements Rating {

    /**
     * A boxed Float, as the Rating interface uses; it stays null until the SDK sets a rating.
     */
    private Float rating;

    public MyRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRating(Float rating) {
        this.rating = rating;
    }

    @Override
    public Float getRating() {
        return rating;
    }
}
