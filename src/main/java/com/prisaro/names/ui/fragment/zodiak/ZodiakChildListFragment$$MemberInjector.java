/*
 * Fills the injected fields of a ZodiakChildListFragment from a Toothpick scope: first the base
 * fragment's fields, then the database, favourites, colour generator and router that the list
 * screen uses.
 */
package com.prisaro.names.ui.fragment.zodiak;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

                 @SuppressWarnings("unchecked") public final class ZodiakChildListFragment$$MemberInjector implements MemberInjector<ZodiakChildListFragment> {
                    private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

                    @Override
                    public void inject(ZodiakChildListFragment target, Scope scope) {
                       // The superclass fields are filled before the subclass ones, following the
                       // class hierarchy.
                       superMemberInjector.inject(target, scope);
                      // The fields are assigned directly, which works because this injector is in
                      // the same package and the fields are not private.
                      target.db = scope.getInstance(DB.class);
      target.favs = scope.getInstance(Favs.class);
      target.colorGenerator = scope.getInstance(ColorGenerator.class);
      target.router = scope.getInstance(Router.class);
                    }
                }
