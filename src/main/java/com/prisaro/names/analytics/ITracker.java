/*
 * Tracking contract for screen views, named events with parameters, and user properties.
 */
package com.prisaro.names.analytics;

import android.os.Bundle;

public interface ITracker {
    void trackScreen(String screen);

    void trackEvent(String event, Bundle parameters);

    void trackUserParam(String param, String value);
}
