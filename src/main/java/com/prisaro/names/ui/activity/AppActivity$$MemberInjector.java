/*
 * Fills the six @Inject fields of an AppActivity by asking the given Toothpick scope for each
 * field's type. Each lookup passes a null name, so the unnamed binding is used, and the scope must
 * be able to provide every one of these types.
 */
package com.prisaro.names.ui.activity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppActivity$$MemberInjector implements MemberInjector<AppActivity> {

  @Override public void inject(AppActivity target, Scope scope) {
    target.navigatorHolder = scope.getInstance(ru.terrakok.cicerone.NavigatorHolder.class, null);
    target.router = scope.getInstance(ru.terrakok.cicerone.Router.class, null);
    target.tracker = scope.getInstance(com.prisaro.names.analytics.ITracker.class, null);
    target.crashLogger = scope.getInstance(com.prisaro.names.analytics.CrashLogger.class, null);
    target.isoCountry = scope.getInstance(com.prisaro.names.util.IsoCountry.class, null);
    target.preference = scope.getInstance(com.prisaro.names.util.Preference.class, null);
  }
}
