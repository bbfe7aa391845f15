// Stand-in for the Yandex Mobile Ads init callback that App passes as a lambda.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
