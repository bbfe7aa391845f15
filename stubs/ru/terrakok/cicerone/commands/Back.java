// Small working replacement for Cicerone 5's Back command (not served), written from the app's
// callers.
package ru.terrakok.cicerone.commands;

/**
 * Leaves the current screen, or the activity when the current screen is the root.
 */
public class Back implements Command {
}
