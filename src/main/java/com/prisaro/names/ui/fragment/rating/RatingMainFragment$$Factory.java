package com.prisaro.names.ui.fragment.rating;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RatingMainFragment$$Factory implements Factory<RatingMainFragment> {

  private MemberInjector<RatingMainFragment> memberInjector = new RatingMainFragment$$MemberInjector();

  /**
   * Creates a new instance of {@code RatingMainFragment} and injects its members.
   *
   * @param scope the scope of {@link RatingMainFragment}.
   * @return a new instance of RatingMainFragment, injected with a member injector.
   */
  public RatingMainFragment createInstance(Scope scope) {
    // No scope annotation, so the caller's scope is used directly.
    scope = getTargetScope(scope);
    RatingMainFragment ratingMainFragment = new RatingMainFragment();
    memberInjector.inject(ratingMainFragment, scope);
    return ratingMainFragment;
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
