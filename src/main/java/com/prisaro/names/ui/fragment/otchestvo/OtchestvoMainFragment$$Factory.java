package com.prisaro.names.ui.fragment.otchestvo;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class OtchestvoMainFragment$$Factory implements Factory<OtchestvoMainFragment> {

  private MemberInjector<OtchestvoMainFragment> memberInjector = new OtchestvoMainFragment$$MemberInjector();

  /**
   * Creates a new instance of {@code OtchestvoMainFragment} and injects its members.
   *
   * @param scope the scope of {@link OtchestvoMainFragment}.
   * @return a new instance of OtchestvoMainFragment, injected with a member injector.
   */
  public OtchestvoMainFragment createInstance(Scope scope) {
    // No scope annotation, so the caller's scope is used as is.
    scope = getTargetScope(scope);
    OtchestvoMainFragment otchestvoMainFragment = new OtchestvoMainFragment();
    // Injection happens before the fragment is returned, so the fields are set before onCreateView
    // reads them.
    memberInjector.inject(otchestvoMainFragment, scope);
    return otchestvoMainFragment;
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
