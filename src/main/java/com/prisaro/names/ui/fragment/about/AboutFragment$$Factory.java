/*
 * Builds an AboutFragment with its no-argument constructor and fills its fields through the member
 * injector, using the scope it was given unchanged as the target. Both annotation checks return
 * false: the fragment carries neither a scope nor a singleton-in-scope annotation.
 */
package com.prisaro.names.ui.fragment.about;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for AboutFragment */
@SuppressWarnings("unchecked")
public final class AboutFragment$$Factory implements Factory<AboutFragment> {
  public AboutFragment createInstance(Scope scope) {
    AboutFragment target = new AboutFragment();

    Scope targetScope = getTargetScope(scope);
    memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  private MemberInjector<AboutFragment> memberInjector = new AboutFragment$$MemberInjector();
}
