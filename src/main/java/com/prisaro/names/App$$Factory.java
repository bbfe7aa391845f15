/*
 * Creates App instances for Toothpick: createInstance builds a plain App, then runs
 * App$$MemberInjector on it with the target scope, which is the scope passed in.
 */
package com.prisaro.names;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class App$$Factory implements Factory<App> {
  private MemberInjector<App> memberInjector = new App$$MemberInjector();

  @Override
  public App createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    App app = new App();
    memberInjector.inject(app, targetScope);
    return app;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags report false, so no singleton or scope annotation is declared for App.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
