/*
 * Fills the injected fields of an OtchestvoMainFragment from a Toothpick scope. It first runs the
 * BaseFragment injector, so fields declared there are set before the four fields of this class.
 */
package com.prisaro.names.ui.fragment.otchestvo;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link OtchestvoMainFragment}.
 */

public final class OtchestvoMainFragment$$MemberInjector implements MemberInjector<OtchestvoMainFragment> {
  /**
   * Handles the fields inherited from BaseFragment; inject hands it the same target and scope.
   */
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(OtchestvoMainFragment target, Scope scope) {
    // Runs first so that a BaseFragment field is already set before the fields below are assigned.
    this.superMemberInjector.inject(target, scope);
    // Each field is read from the scope passed in, so the fragment gets whatever DB, Router,
    // ColorGenerator and Favs that scope supplies.
    target.db = scope.getInstance(DB.class);
    target.router = scope.getInstance(Router.class);
    target.colorGenerator = scope.getInstance(ColorGenerator.class);
    target.favs = scope.getInstance(Favs.class);
  }
}
