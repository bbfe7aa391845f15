/*
 * Implements ITracker by sending screen views, named events and user properties to Firebase
 * Analytics, and logs each call through Timber. The Firebase instance is obtained once in the
 * constructor. If the Application is null or getInstance throws, the instance stays null and every
 * tracking method silently does nothing. User properties are deduplicated against a concurrent map
 * of the last value sent for each param.
 */
package com.prisaro.names.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class FirebaseAnalyticsTracker implements ITracker {

    private static final String ENABLED = "Enabled";
    private final Map<String, String> mCustomParams = new ConcurrentHashMap<>();
    private FirebaseAnalytics mTracker;

    public FirebaseAnalyticsTracker(Application application) {
        if (mTracker == null) {
            if (application != null) {
                try {
                    mTracker = FirebaseAnalytics.getInstance(application);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    @Override
    public void trackScreen(String screenName) {
        if (mTracker != null) {
            Timber.d("trackScreen %s", screenName);
            // A screen view is sent as the standard SCREEN_VIEW event, with the name under the
            // SCREEN_NAME parameter.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            mTracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    public void trackEvent(String category, Bundle bundle) {
        if (mTracker != null) {
            Timber.d("trackEvent %s %s", category, bundle);
            mTracker.logEvent(category, bundle);
        }
    }

    @Override
    public void trackUserParam(String param, String value) {
        if (mTracker != null) {
            // Skips the Firebase call when the same value was already sent for this param; a null
            // value clears the property, and the map, which takes no nulls, forgets the param.
            if (mCustomParams.containsKey(param) && Objects.equals(value, mCustomParams.get(param))) {
                return;
            }
            Timber.d("trackUserParam %s %s", param, value);
            if (value == null) {
                mCustomParams.remove(param);
            } else {
                mCustomParams.put(param, value);
            }
            mTracker.setUserProperty(param, value);
        }
    }

    /**
     * Any value starting with "Enabled" collapses to exactly "Enabled", so "Enabled (auto)"
     * becomes "Enabled". Null and all other values are returned unchanged.
     */
    public static String simplifyEnabledState(String value) {
        if (value != null && value.startsWith(ENABLED)) {
            value = ENABLED;
        }
        return value;
    }
}
