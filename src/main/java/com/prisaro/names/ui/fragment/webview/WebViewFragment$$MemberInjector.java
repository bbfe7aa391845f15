/*
 * Sets the injected fields of a WebViewFragment from a Toothpick scope: the BaseFragment injector
 * runs first for inherited fields, then the router is fetched by class.
 */
package com.prisaro.names.ui.fragment.webview;

import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WebViewFragment$$MemberInjector implements MemberInjector<WebViewFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(WebViewFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.router = (Router) scope.getInstance(Router.class);
  }
}
