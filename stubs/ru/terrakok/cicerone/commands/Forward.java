// Small working replacement for Cicerone 5's Forward command (not served), written from the app's
// callers: getScreen().
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/**
 * Opens the screen on top of the current one.
 */
public class Forward implements Command {

    private final Screen screen;

    public Forward(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
