/*
 * Injects an ImeninyMainFragment by running the BaseFragment injector for inherited fields first,
 * then taking its Preference and Cicerone router by class from that same scope.
 */
package com.prisaro.names.ui.fragment.imeniny;

import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for ImeninyMainFragment */
@SuppressWarnings("unchecked")
public final class ImeninyMainFragment$$MemberInjector implements MemberInjector<ImeninyMainFragment> {

  @Override
  public void inject(ImeninyMainFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preference = scope.getInstance(com.prisaro.names.util.Preference.class);
    target.router = scope.getInstance(ru.terrakok.cicerone.Router.class);
  }

  private MemberInjector superMemberInjector = new com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector();
}
