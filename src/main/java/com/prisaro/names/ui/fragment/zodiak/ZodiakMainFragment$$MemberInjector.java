/*
 * Injects a ZodiakMainFragment: the BaseFragment injector runs first on the inherited fields, then
 * the Router is taken from the same scope and assigned to the fragment's package-visible field.
 */
package com.prisaro.names.ui.fragment.zodiak;

import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

                 @SuppressWarnings("unchecked") public final class ZodiakMainFragment$$MemberInjector implements MemberInjector<ZodiakMainFragment> {
                    private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

                    @Override
                    public void inject(ZodiakMainFragment target, Scope scope) {
                       superMemberInjector.inject(target, scope);
                      target.router = scope.getInstance(Router.class);
                    }
                }
