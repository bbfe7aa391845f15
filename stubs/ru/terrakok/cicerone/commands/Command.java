// Small working replacement for Cicerone 5's Command (not served), written from the app's callers:
// the common type of the navigation commands.
package ru.terrakok.cicerone.commands;

/**
 * One navigation step for a Navigator.
 */
public interface Command {
}
