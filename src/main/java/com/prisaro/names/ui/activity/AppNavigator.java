/*
 * Extends Cicerone's SupportAppNavigator so that each navigation command is first recorded on a
 * stack of screen class names, reported to the screen tracker and passed to an optional callback,
 * and only then carried out by the base class. The stack follows Forward, Replace, BackTo and
 * Back, so the name of the screen being entered can be tracked even for back navigation. Fragment
 * transitions fade for the first screen and slide for later ones. Screens that open an activity
 * are started with any failure logged to the crash logger instead of thrown.
 */
package com.prisaro.names.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisaro.names.R;
import com.prisaro.names.analytics.CrashLogger;
import com.prisaro.names.analytics.ITracker;

import java.util.Stack;

import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;
import ru.terrakok.cicerone.android.support.SupportAppScreen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

import timber.log.Timber;

/**
 * Navigator that keeps a stack of screen names, tracks screen changes
 * and reports each applied command to an optional callback.
 */
public class AppNavigator extends SupportAppNavigator {

    private final Activity activity;
    /**
     * Simple class names of the screens on the back stack, top last; this navigator keeps it in
     * step only with the commands it applies.
     */
    private final Stack<String> screens = new Stack<>();
    /**
     * Null until setCallback is called, and it can be replaced at any time.
     */
    private AppNavigatorCallback callback;
    private final CrashLogger crashLogger;
    private final ITracker tracker;

    /**
     * Both constructors reject a null crash logger or tracker at once, since applyCommand and the
     * activity-start methods call them without null checks.
     */
    public AppNavigator(FragmentActivity activity, int containerId, CrashLogger crashLogger, ITracker tracker) {
        super(activity, containerId);
        if (crashLogger == null || tracker == null) {
            throw new RuntimeException("Null crashLogger or tracker crashLogger=" + crashLogger + ", tracker=" + tracker);
        }
        this.activity = activity;
        this.crashLogger = crashLogger;
        this.tracker = tracker;
    }

    /**
     * Same as the other constructor, but hands the given fragment manager to the base class for
     * fragment transactions.
     */
    public AppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId, CrashLogger crashLogger, ITracker tracker) {
        super(activity, fragmentManager, containerId);
        if (crashLogger == null || tracker == null) {
            throw new RuntimeException("Null crashLogger or tracker crashLogger=" + crashLogger + ", tracker=" + tracker);
        }
        this.activity = activity;
        this.crashLogger = crashLogger;
        this.tracker = tracker;
    }

    @Override
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
        super.setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction);
        // A null current fragment means the container is empty, as for the first root screen, so
        // the new fragment fades in. Otherwise the four-argument form also sets the animations
        // played when the transaction is popped.
        if (currentFragment == null) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    protected void applyCommand(Command command) {
        // screenName stays null for command types not listed below and for back commands that
        // leave nothing to show.
        String screenName = null;
        if (command instanceof Forward) {
            screenName = ((Forward) command).getScreen().getClass().getSimpleName();
            screens.push(screenName);
        } else if (command instanceof Replace) {
            screenName = ((Replace) command).getScreen().getClass().getSimpleName();
            if (!screens.empty()) {
                screens.pop();
            }
            screens.push(screenName);
        } else if (command instanceof BackTo) {
            Screen screen = ((BackTo) command).getScreen();
            if (screen != null) {
                screenName = screen.getClass().getSimpleName();
                // Pops until the target is on top; if the target is not in the stack, the stack
                // ends empty but the target name is still tracked. For example, [MainMenu, List,
                // Detail] back to List gives [MainMenu, List].
                while (!screens.empty() && !screens.peek().equals(screenName)) {
                    screens.pop();
                }
            } else {
                // BackTo(null) means back to root; every screen above the root is popped and the
                // root is tracked.
                while (screens.size() > 1) {
                    screens.pop();
                }
                if (!screens.empty()) {
                    screenName = screens.peek();
                }
            }
        } else if (command instanceof Back) {
            // Back removes the top entry and reports the screen now uncovered: [MainMenu, List]
            // becomes [MainMenu] and MainMenu is tracked. From a one-entry stack nothing is
            // tracked and screenName stays null.
            if (!screens.empty()) {
                screens.pop();
            }
            if (!screens.empty()) {
                screenName = screens.peek();
            }
        }
        Timber.d("trackScreen applyCommand %s screenName=%s screens=%s", command.getClass().getSimpleName(), screenName, screens);
        // The tracked name is the simple class name with any "Screens$" text removed.
        if (screenName != null) {
            tracker.trackScreen(screenName.replace("Screens$", ""));
        }
        // The tracker and callback run before super.applyCommand, so they see the command before
        // any fragments or activities change.
        if (callback != null) {
            callback.onApplyCommand(command, screenName);
        }
        super.applyCommand(command);
    }

    /**
     * The screen must be a SupportAppScreen or the cast fails. When it supplies an intent, the
     * activity is started and a failure is logged rather than thrown; when it supplies none, the
     * screen is shown as a fragment instead.
     */
    @Override
    protected void activityForward(Forward command) {
        Intent activityIntent = ((SupportAppScreen) command.getScreen()).getActivityIntent(activity);
        if (activityIntent != null) {
            Bundle options = createStartActivityOptions(command, activityIntent);
            try {
                activity.startActivity(activityIntent, options);
            } catch (Exception e) {
                Timber.e(e);
                crashLogger.logException(e);
            }
        } else {
            fragmentForward(command);
        }
    }

    @Override
    protected void activityReplace(Replace command) {
        Intent activityIntent = ((SupportAppScreen) command.getScreen()).getActivityIntent(activity);
        if (activityIntent != null) {
            Bundle options = createStartActivityOptions(command, activityIntent);
            try {
                activity.startActivity(activityIntent, options);
            } catch (Exception e) {
                Timber.e(e);
                crashLogger.logException(e);
            }
            // This activity is finished even when starting the replacement failed, because the
            // finish comes after the catch.
            activity.finish();
        } else {
            fragmentReplace(command);
        }
    }

    /**
     * Only one callback is kept, and passing null stops the notifications.
     */
    public void setCallback(AppNavigatorCallback callback) {
        this.callback = callback;
    }

    public interface AppNavigatorCallback {
        void onApplyCommand(Command command, String screenName);
    }
}
