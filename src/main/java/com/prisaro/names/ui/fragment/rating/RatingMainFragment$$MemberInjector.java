/*
 * Fills the injected fields of a RatingMainFragment from a Toothpick scope. It first runs the
 * BaseFragment injector, then sets the preference store, router, database, color generator,
 * favourites and name manager. All of these come from the scope passed in.
 */
package com.prisaro.names.ui.fragment.rating;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;
import com.prisaro.names.util.Preference;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link RatingMainFragment}.
 */

public final class RatingMainFragment$$MemberInjector implements MemberInjector<RatingMainFragment> {
  /**
   * Sets the fields declared in BaseFragment, using the same target and scope.
   */
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(RatingMainFragment target, Scope scope) {
    // The base fields are set first, so a BaseFragment field is already in place before the six
    // fields of this class are assigned.
    this.superMemberInjector.inject(target, scope);
    target.preference = scope.getInstance(Preference.class);
    target.router = scope.getInstance(Router.class);
    target.db = scope.getInstance(DB.class);
    target.colorGenerator = scope.getInstance(ColorGenerator.class);
    target.favs = scope.getInstance(Favs.class);
    target.nameManager = scope.getInstance(NameManager.class);
  }
}
