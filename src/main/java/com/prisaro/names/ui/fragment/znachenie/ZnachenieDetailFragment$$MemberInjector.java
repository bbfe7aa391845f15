/*
 * Populates the injected fields of a ZnachenieDetailFragment from a Toothpick scope. The
 * BaseFragment injector runs first for inherited fields. Then the router, database, color
 * generator, preference and country lookup are each fetched from the scope by class and assigned
 * in that order.
 */
package com.prisaro.names.ui.fragment.znachenie;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.db.DB;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;
import com.prisaro.names.util.IsoCountry;
import com.prisaro.names.util.Preference;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ZnachenieDetailFragment$$MemberInjector implements MemberInjector<ZnachenieDetailFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(ZnachenieDetailFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    // The target fields have package access, so this injector, which is in the same package, can
    // assign them directly.
    target.router = scope.getInstance(Router.class);
    target.db = scope.getInstance(DB.class);
    target.colorGenerator = scope.getInstance(ColorGenerator.class);
    target.preference = scope.getInstance(Preference.class);
    target.isoCountry = scope.getInstance(IsoCountry.class);
  }
}
