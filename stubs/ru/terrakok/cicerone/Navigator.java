// Small working replacement for Cicerone 5's Navigator (not served), written from the app's
// callers: the interface AppNavigator implements through SupportAppNavigator.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Carries out navigation commands on the screen.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}
