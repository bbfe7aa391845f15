/*
 * Sets an AboutFragment's fields from a Toothpick scope: the BaseFragment injector runs first for
 * inherited fields, then the router is fetched by class from that same scope.
 */
package com.prisaro.names.ui.fragment.about;

import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for AboutFragment */
@SuppressWarnings("unchecked")
public final class AboutFragment$$MemberInjector implements MemberInjector<AboutFragment> {

  @Override
  public void inject(AboutFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(ru.terrakok.cicerone.Router.class);
  }

  private MemberInjector superMemberInjector = new com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector();
}
