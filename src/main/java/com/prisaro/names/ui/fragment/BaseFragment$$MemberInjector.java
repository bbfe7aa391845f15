package com.prisaro.names.ui.fragment;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick finds this class by its name, the target class name plus $$MemberInjector, so the name
 * and package must stay as they are.
 */
@SuppressWarnings({ "rawtypes" })
public final class BaseFragment$$MemberInjector implements MemberInjector<BaseFragment> {

  @Override public void inject(BaseFragment target, Scope scope)  {
    // The base has no injected superclass, so only its own router is set; subclasses declare
    // their own router fields, which their injectors set after this one.
    target.router = scope.getInstance(Router.class);
  }
}
