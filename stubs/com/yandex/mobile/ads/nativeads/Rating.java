// Stand-in for the Yandex Mobile Ads Rating interface: a view that shows a native ad's star
// rating implements it (com.prisaro.names.view.MyRatingView).
package com.yandex.mobile.ads.nativeads;

public interface Rating {
    void setRating(Float rating);

    Float getRating();
}
