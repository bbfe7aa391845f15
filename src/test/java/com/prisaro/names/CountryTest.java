/*
 * Checks that the app's country lookup stores its answer, asks the stub server again only after a
 * day has passed, and that an "RU" answer makes the launched activity fill the native ad's title
 * while the adView text stays empty. Each test begins with settled(), so the start-up fetch has
 * ended and stored preferences are cleared before the test's own fetch runs. The stub server's
 * country is switched between fetches, and the stored fetch time is backdated to force a new
 * lookup. resetCountry puts the server back to "US" for later tests.
 */
package com.prisaro.names;

import static com.prisaro.names.AppRun.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.util.IsoCountry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The country lookup at start, at most once a day, and "RU" choosing the Yandex ads. */
@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int before it is
     * widened to long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * The default preferences, which hold IsoCountry's stored country and last fetch time under
     * the keys used below.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void resetCountry() {
        StubServer.setCountry("US");
    }

    @Test
    public void countryFetchedOncePerDayAndRuPicksYandexAds() throws Exception {
        IsoCountry country = settled();
        StubServer.setCountry("RU");
        // settled() cleared the last fetch time, so this fetch goes to the server and should
        // return "RU".
        country.fetch();
        waitFor(() -> "RU".equals(country.getIsoCountry()));

        AppActivity activity = launch();
        TextView yandexTitle = activity.findViewById(R.id.native_ad_container).findViewById(R.id.title);
        assertEquals("Реклама", yandexTitle.getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

        StubServer.setCountry("DE");
        // A second fetch on the same day: the server now says "DE", but the stored "RU" must stay.
        country.fetch();
        AppRun.drainAsyncTasks();
        assertEquals("RU", country.getIsoCountry());

        // Backdating the last fetch by a day plus one second puts it outside the one-day window,
        // so the next fetch reaches the server and picks up "DE".
        prefs.edit().putLong(IsoCountry.PREF_LAST_ISO_COUNTRY_FETCHED, System.currentTimeMillis() - DAY - 1000).commit();
        country.fetch();
        waitFor(() -> "DE".equals(country.getIsoCountry()));
    }

    @Test
    public void emptyCountryReplyChangesNothing() throws Exception {
        IsoCountry country = settled();
        long dayAgo = System.currentTimeMillis() - DAY - 1000;
        prefs.edit().putString(IsoCountry.PREF_ISO_COUNTRY, "RU").putLong(IsoCountry.PREF_LAST_ISO_COUNTRY_FETCHED, dayAgo).commit();
        // An empty reply must keep both the stored country and the stored fetch time, so it does
        // not count as a fetch.
        StubServer.setCountry("");
        country.fetch();
        AppRun.drainAsyncTasks();
        assertEquals("RU", country.getIsoCountry());
        assertEquals(dayAgo, prefs.getLong(IsoCountry.PREF_LAST_ISO_COUNTRY_FETCHED, 0));
    }

    /** The app's IsoCountry once the fetch App started has ended, with its stored answer cleared. */
    private IsoCountry settled() throws Exception {
        server();
        AppRun.drainAsyncTasks();
        // Clearing only after draining matters: clearing earlier could let the start-up fetch
        // write its answer and time back.
        prefs.edit().clear().commit();
        return ((App) RuntimeEnvironment.getApplication()).isoCountry;
    }
}
