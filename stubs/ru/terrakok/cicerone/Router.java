// Small working replacement for Cicerone 5's Router (not served), written from the app's callers:
// navigateTo, newRootScreen and exit.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Turns navigation calls into commands for the navigator set in its holder.
 */
public class Router {

    final NavigatorHolder navigatorHolder = new NavigatorHolder();

    /**
     * Opens the screen on top of the current one; back returns to the current one.
     */
    public void navigateTo(Screen screen) {
        execute(new Forward(screen));
    }

    /**
     * Clears the whole history and shows the screen as its only entry.
     */
    public void newRootScreen(Screen screen) {
        execute(new BackTo(null), new Replace(screen));
    }

    /**
     * Leaves the current screen; at the root this closes the activity.
     */
    public void exit() {
        execute(new Back());
    }

    private void execute(Command... commands) {
        navigatorHolder.executeCommands(commands);
    }
}
