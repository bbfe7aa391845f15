/*
 * Builds an ImeninyChildListFragment with its no-argument constructor, then the member injector
 * sets its router, database, favorites and color generator in the unchanged scope. Both annotation
 * checks return false, so no scope or singleton-in-scope annotation is declared.
 */
package com.prisaro.names.ui.fragment.imeniny;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for ImeninyChildListFragment */
@SuppressWarnings("unchecked")
public final class ImeninyChildListFragment$$Factory implements Factory<ImeninyChildListFragment> {
  public ImeninyChildListFragment createInstance(Scope scope) {
    ImeninyChildListFragment target = new ImeninyChildListFragment();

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

  private MemberInjector<ImeninyChildListFragment> memberInjector = new ImeninyChildListFragment$$MemberInjector();
}
