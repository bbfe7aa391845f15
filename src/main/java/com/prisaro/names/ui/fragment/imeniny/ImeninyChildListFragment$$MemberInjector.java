/*
 * Injects an ImeninyChildListFragment: the BaseFragment injector handles the inherited fields
 * first. The router, DB, Favs and ColorGenerator are then read by class from the same scope,
 * matching the fragment's four @Inject fields.
 */
package com.prisaro.names.ui.fragment.imeniny;

import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated source code for ImeninyChildListFragment */
@SuppressWarnings("unchecked")
public final class ImeninyChildListFragment$$MemberInjector implements MemberInjector<ImeninyChildListFragment> {

  @Override
  public void inject(ImeninyChildListFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(ru.terrakok.cicerone.Router.class);
    target.db = scope.getInstance(com.prisaro.names.db.DB.class);
    target.favs = scope.getInstance(com.prisaro.names.model.Favs.class);
    target.colorGenerator = scope.getInstance(com.amulyakhare.textdrawable.util.ColorGenerator.class);
  }

  private MemberInjector superMemberInjector = new com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector();
}
