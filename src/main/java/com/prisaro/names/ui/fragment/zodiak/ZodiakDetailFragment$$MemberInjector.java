/*
 * Sets the Router on a ZodiakDetailFragment from a Toothpick scope, after the BaseFragment
 * injector has filled the inherited fields.
 */
package com.prisaro.names.ui.fragment.zodiak;

import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

                  @SuppressWarnings("unchecked") public final class ZodiakDetailFragment$$MemberInjector implements MemberInjector<ZodiakDetailFragment> {
                    private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

                    @Override
                    public void inject(ZodiakDetailFragment target, Scope scope) {
                       superMemberInjector.inject(target, scope);
                      // The router is the only field this injector adds; the fragment uses it for
                      // the back button.
                      target.router = scope.getInstance(Router.class);
                    }
                }
