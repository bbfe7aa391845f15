package com.prisaro.names.ui.fragment.rating;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick factory that builds the fragment and injects its fields from the given scope.
 */
public final class RatingChildListFragment$$Factory implements Factory<RatingChildListFragment> {

  private MemberInjector<RatingChildListFragment> memberInjector = new RatingChildListFragment$$MemberInjector();

  /**
   * Creates a new instance of {@code RatingChildListFragment} and injects its members.
   *
   * @param scope the scope of {@link RatingChildListFragment}.
   * @return a new instance of RatingChildListFragment, injected with a member injector.
   */
  public RatingChildListFragment createInstance(Scope scope) {
    // No scope annotation, so the caller's scope is used unchanged.
    scope = getTargetScope(scope);
    RatingChildListFragment ratingChildListFragment = new RatingChildListFragment();
    memberInjector.inject(ratingChildListFragment, scope);
    return ratingChildListFragment;
  }
  
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
