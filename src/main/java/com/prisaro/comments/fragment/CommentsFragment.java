/*
 * Shows a threaded list of comments for one page, fetched from a server, and lets a
 * Google-signed-in user post top-level comments or replies. Any user can report comments or hide
 * posts from chosen user names. Configuration arrives through arguments made by buildArgs.
 * onCreateView sets up sign-in and calls initComments, which fetches the first page, filters out
 * blocked names and builds the tree adapter; scrolling then appends further pages through
 * loadMoreComments. Sign-in state is held in mAccount and, through updateUI, switches the adapter
 * between read-only and writable. Terms acceptance and the block list persist in the default
 * shared preferences, the list as a JSON string array.
 */
package com.prisaro.comments.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaro.comments.R;
import com.prisaro.comments.api.CommentApi;
import com.prisaro.comments.api.controller.CommentManager;
import com.prisaro.comments.api.controller.ICreateCommentHandler;
import com.prisaro.comments.api.controller.IFetchCommentsHandler;
import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.api.entity.CreateCommentEntity;
import com.prisaro.comments.dialog.AcceptingTermsAlertDialog;
import com.prisaro.comments.tree.CommentsTreeAdapter;
import com.prisaro.comments.tree.EndlessRecyclerViewScrollListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CommentsFragment extends Fragment implements View.OnClickListener, ICreateCommentHandler, IFetchCommentsHandler {

    /**
     * Preference key for the blocked user names, stored as a JSON array of strings and read back
     * by getBlackList.
     */
    public static final String PREF_BLACK_LIST = "pref_black_list";
    /**
     * Argument keys read by the private getters below, each of which throws when its value is
     * absent or empty.
     */
    public static final String ARG_SERVER_CLIENT_ID = "arg_server_client_id";
    public static final String ARG_SERVER_BASE_URL = "arg_server_base_url";
    public static final String ARG_PAGE_ID = "arg_page_id";

    private GoogleSignInClient mSignInClient;
    private TextView mStatusTextView;
    private ProgressDialog mProgressDialog;
    /**
     * Null while signed out; set only by handleSignInResult and read to decide writability and to
     * supply the ID token in sendComment.
     */
    private GoogleSignInAccount mAccount;
    private CommentsTreeAdapter mTreeAdapter;
    private View frView;
    private SharedPreferences preferences;

    /**
     * Comments given to the adapter; replaced on each successful non-empty first-page fetch by
     * either the response list itself or a filtered copy.
     */
    private List<CommentEntity> mDatas = new ArrayList<>();

    /**
     * Packs the three values into the fragment's arguments, so the getters find them whenever the
     * fragment is later recreated from those arguments.
     */
    public static CommentsFragment create(String serverClientId, String serverBaseUrl, String pageId) {
        Bundle bundle = buildArgs(serverClientId, serverBaseUrl, pageId);
        CommentsFragment frag = new CommentsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    public static Bundle buildArgs(String serverClientId, String serverBaseUrl, String pageId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVER_CLIENT_ID, serverClientId);
        bundle.putString(ARG_SERVER_BASE_URL, serverBaseUrl);
        bundle.putString(ARG_PAGE_ID, pageId);

        return bundle;
    }

    /**
     * Throws IllegalArgumentException when there are no arguments or the value is null or empty,
     * so a misconfigured fragment fails on first use: onCreateView for the client id, initComments
     * for the base URL and page id.
     */
    private String getServerClientId() {
        if (getArguments() != null) {
            String serverClientId = getArguments().getString(ARG_SERVER_CLIENT_ID);

            if (serverClientId != null && !serverClientId.isEmpty()) {
                return serverClientId;
            }
        }

        throw new IllegalArgumentException("ServerClientId not provided");
    }

    private String getServerBaseURL() {
        if (getArguments() != null) {
            String serverBaseURL = getArguments().getString(ARG_SERVER_BASE_URL);

            if (serverBaseURL != null && !serverBaseURL.isEmpty()) {
                return serverBaseURL;
            }
        }

        throw new IllegalArgumentException("ServerBaseURL not provided");
    }

    private String getPageId() {
        if (getArguments() != null) {
            String pageId = getArguments().getString(ARG_PAGE_ID);

            if (pageId != null && !pageId.isEmpty()) {
                return pageId;
            }
        }

        throw new IllegalArgumentException("PageId not provided");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        frView = inflater.inflate(R.layout.screen_comments, container, false);
        // Must be set before initComments or any terms or block-list check runs, since those all
        // read it without a null check.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Views
        mStatusTextView = frView.findViewById(R.id.status);

        // Listeners
        frView.findViewById(R.id.sign_in_button).setOnClickListener(this);
        // Both buttons go to onClick, which dispatches on the view id.
        frView.findViewById(R.id.write_comment).setOnClickListener(this);

        // Configure sign-in to request the user's ID token, email address, and basic
        // profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getServerClientId())
            .requestProfile().requestEmail().build();

        // The client must exist before onStart runs, since onStart calls silentSignIn on it.
        mSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        // Set the dimensions of the sign-in button.
        SignInButton signInButton = frView.findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        initComments();

        return frView ;
    }

    /**
     * Fetches offset 0 for the page and, on a successful non-empty body, rebuilds the list,
     * adapter and paging listener from scratch; it is also called after a comment is created or a
     * user is blocked, to reload from the start. A successful empty body leaves the current
     * adapter untouched, while an error status or failure only shows a toast.
     */
    private void initComments() {
        RecyclerView rv = frView.findViewById(R.id.rvComments);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rv.setLayoutManager(linearLayoutManager);

        CommentApi commentApi = new CommentApi(getServerBaseURL());
        Callback<List<CommentEntity>> callback = new Callback<List<CommentEntity>>() {
            @Override
            public void onResponse(Call<List<CommentEntity>> call, Response<List<CommentEntity>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        mDatas = new ArrayList<>();

                        List<String> blackList = getBlackList();

                        // With no block list the response list is used directly rather than
                        // copied.
                        if (blackList == null || blackList.isEmpty()) {
                            mDatas = response.body();
                        } else {
                            for (CommentEntity entity : response.body()) {
                                // Filtering is by exact user-name match: for comments by "x", "y"
                                // and "x" with block list ["x"], only the "y" comment is kept.
                                if (blackList.contains(entity.getUserName())) continue;
                                mDatas.add(entity);
                            }
                        }

                        try {
                            // Reply listener; the clicked view's tag must hold an Integer parent
                            // comment id, or the unboxing cast throws.
                            View.OnClickListener listener = v -> {
                                int parentId = (int) v.getTag();

                                // Terms must be accepted once before writing; acceptance is saved,
                                // so later replies go straight to the comment dialog.
                                if (isTermsAccepted()) {
                                    showCommentDialog(parentId);
                                } else {
                                    showTermsDialog(new AcceptingTermsListener() {
                                        @Override
                                        public void onAcceptedResult(boolean accepted) {
                                            if (accepted) {
                                                saveTermsAccepted();
                                                showCommentDialog(parentId);
                                            }
                                        }
                                    });
                                }
                            };

                            CommentsTreeAdapter.AbuseClickListener abuseListener = (v, e) -> {
                                showAbuseMenu(v, e);
                            };

                            // If the constructor throws IllegalAccessException, mTreeAdapter keeps
                            // its previous value (null on the first load), and that value is what
                            // gets attached below.
                            mTreeAdapter = new CommentsTreeAdapter(getContext(), mDatas, 10, listener, abuseListener, null);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        rv.setAdapter(mTreeAdapter);

                        // A reload replaces the adapter that updateUI last configured, so the
                        // signed-in state is applied again to the new one.
                        if (mAccount != null) {
                            mTreeAdapter.setReadOnly(false);
                        }

                        // nextOffset is passed straight through as the server fetch offset for the
                        // next page.
                        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                            @Override
                            public void onLoadMore(int nextOffset, int totalItemsCount, RecyclerView view) {
                                loadMoreComments(nextOffset);
                            }
                        };

                        // setOnScrollListener replaces any earlier listener, so repeated reloads
                        // still leave a single paging listener on the view.
                        rv.setOnScrollListener(scrollListener);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<CommentEntity>> call, Throwable t) {
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
            }
        };

        commentApi.fetchComments(getPageId(), 0, callback);
    }

    /**
     * Fetches the page at nextOffset and appends each comment not on the block list to the
     * existing adapter, then refreshes the whole list. Unlike initComments it accepts an empty
     * body, adding nothing, and never rebuilds the adapter, so it depends on initComments having
     * created one.
     */
    private void loadMoreComments(int nextOffset) {
        CommentApi commentApi = new CommentApi(getServerBaseURL());

        Callback<List<CommentEntity>> callback = new Callback<List<CommentEntity>>() {
            @Override
            public void onResponse(Call<List<CommentEntity>> call, Response<List<CommentEntity>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<String> blackList = getBlackList();
                        // Worked out once per response so the per-comment check can skip the null
                        // test.
                        boolean blackListIsAvailable = blackList != null && !blackList.isEmpty();

                        for (CommentEntity entity : response.body()) {
                            if (blackListIsAvailable && blackList.contains(entity.getUserName())) continue;
                            try {
                                // Comments are appended one by one; an IllegalAccessException
                                // drops only that comment and the loop continues.
                                mTreeAdapter.addData(entity);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        mTreeAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<CommentEntity>> call, Throwable t) {
                Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
            }
        };

        commentApi.fetchComments(getPageId(), nextOffset, callback);
    }

    /**
     * Handler path for fetches made through CommentManager; a null or empty list returns at once,
     * and otherwise the appends are posted to the UI thread because they change the adapter.
     */
    @Override
    public void onCommentsFetched(List<CommentEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) return;

        runOnUiThread(() -> {
            for (CommentEntity commentEntity : entityList) {
                try {
                    mTreeAdapter.addData(commentEntity);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            mTreeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCommentsFetchError() {
        toast(R.string.connection_error);
    }

    /**
     * A parentCommentId of 0 is used for top-level comments from the write button; other values
     * come from reply-button tags.
     */
    private void showCommentDialog(int parentCommentId) {
        final EditText input = new EditText(getContext());
        input.setLines(2);
        input.setMaxLines(5);
        input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        input.setHint(R.string.comment_hint);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.write_comment);
        builder.setView(input);
        builder.setPositiveButton(R.string.send, (dialog, which) -> {
            String comment = input.getText().toString();

            // Only the exact empty string is rejected; text made only of whitespace is still sent.
            if (!"".equals(comment)) {
                sendComment(parentCommentId, comment);
            } else {
                toast(R.string.emty_comment_error);
            }
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {});
        builder.show();
    }

    /**
     * Needs mAccount to be non-null, because its ID token, requested in onCreateView, is sent with
     * the page id, parent id and text. CommentManager reports back through onCommentCreated or
     * onCommentCreateError.
     */
    private void sendComment(int parentCommentId, String comment) {
        CreateCommentEntity commentEntity = new CreateCommentEntity(
                getPageId(),
                parentCommentId,
                mAccount.getIdToken(),
                comment);

        CommentManager.getInstance().createComment(getServerBaseURL(), commentEntity, this);
    }

    @Override
    public void onCommentCreated() {
        // Reloads from offset 0 so the new comment appears; this is posted to the UI thread
        // because initComments touches views.
        runOnUiThread(this::initComments);
        toast(R.string.comment_added);
    }

    @Override
    public void onCommentCreateError() {
        toast(R.string.connection_error);
    }

    private void toast(final int message) {
        runOnUiThread(() -> Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show());
    }

    /**
     * Drops the runnable when the fragment is not added, so network callbacks that arrive after
     * detaching do nothing instead of reaching a null activity.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAdded()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        mSignInClient.silentSignIn().addOnCompleteListener(
             task -> handleSignInResult(task.isSuccessful() ? task.getResult() : null)
        );
    }

    @Override
    public void onPause() {
        // The dialog is dismissed here so it does not stay on screen while the fragment is paused.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        super.onPause();
    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started.
     */
    ActivityResultLauncher<Intent> signInActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Timber.d("signInActivityResult result=%s", result);

                hideProgressDialog();

                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                handleSignInResult(task.isSuccessful() ? task.getResult() : null);
            }
    );

    /**
     * A null account means signed out; the status text is only set here for the signed-in case,
     * because updateUI(false) sets its own text.
     */
    private void handleSignInResult(GoogleSignInAccount account) {
        Timber.d("handleSignInResult: %s", account);
        mAccount = account;

        if (account != null) {
            mStatusTextView.setText(getString(R.string.signed_in_fmt, mAccount.getDisplayName()));
            updateUI(true);
        } else {
            updateUI(false);
        }
    }

    private void signIn() {
        Intent signInIntent = mSignInClient.getSignInIntent();
        signInActivityResult.launch(signInIntent);
    }

    private void signOut() {
        // The listener is bound to the activity, so the Tasks API removes it if the activity stops
        // before the call completes.
        mSignInClient.signOut().addOnCompleteListener(getActivity(),
                task -> updateUI(false));
    }

    private void revokeAccess() {
        mSignInClient.revokeAccess().addOnCompleteListener(getActivity(),
                task -> updateUI(false));
    }

    /**
     * The dialog is created lazily once and reused on later calls.
     */
    private void showProgressDialog() {
        runOnUiThread(() -> {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getContext());
                mProgressDialog.setMessage(getString(R.string.loading));
                mProgressDialog.setIndeterminate(true);
            }

            mProgressDialog.show();
        });
    }

    private void hideProgressDialog() {
        runOnUiThread(() -> {
            if(mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Swaps the sign-in button for the write button and toggles the adapter's read-only mode. The
     * adapter can still be null before the first load finishes; in that case initComments applies
     * the signed-in state itself.
     */
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            frView.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            frView.findViewById(R.id.write_comment).setVisibility(View.VISIBLE);

            if (mTreeAdapter != null) {
                mTreeAdapter.setReadOnly(false);
            }
        } else {
            mStatusTextView.setText(R.string.sing_in_to_post_comments);

            frView.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            frView.findViewById(R.id.write_comment).setVisibility(View.GONE);

            if (mTreeAdapter != null) {
                mTreeAdapter.setReadOnly(true);
            }
        }
    }

    /**
     * Creates the list when none is stored and ignores duplicates: with ["a"] stored, blocking "a"
     * writes ["a"] again, and blocking "b" writes ["a","b"].
     */
    public void blockUserName(String userName) {
        List<String> blackList = getBlackList();

        if (blackList == null) {
            blackList = new ArrayList<>();
        }
        if (!blackList.contains(userName)) {
            blackList.add(userName);
        }

        setBlackList(blackList);
    }

    /**
     * apply() writes the preference asynchronously, but the in-memory value is visible to
     * getBlackList right away, so the reload after blocking already sees the new name.
     */
    private void setBlackList(List<String> value) {
        preferences.edit()
          .putString(PREF_BLACK_LIST, asJson(value))
          .apply();
    }

    /**
     * Returns null when nothing is stored; otherwise it returns a fresh CopyOnWriteArrayList, so
     * callers can change it without affecting the stored value until setBlackList is called.
     */
    public List<String> getBlackList() {
        String blackListJsonFormat = preferences.getString(PREF_BLACK_LIST, null);

        if (blackListJsonFormat != null) {
            Type listType = new TypeToken<List<String>>(){}.getType();
            List<String> list = new Gson().fromJson(blackListJsonFormat, listType);
            return new CopyOnWriteArrayList<>(list);
        }

        return null;
    }

    private static String asJson(Object src) {
        return new Gson().toJson(src);
    }

    /**
     * Sign-in always goes through the terms dialog, even when acceptance is already saved, whereas
     * writing skips the dialog once terms are accepted.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sign_in_button) {
            showTermsDialog(new AcceptingTermsListener() {
                @Override
                public void onAcceptedResult(boolean accepted) {
                    if (accepted) {
                        saveTermsAccepted();
                        signIn();
                    }
                }
            });
        }

        if (viewId == R.id.write_comment) {
            if (isTermsAccepted()) {
                showCommentDialog(0);
            } else {
                showTermsDialog(new AcceptingTermsListener() {
                    @Override
                    public void onAcceptedResult(boolean accepted) {
                        if (accepted) {
                            saveTermsAccepted();
                            showCommentDialog(0);
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is not kept; its outcome comes back only through the listener.
     */
    private void showTermsDialog(AcceptingTermsListener listener) {
        new AcceptingTermsAlertDialog(getContext(), listener);
    }

    /**
     * Subclasses supply only the accept outcome; clicks on the terms and privacy links are
     * forwarded to the fragment methods that open those links.
     */
    private abstract class AcceptingTermsListener implements AcceptingTermsAlertDialog.AcceptingTermsAlertDialogListener {
        @Override
        public abstract void onAcceptedResult(boolean accepted);

        @Override
        public void onTermsClicked() {
            CommentsFragment.this.onTermsClicked();
        }

        @Override
        public void onPrivacyPolicyClicked() {
            CommentsFragment.this.onPrivacyPolicyClicked();
        }
    }

    /**
     * Opens the license link in an external viewer; any failure, such as no app handling the URI,
     * is logged instead of thrown.
     */
    public void onTermsClicked() {
        Uri uri = Uri.parse(getString(R.string.license_link));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void onPrivacyPolicyClicked() {
        Uri uri = Uri.parse(getString(R.string.privacy_policy_link));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Defaults to false, so a fresh install shows the terms dialog before the first comment.
     */
    boolean isTermsAccepted() {
        return preferences.getBoolean("terms_accepted",false);
    }

    public void saveTermsAccepted() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("terms_accepted", true);
        editor.apply();
    }

    /**
     * Both report items open an email draft describing the comment and device, the block item asks
     * for confirmation first, and any other item returns false.
     */
    private void showAbuseMenu(View v, CommentEntity entity) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_abuse, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (R.id.abuseComment == item.getItemId() || R.id.abuseUser == item.getItemId()) {
                // Only the SDK level, manufacturer and model come from the running device; the
                // other fields are literal constants.
                String deviceInfo = String.format(Locale.ROOT,"applicationId=%s, flavor=%s, versionName=%s, versionCode=%d, sdk=%d, manufacturer=%s, model=%s",
                  "com.foolhorse.treerecyclerviewlib", "",
                  "1.2", 3,
                  Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);

                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, with the
                // recipient supplied in EXTRA_EMAIL.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_to)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.abuse_report_subject, getContext().getPackageName()));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.abuse_report) + "\n\n\n" + entity.toString() + "\n\n\n" + deviceInfo);

                try {
                    this.startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e);
                }

                return true;
            }

            if (R.id.blockUser == item.getItemId()) {
                String userName = entity.getUserName();
                // Blocking yourself is refused by comparing the comment's user name with the
                // signed-in display name; when signed out, the check falls through to the
                // confirmation dialog.
                if (mAccount != null && mAccount.getDisplayName() != null && userName.equals(mAccount.getDisplayName())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                      .setMessage(R.string.you_can_not_block_yourself)
                      .setCancelable(true)
                      .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                      .setTitle(getString(R.string.block_user_title) + userName + "\"?")
                      .setMessage(getString(R.string.block_confirm, userName))
                      .setCancelable(true)
                      .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Timber.d("userName=%s", userName);
                        // The name is saved before the full reload from offset 0, so the filter
                        // applies to the whole list and comments paged in so far are dropped.
                        blockUserName(userName);
                        initComments();
                      })
                      .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
                    builder.show();
                }

                return true;
            }

            // Returning false marks the item as not handled here.
            return false;
        });

        popup.show();
    }
}
