/*
 * Builds WebViewFragment instances for the Toothpick dependency injection library. createInstance
 * resolves the target scope, constructs the fragment with its no-argument constructor and has the
 * paired member injector set its injected fields.
 */
package com.prisaro.names.ui.fragment.webview;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class WebViewFragment$$Factory implements Factory<WebViewFragment> {
  private MemberInjector<WebViewFragment> memberInjector =
      new com.prisaro.names.ui.fragment.webview.WebViewFragment$$MemberInjector();

  @Override public WebViewFragment createInstance(Scope scope) {
    Scope toothpickParentScope = getTargetScope(scope);
    WebViewFragment webViewFragment = new WebViewFragment();
    memberInjector.inject(webViewFragment, toothpickParentScope);
    return webViewFragment;
    }

  @Override public boolean hasScopeAnnotation() {
    return false;
    }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
    }

  /**
   * The scope passed in is returned unchanged because the factory reports no scope annotation, so
   * injection always uses the caller's scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
    }
  }
