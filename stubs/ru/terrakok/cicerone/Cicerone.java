// Small working replacement for Cicerone 5's Cicerone (not served), written from the app's
// callers: create(), getRouter() and getNavigatorHolder().
package ru.terrakok.cicerone;

/**
 * Pairs a Router with the NavigatorHolder its commands go to.
 */
public class Cicerone<T extends Router> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.navigatorHolder;
    }
}
