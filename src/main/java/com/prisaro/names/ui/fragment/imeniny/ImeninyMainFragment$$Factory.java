/*
 * Makes an ImeninyMainFragment with its no-argument constructor and has the member injector set
 * its preference and router from the given scope, which getTargetScope passes back unchanged.
 * Neither the scope nor the singleton-in-scope annotation is reported present.
 */
package com.prisaro.names.ui.fragment.imeniny;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for ImeninyMainFragment */
@SuppressWarnings("unchecked")
public final class ImeninyMainFragment$$Factory implements Factory<ImeninyMainFragment> {
  public ImeninyMainFragment createInstance(Scope scope) {
    ImeninyMainFragment target = new ImeninyMainFragment();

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

  private MemberInjector<ImeninyMainFragment> memberInjector = new ImeninyMainFragment$$MemberInjector();
}
