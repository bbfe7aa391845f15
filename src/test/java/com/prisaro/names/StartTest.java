/*
 * Robolectric tests of start-up: the launched activity must first show the main menu, with each
 * section button visible and labelled, and the tracker from the application's Toothpick scope must
 * take a user parameter being set and cleared.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.prisaro.names.analytics.ITracker;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import toothpick.Toothpick;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheMainMenuWithItsSections() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        AppActivity activity = AppRun.launch();

        assertTrue(AppRun.shown(activity) instanceof MainMenuFragment);
        View menu = AppRun.shown(activity).getView();
        // Each of the seven ids must resolve to a Button in the menu's view; a missing id gives
        // null and the next line throws.
        for (int id : new int[]{R.id.zodiak, R.id.otchestvo, R.id.znachenia, R.id.calendar, R.id.favorites,
                R.id.comments, R.id.rating}) {
            Button section = menu.findViewById(id);
            assertEquals(View.VISIBLE, section.getVisibility());
            assertFalse(section.getText().toString().isEmpty());
        }
    }

    @Test
    public void trackerTakesAUserParamAndItsClearing() {
        ITracker tracker = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(ITracker.class);
        // The same value goes twice, then null twice; nothing is asserted, so the test passes only
        // if no call throws.
        tracker.trackUserParam("ads", "on");
        tracker.trackUserParam("ads", "on");
        tracker.trackUserParam("ads", null);
        tracker.trackUserParam("ads", null);
    }
}
