package com.prisaro.names.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

/**
 * Caches the device's country code in the default shared preferences and refreshes it at most once
 * a day. fetch posts to a lookup service in the background. Its callback stores the code and the
 * fetch time only for a non-empty reply, so a failed request is retried on the next fetch.
 * getIsoCountry returns the cached code, or null until the first success.
 */
public class IsoCountry {
    public static final String PREF_LAST_ISO_COUNTRY_FETCHED = "pref_last_iso_country_fetched";
    public static final String PREF_ISO_COUNTRY = "pref_iso_country";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static final long RECHECK_PERIOD = 1000 * 60 * 60 * 24; // 1 Day
    private static final String URL = "https://www.country-lookup.example/geoip/country.php";
    private final SharedPreferences sharedPreferences;

    @Inject
    public IsoCountry(Application context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void fetch() {
        // Defaults to 0, so the first fetch always sends a request.
        Long lastFetched = sharedPreferences.getLong(PREF_LAST_ISO_COUNTRY_FETCHED, 0);
        if (System.currentTimeMillis() - lastFetched > RECHECK_PERIOD) {
            AsyncHttpPost post = new AsyncHttpPost();
            post.setListener(country -> {
                if (country == null || country.isEmpty()) {
                    return;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putLong(PREF_LAST_ISO_COUNTRY_FETCHED, System.currentTimeMillis());
                edit.putString(PREF_ISO_COUNTRY, country);
                edit.apply();
            });
            // The timestamp is written only when the reply arrives, so two fetch calls made before
            // then both send requests.
            post.execute(URL, "country");
        }
    }

    public String getIsoCountry() {
        return sharedPreferences.getString(PREF_ISO_COUNTRY, null);
    }
}
