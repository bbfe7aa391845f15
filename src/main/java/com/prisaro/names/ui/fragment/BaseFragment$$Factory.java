/*
 * Lets Toothpick build a BaseFragment. createInstance calls the no-argument constructor, then the
 * member injector, which sets router from the scope it was given. The false flags mean the
 * instance is bound to no scope and is not kept as a singleton.
 */
package com.prisaro.names.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "rawtypes" })
public final class BaseFragment$$Factory implements Factory<BaseFragment> {
  private  MemberInjector<BaseFragment> memberInjector = new BaseFragment$$MemberInjector();

  @Override public BaseFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BaseFragment baseFragment = new BaseFragment();
    memberInjector.inject(baseFragment, targetScope);
    return baseFragment;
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
