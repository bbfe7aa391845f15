/*
 * Fills the injected fields of a ZnachenieMainFragment from a Toothpick scope. Inherited
 * BaseFragment fields are set first by the base injector, then the router, database, favourites
 * and color generator are looked up by class.
 */
package com.prisaro.names.ui.fragment.znachenie;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ZnachenieMainFragment$$MemberInjector implements MemberInjector<ZnachenieMainFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(ZnachenieMainFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
    target.db = scope.getInstance(DB.class);
    target.favs = scope.getInstance(Favs.class);
    target.colorGenerator = scope.getInstance(ColorGenerator.class);
  }
}
