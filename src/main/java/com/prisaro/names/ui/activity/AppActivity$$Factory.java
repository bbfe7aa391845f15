/*
 * Creates AppActivity instances for Toothpick: createInstance calls the no-argument constructor
 * and then fills the injected fields through AppActivity$$MemberInjector. It uses the scope it was
 * handed, because getTargetScope returns that scope unchanged and neither scope annotation is
 * present.
 */
package com.prisaro.names.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppActivity$$Factory implements Factory<AppActivity> {

  private MemberInjector<AppActivity> memberInjector = new AppActivity$$MemberInjector();

  @Override public AppActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AppActivity appActivity = new AppActivity();
    memberInjector.inject(appActivity, targetScope);
    return appActivity;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
