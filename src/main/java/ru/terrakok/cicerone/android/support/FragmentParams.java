/*
 * Immutable pair of a Fragment class and an optional argument Bundle, returned unchanged by its
 * getters.
 */
package ru.terrakok.cicerone.android.support;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

final public class FragmentParams {
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle arguments;

    public FragmentParams(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public FragmentParams(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        // Without arguments the Bundle is null, so getArguments callers must allow for that.
        this.arguments = null;
    }

    final public Bundle getArguments() {
        return arguments;
    }

    final public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

}
