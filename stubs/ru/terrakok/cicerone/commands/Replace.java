// Small working replacement for Cicerone 5's Replace command (not served), written from the app's
// callers: getScreen().
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/**
 * Puts the screen in place of the current one.
 */
public class Replace implements Command {

    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
