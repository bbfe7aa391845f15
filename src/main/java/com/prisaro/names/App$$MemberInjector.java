/*
 * Fills App's injected isoCountry field with an IsoCountry instance taken from the scope.
 */
package com.prisaro.names;

import com.prisaro.names.util.IsoCountry;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class App$$MemberInjector implements MemberInjector<App> {
  @Override
  public  void inject(App target, Scope scope) {
    target.isoCountry = scope.getInstance(IsoCountry.class);
  }

}
