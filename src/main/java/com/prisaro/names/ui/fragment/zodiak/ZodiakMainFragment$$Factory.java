/*
 * Supplies ZodiakMainFragment objects to Toothpick by constructing one and letting its member
 * injector set the router and base fields from the given scope. getTargetScope returns that same
 * scope, and both annotation flags are false, so no scope caching is declared.
 */
package com.prisaro.names.ui.fragment.zodiak;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

                 @SuppressWarnings("unchecked") public final class ZodiakMainFragment$$Factory implements Factory<ZodiakMainFragment> {
                    /**
                     * A single injector is kept by the factory and reused for each fragment it
                     * creates.
                     */
                    private MemberInjector<ZodiakMainFragment> memberInjector = new ZodiakMainFragment$$MemberInjector();

                    @Override
                    public ZodiakMainFragment createInstance(Scope scope) {
                       Scope targetScope = getTargetScope(scope);
                      ZodiakMainFragment fragment = new ZodiakMainFragment();
                      // The router is set only after construction, so it is unavailable inside the
                      // fragment's constructor.
                      memberInjector.inject(fragment, targetScope);
                      return fragment;
                    }

                    @Override
                    public Scope getTargetScope(Scope scope) {
                      return scope;
                    }

                    @Override
                    public boolean hasProvidesSingletonInScopeAnnotation() {
                      return false;
                    }

                    @Override
                    public boolean hasScopeAnnotation() {
                      return false;
                    }
                }
