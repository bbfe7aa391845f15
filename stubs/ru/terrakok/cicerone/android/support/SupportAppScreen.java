// Small working replacement for Cicerone 5's SupportAppScreen (not served), written from the app's
// callers: getFragment() and getActivityIntent(Context), both null unless a screen gives one.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

/**
 * A screen shown either as a fragment or as an activity started with an intent.
 */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
