// Stand-in for the Yandex Mobile Ads impression data: only a type in the banner listener.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
