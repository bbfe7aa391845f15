package com.prisaro.names.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import toothpick.Toothpick;

/**
 * Base of every screen. Screens and pagers create fragments with new, so each fragment injects
 * itself when attached; back leaves the screen through the router.
 */
public class BaseFragment extends Fragment implements OnBackPressedFragment {

    /**
     * Package-private rather than private, so BaseFragment$$MemberInjector in this package can set
     * it.
     */
    @Inject
    Router router;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // AppActivity has opened this scope (with its ActivityModule) before its fragments are
        // attached, so openScopes returns that scope. Toothpick looks up the injector of the
        // runtime class, which fills the BaseFragment fields first.
        Toothpick.inject(this, Toothpick.openScopes(requireActivity().getApplication(), requireActivity()));
    }

    @Override
    public void onBackPressed() {
        // router is set in onAttach, so this works only on a fragment that has been attached.
        router.exit();
    }

    /**
     * Work is dropped when the fragment is not attached, as a late network callback may arrive
     * after the user has left the screen.
     */
    protected void runOnUiThread(Runnable runnable) {
        if (isAdded()) {
            // isAdded is checked when the work is posted, not when it runs. Activity.runOnUiThread
            // runs the work at once when already on the UI thread, and posts it otherwise.
            requireActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Shows a long toast on the UI thread, so it may be called from any thread.
     */
    protected void toast(int resId) {
        // resId must be a string resource.
        runOnUiThread(() -> Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show());
    }
}
