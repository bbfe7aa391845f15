// Small working replacement for Cicerone 5's BackTo command (not served), written from the app's
// callers: getScreen().
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/**
 * Goes back to the screen's entry, or to the root when the screen is null or not in the history.
 */
public class BackTo implements Command {

    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
