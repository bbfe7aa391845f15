/*
 * Lets a Toothpick scope build a MainMenuFragment: createInstance calls the no-argument
 * constructor and at once injects the new instance through MainMenuFragment$$MemberInjector using
 * the scope it was given. Both annotation flags return false, so the fragment is neither bound to
 * a particular scope nor kept as a singleton.
 */
package com.prisaro.names.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "rawtypes" })
public final class MainMenuFragment$$Factory implements Factory<MainMenuFragment> {
  private  MemberInjector<MainMenuFragment> memberInjector = new MainMenuFragment$$MemberInjector();

  @Override public MainMenuFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MainMenuFragment mainMenuFragment = new MainMenuFragment();
    memberInjector.inject(mainMenuFragment, targetScope);
    return mainMenuFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
