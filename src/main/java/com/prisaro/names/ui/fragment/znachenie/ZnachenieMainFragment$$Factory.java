/*
 * Builds ZnachenieMainFragment instances for Toothpick. createInstance resolves the scope through
 * getTargetScope, which returns it unchanged, constructs the fragment and lets the paired member
 * injector set its router, database, favourites and color generator. No scope or singleton
 * annotation is reported, and each call creates a new fragment.
 */
package com.prisaro.names.ui.fragment.znachenie;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ZnachenieMainFragment$$Factory implements Factory<ZnachenieMainFragment> {
  private MemberInjector<ZnachenieMainFragment> memberInjector =
      new com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment$$MemberInjector();

  @Override public ZnachenieMainFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ZnachenieMainFragment znachenieMainFragment = new ZnachenieMainFragment();
    memberInjector.inject(znachenieMainFragment, targetScope);
    return znachenieMainFragment;
    }

  @Override public boolean hasScopeAnnotation() {
    return false;
    }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
    }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
    }
  }
