/*
 * Sends exceptions to Crashlytics, and logs through Timber instead of throwing if Crashlytics
 * itself fails.
 */
package com.prisaro.names.analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class FirebaseUtils {

    public static void recordException(Exception e) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

}
