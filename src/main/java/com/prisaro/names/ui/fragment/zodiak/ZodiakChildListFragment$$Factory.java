/*
 * Builds ZodiakChildListFragment instances for the Toothpick dependency injection library.
 * createInstance constructs the fragment with its no-argument constructor, then hands it to the
 * member injector, which fills its injected fields from the scope. The target scope is simply the
 * scope passed in, and both annotation checks report false, so the fragment is not declared a
 * scope singleton.
 */
package com.prisaro.names.ui.fragment.zodiak;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

                 @SuppressWarnings("unchecked") public final class ZodiakChildListFragment$$Factory implements Factory<ZodiakChildListFragment> {
                    /**
                     * One injector is created per factory and reused for every fragment this
                     * factory builds.
                     */
                    private MemberInjector<ZodiakChildListFragment> memberInjector = new ZodiakChildListFragment$$MemberInjector();

                    @Override
                    public ZodiakChildListFragment createInstance(Scope scope) {
                       Scope targetScope = getTargetScope(scope);
                      ZodiakChildListFragment fragment = new ZodiakChildListFragment();
                      // Injection runs after construction, so the injected fields are still null
                      // inside the fragment's constructor.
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
