/*
 * Fills MainMenuFragment's injected fields from a Toothpick scope. The BaseFragment injector runs
 * first, so inherited fields are set before this class's Router, BillingManager and Preference are
 * fetched from the same scope.
 */
package com.prisaro.names.ui.fragment;

import com.prisaro.names.billing.BillingManager;
import com.prisaro.names.util.Preference;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "rawtypes" })
public final class MainMenuFragment$$MemberInjector implements MemberInjector<MainMenuFragment> {
  private  MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(MainMenuFragment target, Scope scope)  {
    this.superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(ru.terrakok.cicerone.Router.class);
    target.billingManager = scope.getInstance(com.prisaro.names.billing.BillingManager.class);
    target.preference = scope.getInstance(com.prisaro.names.util.Preference.class);
  }
}
