/*
 * Fills the injected fields of a RatingChildListFragment from a Toothpick scope. It first runs the
 * BaseFragment injector for the inherited fields, then sets the router, database, color generator,
 * favourites and name manager from that same scope.
 */
package com.prisaro.names.ui.fragment.rating;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link RatingChildListFragment}.
 */

public final class RatingChildListFragment$$MemberInjector implements MemberInjector<RatingChildListFragment> {
  /**
   * Handles the fields declared in BaseFragment.
   */
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(RatingChildListFragment target, Scope scope) {
    // Runs before the fields of this class are set, so a BaseFragment field is already in place
    // when they are assigned.
    this.superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
    target.db = scope.getInstance(DB.class);
    target.colorGenerator = scope.getInstance(ColorGenerator.class);
    target.favs = scope.getInstance(Favs.class);
    target.nameManager = scope.getInstance(NameManager.class);
  }
}
