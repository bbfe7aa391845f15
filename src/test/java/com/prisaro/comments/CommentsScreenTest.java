/*
 * Drives the comments screen end to end under Robolectric: each test seeds comments straight over
 * HTTP with post(), opens the screen from the main menu, signs in by answering the sign-in request
 * with a result intent, and then checks the rows, dialogs, toasts and started intents. rows() and
 * row() force a layout pass on the RecyclerView kept by open(), so open() must run before either
 * of them. setUp puts a main-thread Retrofit into CommentApi's cache before the activity launches.
 * tearDown removes that Retrofit and signs out, so no test inherits another test's client or
 * account.
 */
package com.prisaro.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.prisaro.comments.api.CommentApi;
import com.prisaro.names.AppRun;
import com.prisaro.names.R;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.comments.NamesCommentsFragment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The comments screen from the main menu, against the stub comments server. */
@RunWith(RobolectricTestRunner.class)
public class CommentsScreenTest {
    /**
     * The base URL is both the key of the injected Retrofit in CommentApi's cache and the prefix
     * of the create call that post() sends.
     */
    private static final String URL = "https://www.namesapp.example/comments/";
    private AppActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The server must be up before launch and before any post() call, since both reach the
        // comment URLs.
        AppRun.server();
        // Retrofit answers on the main thread on Android but on OkHttp's threads on the JVM, and
        // CommentsFragment touches its views in the answers: its client gets Android's delivery.
        retrofits().put(URL, new Retrofit.Builder().baseUrl(URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
        // Launch comes after the put, so the main-thread client is already in the cache when the
        // app starts.
        activity = AppRun.launch();
    }

    @After
    public void tearDown() throws Exception {
        retrofits().remove(URL);
        // Signing out matters because listLoadsAndSigningInTurnsOnReplies expects no reply buttons
        // before it signs in; the activity serves only as the context for getClient.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    @Test
    public void listLoadsAndSigningInTurnsOnReplies() throws Exception {
        // Another user's comment is posted before the screen opens, so the first load already
        // contains it.
        post("Гость", "Комментарий гостя");
        open();
        AppRun.waitFor(() -> rows().contains("Комментарий гостя"));
        // Before sign-in, no row shows the reply label.
        assertTrue(!rows().contains("Ответить"));
        // Declining the terms leaves the user signed out, and no sign-in request is started.
        signIn("Аня", false);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Accepting and answering the request signs the user in: the status text is set, the write
        // button is shown, the sign-in button is gone and the rows gain reply buttons.
        signIn("Аня", true);
        assertEquals("Вы вошли как Аня", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.write_comment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertTrue(rows().contains("Ответить"));
    }

    @Test
    public void commentAndReplyAreSent() throws Exception {
        open();
        signIn("Боря", true);
        activity.findViewById(R.id.write_comment).performClick();
        // An empty text is refused with a toast, and the dialog has to be opened again for the
        // real comment.
        send("");
        assertEquals("Комментарий пуст", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.write_comment).performClick();
        send("Первый от Бори");
        AppRun.waitFor(() -> rows().contains("Первый от Бори"));
        assertEquals("Комментарий добавлен", ShadowToast.getTextOfLatestToast());
        // The reply is sent from the new comment's row; it is then found by its text and must sit
        // deeper, with a larger left padding than its parent row.
        row("Первый от Бори").findViewById(R.id.btnReplyComment).performClick();
        send("Ответ Бори");
        AppRun.waitFor(() -> rows().contains("Ответ Бори"));
        assertTrue(row("Ответ Бори").getPaddingLeft() > row("Первый от Бори").getPaddingLeft());
    }

    @Test
    public void abuseMailAndBlocking() throws Exception {
        post("Вера", "Пишет Вера");
        post("Тролль", "Пишет тролль");
        open();
        AppRun.waitFor(() -> rows().contains("Пишет тролль"));
        signIn("Вера", true);
        // The abuse item starts a mail intent; signIn cleared the queue of started activities, so
        // the next intent read is this one.
        abuse("Пишет тролль", R.id.abuseComment);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("abuse@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Blocking one's own comment is refused with a dialog, and its text is read through the
        // dialog's decor view.
        abuse("Пишет Вера", R.id.blockUser);
        assertTrue(AppRun.texts(dialog().getWindow().getDecorView()).contains("Нельзя заблокировать самого себя"));
        // Blocking another user asks for confirmation; after the positive button, that user's rows
        // disappear while the signed-in user's own comment stays.
        abuse("Пишет тролль", R.id.blockUser);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> !rows().contains("Пишет тролль"));
        assertTrue(rows().contains("Пишет Вера"));
    }

    /**
     * Opens the screen from the main menu and keeps its RecyclerView for rows() and row().
     */
    private void open() {
        activity.findViewById(R.id.comments).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof NamesCommentsFragment);
        list = activity.findViewById(R.id.rvComments);
    }

    /** Sign-in button, the terms dialog, then the sign-in screen's answer with the account. */
    private void signIn(String name, boolean acceptTerms) {
        ((ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // At this point the latest dialog is the terms dialog, shown by clicking the button's
        // first child.
        dialog().getButton(acceptTerms ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        if (acceptTerms) {
            // Accepting starts the sign-in screen for a result; its request intent is answered
            // with RESULT_OK and with extras carrying the name and email.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name).putExtra(GoogleSignIn.EXTRA_EMAIL, "me@example.org"));
            AppRun.idle();
            // Clearing the queue keeps this request from being read as the next started activity
            // by later checks, such as the mail intent in abuseMailAndBlocking.
            shadowOf(activity).clearNextStartedActivities();
        }
    }

    /**
     * Fills the single input of the latest dialog, which is the first child of its custom view,
     * then presses the positive button.
     */
    private static void send(String text) {
        AlertDialog dialog = dialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /**
     * Opens the row's abuse popup and runs the menu item with the given id.
     */
    private void abuse(String comment, int item) {
        row(comment).findViewById(R.id.commentAbuse).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        AppRun.idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A RecyclerView creates row views only in a layout pass, so the list is measured and laid out
     * first; the 4000-pixel height leaves room for the rows these tests add.
     */
    private List<String> rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return AppRun.texts(list);
    }

    /**
     * Returns the first child row whose texts include the comment, and fails the test if none
     * does.
     */
    private View row(String comment) {
        rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(comment)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + comment);
    }

    /** Another user's top-level comment; the token is the sign-in stand-in's (name in URL-safe Base64). */
    private static void post(String user, String text) throws Exception {
        // The token is the user name's UTF-8 bytes in URL-safe Base64 without padding, so each
        // name gives its own token.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(user.getBytes(StandardCharsets.UTF_8));
        // The JSON is joined by hand, so the text must not contain quotes or backslashes;
        // parent_cid 0 posts the comment at the top level.
        String json = "{\"page_id\":\"names\",\"parent_cid\":0,\"token\":\"" + token + "\",\"comment\":\"" + text + "\"}";
        Request request = new Request.Builder().url(URL + "create").post(new FormBody.Builder().add("jsonData", json).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any answer other than an empty error fails the test here, before the screen opens.
            assertEquals("{\"error\":\"\"}", response.body().string());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Retrofit> retrofits() throws Exception {
        // Reflection reads the private static cache; get(null) works because the field is static,
        // and the map returned is the field's own object, so put and remove change what the app
        // sees.
        Field field = CommentApi.class.getDeclaredField("sRetrofits");
        field.setAccessible(true);
        return (Map<String, Retrofit>) field.get(null);
    }
}
