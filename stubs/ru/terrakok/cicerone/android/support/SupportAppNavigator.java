// Small working replacement for Cicerone 5's SupportAppNavigator (not served), written from the
// app's callers: real androidx fragment transactions in the container, with the protected hooks
// AppNavigator overrides.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Shows each screen's fragment in the container. Every screen above the root is a back stack
 * entry named by its screen key; the root fragment has no entry, so Back at the root finishes the
 * activity.
 */
public class SupportAppNavigator implements Navigator {

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Names of the back stack entries as they will be once the committed transactions run, since
     * commit() is asynchronous and one batch may hold several commands.
     */
    private final LinkedList<String> localStackCopy = new LinkedList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        localStackCopy.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            activityForward((Forward) command);
        } else if (command instanceof Replace) {
            activityReplace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            back();
        }
    }

    protected void activityForward(Forward command) {
        Intent intent = ((SupportAppScreen) command.getScreen()).getActivityIntent(activity);
        if (intent != null) {
            // Started unchecked; Cicerone first resolves the intent and calls unexistingActivity
            // when nothing answers, where this throws ActivityNotFoundException.
            activity.startActivity(intent, createStartActivityOptions(command, intent));
        } else {
            fragmentForward(command);
        }
    }

    protected void activityReplace(Replace command) {
        Intent intent = ((SupportAppScreen) command.getScreen()).getActivityIntent(activity);
        if (intent != null) {
            // Same unchecked start as in activityForward.
            activity.startActivity(intent, createStartActivityOptions(command, intent));
            activity.finish();
        } else {
            fragmentReplace(command);
        }
    }

    /**
     * Options for startActivity; none by default.
     */
    protected Bundle createStartActivityOptions(Command command, Intent activityIntent) {
        return null;
    }

    protected void fragmentForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        commitFragment(command, screen, true);
    }

    /**
     * Above the root the current entry is popped and the new screen takes its place on the back
     * stack; at the root the root fragment itself is replaced, still without an entry.
     */
    protected void fragmentReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        if (localStackCopy.isEmpty()) {
            commitFragment(command, screen, false);
        } else {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
            commitFragment(command, screen, true);
        }
    }

    /**
     * Called before the fragment is put in the container, so animations set here apply to it.
     * currentFragment is null when the container is empty.
     */
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
    }

    private void commitFragment(Command command, SupportAppScreen screen, boolean addToBackStack) {
        Fragment fragment = screen.getFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(screen.getScreenKey());
            localStackCopy.add(screen.getScreenKey());
        }
        transaction.commit();
    }

    /**
     * Pops the entries above the latest one of the screen; a null screen, or one not in the
     * history, goes back to the root.
     */
    private void backTo(BackTo command) {
        int index = command.getScreen() == null ? -1 : localStackCopy.lastIndexOf(command.getScreen().getScreenKey());
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
        } else {
            fragmentManager.popBackStack(localStackCopy.get(index), 0);
            while (localStackCopy.size() > index + 1) {
                localStackCopy.removeLast();
            }
        }
    }

    private void back() {
        if (localStackCopy.isEmpty()) {
            activity.finish();
        } else {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        }
    }
}
