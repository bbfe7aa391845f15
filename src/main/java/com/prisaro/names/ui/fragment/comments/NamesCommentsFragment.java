package com.prisaro.names.ui.fragment.comments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prisaro.comments.fragment.CommentsFragment;
import com.prisaro.names.ui.fragment.OnBackPressedFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import toothpick.Toothpick;

/**
 * The comments screen of the app: the comments library's fragment, injected from the activity's
 * scope like BaseFragment, with back through the router.
 */
public class NamesCommentsFragment extends CommentsFragment implements OnBackPressedFragment {

    /**
     * Package-private so that NamesCommentsFragment$$MemberInjector in this package can set it.
     */
    @Inject
    Router router;

    /**
     * The three values go in the arguments CommentsFragment reads; none may be empty.
     */
    public static NamesCommentsFragment create(String serverClientId, String serverBaseUrl, String pageId) {
        NamesCommentsFragment fragment = new NamesCommentsFragment();
        // Values go in fragment arguments so they survive the system recreating the fragment.
        fragment.setArguments(buildArgs(serverClientId, serverBaseUrl, pageId));
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The same scope BaseFragment uses: the activity's, opened under the application's.
        Toothpick.inject(this, Toothpick.openScopes(requireActivity().getApplication(), requireActivity()));
    }

    @Override
    public void onBackPressed() {
        router.exit();
    }
}
