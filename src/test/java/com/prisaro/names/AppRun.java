package com.prisaro.names;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.util.AsyncHttpPost;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app as Android would under Robolectric: the stub server on this machine, App and the
 * launcher AppActivity, and helpers to let the main looper and the network catch up.
 */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    /** The stub server on port 443, started once for the whole run (the app's URLs have no port). */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // HTTPS on 443, because the app's URLs name no port. It starts once per JVM, and every
            // test after that shares it.
            server = StubServer.start(443);
        }
        return server;
    }

    public static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the work posted while the activity was created and resumed.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that comes back from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The sleep lets other threads answer, and idle()
        // runs what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked again, because the last round may have met the condition after its test.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static Fragment shown(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of the shown TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped, so texts of hidden views never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** AsyncTasks run one after another: when a post sent now has answered, earlier ones have too. */
    public static void drainAsyncTasks() throws Exception {
        boolean[] done = {false};
        AsyncHttpPost post = new AsyncHttpPost();
        post.setListener(result -> done[0] = true);
        // Sent to the stub server; only the finish matters, not the country it answers.
        post.execute("https://www.country-lookup.example/geoip/country.php", "country");
        waitFor(() -> done[0]);
    }
}
