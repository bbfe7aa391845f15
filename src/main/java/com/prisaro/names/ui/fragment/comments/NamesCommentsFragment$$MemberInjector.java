package com.prisaro.names.ui.fragment.comments;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick finds this class by its name, NamesCommentsFragment plus $$MemberInjector, in the same
 * package.
 */
@SuppressWarnings({ "rawtypes" })
public final class NamesCommentsFragment$$MemberInjector implements MemberInjector<NamesCommentsFragment> {

  @Override public void inject(NamesCommentsFragment target, Scope scope)  {
    // CommentsFragment has no injected fields, so there is no super injector.
    target.router = scope.getInstance(Router.class);
  }
}
