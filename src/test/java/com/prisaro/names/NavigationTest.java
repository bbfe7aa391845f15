/*
 * Checks navigation through AppActivity's router and AppNavigator. It covers that every main-menu
 * button opens its screen and back returns to the menu, About's version, site link and back
 * button, and that the web view loads its URL and shows the page title. It also checks that back
 * at the root finishes the activity, how Forward, Replace and BackTo commands change the back
 * stack, and that commands sent while paused are applied on resume. setUp starts the stub server
 * and binds ITracker to a recording instance, so screen names go into tracked. tearDown resets
 * Toothpick so the binding does not carry over to the next test.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisaro.names.analytics.CrashLogger;
import com.prisaro.names.analytics.ITracker;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.activity.AppNavigator;
import com.prisaro.names.ui.fragment.MainMenuFragment;
import com.prisaro.names.ui.fragment.about.AboutFragment;
import com.prisaro.names.ui.fragment.comments.NamesCommentsFragment;
import com.prisaro.names.ui.fragment.favorites.FavoritesFragment;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment;
import com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment;
import com.prisaro.names.ui.fragment.rating.RatingMainFragment;
import com.prisaro.names.ui.fragment.webview.WebViewFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment;
import com.prisaro.names.ui.fragment.zodiak.ZodiakMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import toothpick.Toothpick;
import toothpick.config.Module;

/** The main menu's sections, About, the web view, back and screen tracking. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The screen names reported, in order.
     */
    private final List<String> tracked = new ArrayList<>();
    /**
     * Only trackScreen records anything. Events and user parameters are dropped.
     */
    private final ITracker tracker = new ITracker() {
        @Override
        public void trackScreen(String screen) {
            tracked.add(screen);
        }

        @Override
        public void trackEvent(String event, Bundle parameters) {
        }

        @Override
        public void trackUserParam(String param, String value) {
        }
    };

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // Installed on the application scope before any activity launches, so the activity gets
        // this tracker when it is injected.
        Toothpick.openScope(RuntimeEnvironment.getApplication()).installTestModules(new Module() {{
            bind(ITracker.class).toInstance(tracker);
        }});
    }

    @After
    public void tearDown() {
        Toothpick.reset();
    }

    @Test
    public void eachSectionButtonOpensItsScreenAndBackReturnsToTheMenu() {
        AppActivity activity = AppRun.launch();
        int[] buttons = {R.id.zodiak, R.id.otchestvo, R.id.znachenia, R.id.calendar, R.id.favorites, R.id.comments, R.id.rating};
        List<Class<?>> screens = Arrays.asList(ZodiakMainFragment.class, OtchestvoMainFragment.class, ZnachenieMainFragment.class,
                ImeninyMainFragment.class, FavoritesFragment.class, NamesCommentsFragment.class, RatingMainFragment.class);
        // For each button: open its screen, check the exact fragment class, go back, and expect
        // the main menu.
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens.get(i), AppRun.shown(activity).getClass());
            activity.onBackPressed();
            AppRun.idle();
            assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
        }
        // After all seven round trips, no back stack entry is left.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aboutShowsVersionOpensSiteAndGoesBack() {
        AppActivity activity = AppRun.launch();
        click(activity, R.id.menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow hands over the popup's click listener, which is called directly with the
        // About item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_about));
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof AboutFragment);
        assertEquals("v.2.5.21", ((TextView) view(activity, R.id.txtVersion)).getText().toString());

        click(activity, R.id.goToSite);
        // goToSite starts an ACTION_VIEW intent with site_url, which Robolectric records instead
        // of starting it.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(activity.getString(R.string.site_url), site.getDataString());

        click(activity, R.id.back);
        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void webViewLoadsTheUrlShowsThePageTitleAndGoesBack() {
        AppActivity activity = AppRun.launch();
        String url = activity.getString(R.string.wiki_link_prefix) + "Иван";
        // Opens the web view through the router directly, since there is no menu button for it.
        activity.router.navigateTo(new Screens.WebView(url));
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof WebViewFragment);
        WebView webView = (WebView) view(activity, R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Robolectric loads no page, so onPageFinished is called by hand. The title view must then
        // match webView.getTitle().
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(webView.getTitle(), ((TextView) view(activity, R.id.title)).getText().toString());

        activity.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void backGoesThroughTheRouterAndEachScreenIsTracked() {
        AppActivity activity = AppRun.launch();
        click(activity, R.id.zodiak);
        activity.onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
        assertFalse(activity.isFinishing());
        // The main menu is reported again after back, so it appears twice.
        assertEquals(Arrays.asList("MainMenu", "ZodiakMain", "MainMenu"), tracked);

        // Back at the root leaves the app.
        activity.onBackPressed();
        AppRun.idle();
        // A second back, now at the root, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigatorReplacesGoesBackToScreensOrTheRoot() {
        AppActivity activity = AppRun.launch();
        // A CrashLogger that throws, so any exception the navigator logs fails the test.
        AppNavigator navigator = new AppNavigator(activity, R.id.container, new CrashLogger() {
            @Override
            public void logException(Exception e) {
                throw new AssertionError(e);
            }
        }, tracker);
        // Forward, Forward, then Replace: About takes Favorites' place on top, leaving two back
        // stack entries.
        apply(navigator, new Forward(new Screens.ZodiakMain()), new Forward(new Screens.Favorites()), new Replace(new Screens.About()));
        assertTrue(AppRun.shown(activity) instanceof AboutFragment);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        // BackTo ZodiakMain pops down to it, leaving one entry.
        apply(navigator, new BackTo(new Screens.ZodiakMain()));
        assertTrue(AppRun.shown(activity) instanceof ZodiakMainFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // About was replaced earlier, so it is not in the stack. BackTo for it returns to the root
        // menu with no entries.
        apply(navigator, new Forward(new Screens.Favorites()), new BackTo(new Screens.About()));
        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // A new root replaces the whole history.
        activity.router.navigateTo(new Screens.ZodiakMain());
        activity.router.newRootScreen(new Screens.About());
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof AboutFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void commandsSentWhilePausedAreAppliedOnResume() {
        // setup() takes the activity through create, start and resume.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        AppRun.idle();
        // While paused, the command is held back, so the main menu is still shown.
        controller.pause();
        activity.router.navigateTo(new Screens.About());
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
        controller.resume();
        // On resume the held command runs and About appears.
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof AboutFragment);
    }

    private static View view(AppActivity activity, int id) {
        Fragment shown = AppRun.shown(activity);
        // requireView throws if the shown fragment has no view.
        return shown.requireView().findViewById(id);
    }

    private static void click(AppActivity activity, int id) {
        view(activity, id).performClick();
        AppRun.idle();
    }

    private static void apply(AppNavigator navigator, Command... commands) {
        navigator.applyCommands(commands);
        AppRun.idle();
    }
}
