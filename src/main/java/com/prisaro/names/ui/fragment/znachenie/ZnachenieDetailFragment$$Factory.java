/*
 * Builds ZnachenieDetailFragment instances for Toothpick. createInstance takes the scope that
 * getTargetScope returns unchanged, constructs the fragment and lets the paired member injector
 * set its router, database, color generator, preference and country fields. No scope or singleton
 * annotation is reported, and every call creates a new fragment.
 */
package com.prisaro.names.ui.fragment.znachenie;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ZnachenieDetailFragment$$Factory implements Factory<ZnachenieDetailFragment> {
  private MemberInjector<ZnachenieDetailFragment> memberInjector =
      new com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment$$MemberInjector();

  @Override public ZnachenieDetailFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ZnachenieDetailFragment znachenieDetailFragment = new ZnachenieDetailFragment();
    memberInjector.inject(znachenieDetailFragment, targetScope);
    return znachenieDetailFragment;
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
