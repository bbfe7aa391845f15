/*
 * A Toothpick factory that builds IsoCountry from the Application found in the given scope. It
 * reports no scope or singleton annotation, and createInstance constructs a new object on each
 * call.
 */
package com.prisaro.names.util;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for IsoCountry.
 */
@SuppressWarnings({
        "ConstantConventions", "ConstantIfStatement", "UnnecessaryFullyQualifiedName", "UnnecessaryGenericsArgs"
})
public final class IsoCountry$$Factory implements Factory<IsoCountry> {

    @Override
    public IsoCountry createInstance(Scope scope) {
        Application application = getTargetScope(scope)
                .getInstance(android.app.Application.class);

        return new IsoCountry(application);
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
