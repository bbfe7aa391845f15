/*
 * Creates a FavoritesFragment with its no-argument constructor and injects its fields in the scope
 * it was handed, because getTargetScope returns that argument unchanged. Both annotation checks
 * return false, so the fragment declares no scope and no singleton-in-scope annotation.
 */
package com.prisaro.names.ui.fragment.favorites;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for FavoritesFragment */
@SuppressWarnings("unchecked")
public final class FavoritesFragment$$Factory implements Factory<FavoritesFragment> {
  public FavoritesFragment createInstance(Scope scope) {
    FavoritesFragment target = new FavoritesFragment();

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

  private MemberInjector<FavoritesFragment> memberInjector = new FavoritesFragment$$MemberInjector();
}
