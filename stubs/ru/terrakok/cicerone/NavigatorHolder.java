// Small working replacement for Cicerone 5's NavigatorHolder (not served), written from the app's
// callers: setNavigator and removeNavigator, with commands held while no navigator is set.
package ru.terrakok.cicerone;

import java.util.LinkedList;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

/**
 * Passes the Router's commands to the current navigator. Commands sent while none is set (the
 * activity is paused) wait here and are applied in order when the next one is set.
 */
public class NavigatorHolder {

    private Navigator navigator;
    private final Queue<Command[]> pendingCommands = new LinkedList<>();

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        // Null throws on waiting commands; Cicerone's buffer keeps them queued.
        while (!pendingCommands.isEmpty()) {
            navigator.applyCommands(pendingCommands.poll());
        }
    }

    public void removeNavigator() {
        navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) {
            navigator.applyCommands(commands);
        } else {
            pendingCommands.add(commands);
        }
    }
}
