/*
 * Lets Toothpick build a NamesCommentsFragment with the no-argument constructor, then inject its
 * router from the given scope, which getTargetScope returns unchanged. Instances built this way
 * have none of the arguments that create sets.
 */
package com.prisaro.names.ui.fragment.comments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "rawtypes" })
public final class NamesCommentsFragment$$Factory implements Factory<NamesCommentsFragment> {
  private  MemberInjector<NamesCommentsFragment> memberInjector = new NamesCommentsFragment$$MemberInjector();

  @Override public NamesCommentsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NamesCommentsFragment namesCommentsFragment = new NamesCommentsFragment();
    memberInjector.inject(namesCommentsFragment, targetScope);
    return namesCommentsFragment;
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
