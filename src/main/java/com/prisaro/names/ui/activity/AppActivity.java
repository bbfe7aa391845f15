/*
 * Hosts the app's fragment screens in one container and sets up navigation and ads around them.
 * onCreate opens a Toothpick scope under the application, injects the fields, builds an
 * AppNavigator, shows the main menu on a fresh start and creates the banner and interstitial ad
 * controllers. The navigator is attached to the NavigatorHolder only between onResumeFragments and
 * onPause. The no-ads preference decides whether banners load, and setNoAds changes both the
 * preference and the visible banner. Back presses go to the fragment in the container when there
 * is one.
 */
package com.prisaro.names.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.analytics.CrashLogger;
import com.prisaro.names.analytics.ITracker;
import com.prisaro.names.di.ActivityModule;
import com.prisaro.names.ui.fragment.OnBackPressedFragment;
import com.prisaro.names.util.AdController;
import com.prisaro.names.util.InterstitialAdController;
import com.prisaro.names.util.IsoCountry;
import com.prisaro.names.util.Preference;

import javax.inject.Inject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import timber.log.Timber;

import toothpick.Scope;
import toothpick.Toothpick;

public class AppActivity extends AppCompatActivity {

    @Inject
    public NavigatorHolder navigatorHolder;

    @Inject
    public Router router;

    @Inject
    ITracker tracker;

    @Inject
    CrashLogger crashLogger;

    @Inject
    IsoCountry isoCountry;

    @Inject
    Preference preference;

    /**
     * Created once in onCreate, then attached to navigatorHolder when the activity resumes and
     * detached when it pauses.
     */
    private Navigator navigator;
    AdController adController;
    InterstitialAdController interstitialAdController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scope is opened as a child of the application scope and given ActivityModule before
        // injection, so the activity-level bindings exist when Toothpick.inject runs a few lines
        // later.
        Scope scope = Toothpick.openScopes(getApplication(), this);
        scope.installModules(new ActivityModule(this));
        // The theme is set before super.onCreate and setContentView so that it applies when the
        // window and layout are created.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, scope);
        navigator = new AppNavigator(this, getSupportFragmentManager(), R.id.container, crashLogger, tracker);
        setContentView(R.layout.activity_fragment);
        // The main menu becomes the root screen only on a fresh start; after recreation the
        // fragment manager restores the screens it had.
        if (savedInstanceState == null) {
            router.newRootScreen(new Screens.MainMenu());
        }
        // The country code decides isRussian, which both ad controllers receive; any value other
        // than exactly "RU", including null, gives false.
        boolean isRussian = "RU".equals(isoCountry.getIsoCountry());
        adController = new AdController(getApplication(), findViewById(R.id.adView),
                findViewById(R.id.adViewYa), findViewById(R.id.native_ad_container), isRussian);
        // The navigator callback is installed only when ads are enabled at creation. It hides the
        // banner while a WebView screen is shown and reloads it for any other screen unless ads
        // were turned off in the meantime. Commands that carry no screen name, such as a Back from
        // the last screen, also reload it.
        if (!preference.isNoAds()) {
            adController.loadAd();
            ((AppNavigator) navigator).setCallback((command, screenName) -> {
                Timber.d("command=%s screenName=%s %s", command.getClass().getSimpleName(), screenName, Screens.WebView.class.getSimpleName());
                if (screenName != null && screenName.equals(Screens.WebView.class.getSimpleName())) {
                    adController.hideAd();
                } else if (!preference.isNoAds()) {
                    adController.loadAd();
                }
            });
        }
        interstitialAdController = new InterstitialAdController(getApplication(), isRussian);
    }

    /**
     * Saves the choice and updates the banner at once; turning ads back on loads a banner even if
     * the navigator callback was never installed.
     */
    public void setNoAds(boolean isNoAds) {
        Timber.d("setNoAds isNoAds=%b", isNoAds);
        if (isNoAds) {
            preference.setNoAds(true);
            adController.hideAd();
        } else {
            preference.setNoAds(false);
            adController.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the scope that belongs to this activity releases its bindings, including those
        // added from ActivityModule.
        Toothpick.closeScope(this);
        super.onDestroy();
    }

    /**
     * Casts whatever fragment is in the container, so each fragment placed there must implement
     * OnBackPressedFragment; returns null when the container is empty.
     */
    private OnBackPressedFragment getCurrentFragment() {
        return (OnBackPressedFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The navigator is attached here and removed in onPause, so Cicerone applies navigation
        // commands only while the activity is resumed and holds them back otherwise.
        navigatorHolder.setNavigator(navigator);
    }

    @Override
    protected void onPause() {
        navigatorHolder.removeNavigator();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");
        // With no fragment in the container the default back handling runs; otherwise the fragment
        // decides what back means.
        if (getCurrentFragment() == null) {
            super.onBackPressed();
        } else {
            getCurrentFragment().onBackPressed();
        }
    }
}
