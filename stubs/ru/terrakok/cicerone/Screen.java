// Small working replacement for Cicerone 5's Screen (not served), written from the app's callers:
// a screen object whose class names it.
package ru.terrakok.cicerone;

/**
 * A place to navigate to. The key is the class name, so all screens of one class share it.
 */
public abstract class Screen {

    /**
     * Cicerone uses getCanonicalName; nested-class keys differ.
     */
    public String getScreenKey() {
        return getClass().getName();
    }
}
