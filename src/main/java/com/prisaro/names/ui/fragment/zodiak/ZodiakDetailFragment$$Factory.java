/*
 * Creates ZodiakDetailFragment objects for Toothpick. The fragment is constructed empty, then its
 * member injector sets the router and base fields from the given scope, which also serves as the
 * target scope. Neither annotation check is true, and each createInstance call constructs a new
 * fragment.
 */
package com.prisaro.names.ui.fragment.zodiak;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

                  @SuppressWarnings("unchecked") public final class ZodiakDetailFragment$$Factory implements Factory<ZodiakDetailFragment> {
                    private MemberInjector<ZodiakDetailFragment> memberInjector = new ZodiakDetailFragment$$MemberInjector();

                    @Override
                    public ZodiakDetailFragment createInstance(Scope scope) {
                       Scope targetScope = getTargetScope(scope);
                      // The constructor takes nothing, so the zodiac id has to arrive through the
                      // arguments set by create, not through injection.
                      ZodiakDetailFragment fragment = new ZodiakDetailFragment();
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
