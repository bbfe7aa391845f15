/*
 * Tests the rating screen against the stub server. It covers pages of 20 names per sex, scrolling
 * for the next page and switching to the women's tab. It also covers the notice that stays until
 * its action is pressed, a connection error toast when the name service cannot be reached, the
 * thread and order in which page answers are applied, the single-sex child list, and that adding a
 * favourite from a rating row raises that name's rating on the server. openRating taps the menu
 * button, and loaded waits for a minimum number of names and lays the list out so its rows exist.
 * Ratings shown on screen are compared with server.getRating. Toothpick is reset after each test,
 * which drops any NameManager a test module bound.
 */
package com.prisaro.names;

import static com.prisaro.names.AppRun.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.prisaro.names.api.controller.IFetchNamesHandler;
import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.api.entity.Sex;
import com.prisaro.names.ui.adapter.NameRatingListAdapter;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.rating.RatingChildListFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import toothpick.Toothpick;
import toothpick.config.Module;

/** The rating screen, the one-sex list and a new favourite's upvote, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @After
    public void tearDown() {
        Toothpick.reset();
    }

    @Test
    public void ratingShowsBothSexesPageByPageAndTapOpensMeaning() throws Exception {
        StubServer server = server();
        AppActivity activity = launch();
        View screen = openRating(activity);
        RecyclerView list = loaded(screen, 20);
        // The first row shows the rank and name as "1. Александр", then the server's rating for
        // that name.
        assertEquals(asList("1. Александр", "" + server.getRating("Александр")), texts(list.getChildAt(0)));
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling far past the end asks for the next page. loaded(21) waits for more than the
        // first 20 names.
        list.scrollBy(0, 100000);
        loaded(screen, 21);
        List<NameRatingEntity> names = ((NameRatingListAdapter) list.getAdapter()).getItems();
        // The distinct count equals the size, so the second page added no duplicate names.
        assertEquals(names.size(), names.stream().map(NameRatingEntity::getName).distinct().count());

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // After the tab switch the list is refilled with women's names, starting again from the
        // first page.
        list = loaded(screen, 20);
        assertEquals("1. Анастасия", texts(list.getChildAt(0)).get(0));
        // Finds the laid-out row whose name is Мария, whatever its rank.
        View maria = row(list, "Мария");
        assertEquals("" + server.getRating("Мария"), texts(maria).get(1));
        maria.performClick();
        waitFor(() -> shown(activity) instanceof ZnachenieDetailFragment);
    }

    @Test
    public void noticeStaysUntilOk() throws Exception {
        server();
        AppActivity activity = launch();
        String notice = activity.getString(R.string.rating_notice);
        assertTrue(texts(openRating(activity)).contains(notice));
        // Leaving and reopening without pressing the action keeps the notice. Pressing
        // snackbar_action removes it for the next opening.
        activity.onBackPressed();
        View screen = openRating(activity);
        assertTrue(texts(screen).contains(notice));
        screen.findViewById(R.id.snackbar_action).performClick();
        activity.onBackPressed();
        assertFalse(texts(openRating(activity)).contains(notice));
    }

    @Test
    public void serverDownShowsConnectionErrorToast() throws Exception {
        server();
        AppActivity activity = launch();
        // Nothing listens on port 1: the rating server is down.
        Toothpick.openScopes(activity.getApplication(), activity).installTestModules(new Module() {{
            bind(NameManager.class).toInstance(new NameManager("https://www.namesapp.example:1/info/nameapi/"));
        }});
        openRating(activity);
        String error = activity.getString(R.string.connection_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesChangeTheListOnTheUiThreadAndLateOnesForTheOtherSexAreDropped() throws Exception {
        server();
        AppActivity activity = launch();
        List<IFetchNamesHandler> asked = new ArrayList<>();
        Toothpick.openScopes(activity.getApplication(), activity).installTestModules(new Module() {{
            // Records each handler and never answers, so the test decides when each page arrives
            // and on which thread.
            bind(NameManager.class).toInstance(new NameManager("https://www.namesapp.example/info/nameapi/") {
                @Override
                public void fetchNames(int sex, int rank, int page, String lang, IFetchNamesHandler handler) {
                    asked.add(handler);
                }
            });
        }});
        View screen = openRating(activity);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = screen.findViewById(R.id.names_list);
        // The women's page answers on a network thread.
        Thread network = new Thread(() -> asked.get(1).onNamesFetched(page("Анна")));
        network.start();
        network.join();
        // Still empty right after the thread ends: the answer is applied on the UI thread, and
        // idle() then shows it.
        assertEquals(0, list.getAdapter().getItemCount());
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The men's page asked for before the switch answers last.
        asked.get(0).onNamesFetched(page("Иван"));
        idle();
        assertEquals(asList("Анна"), names(list));
    }

    @Test
    public void childListShowsOneSex() throws Exception {
        StubServer server = server();
        AppActivity activity = launch();
        // commitNow puts the women's child list in the container at once, without going through
        // the menu.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, RatingChildListFragment.newInstance(Sex.WOMAN)).commitNow();
        RecyclerView list = loaded(shown(activity).getView(), 20);
        assertEquals(asList("1. Анастасия", "" + server.getRating("Анастасия")), texts(list.getChildAt(0)));
    }

    @Test
    public void favouriteOnRatingRowUpvotesName() throws Exception {
        StubServer server = server();
        AppActivity activity = launch();
        View row = loaded(openRating(activity), 20).getChildAt(1);
        // substring(3) drops the rank prefix of the second row, so "2. Мария" becomes "Мария". It
        // assumes a one-digit rank.
        String name = texts(row).get(0).substring(3);
        int before = server.getRating(name);
        row.findViewById(R.id.fav).performClick();
        // The favourite's upvote reaches the server asynchronously, so the test waits for the
        // rating to rise by one.
        waitFor(() -> server.getRating(name) == before + 1);
    }

    /** Taps the main menu's rating button; returns the rating screen's view. */
    private static View openRating(AppActivity activity) {
        idle();
        shown(activity).getView().findViewById(R.id.rating).performClick();
        idle();
        return shown(activity).getView();
    }

    /** Waits until the list holds at least count names, then lays it out so its rows exist. */
    private static RecyclerView loaded(View screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.names_list);
        // At least count, since more names may already have arrived.
        waitFor(() -> list.getAdapter().getItemCount() >= count);
        idle();
        // Laying out at 480 by 400 creates only the rows that fit. getChildAt and row() see only
        // those.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        return list;
    }

    /** A page of one name, as the server sends it. */
    private static List<NameRatingEntity> page(String name) {
        // Parsed through Gson from the server's JSON form, with a rating of 1.
        return asList(new Gson().fromJson("[{\"name\":\"" + name + "\",\"rating\":1}]", NameRatingEntity[].class));
    }

    private static List<String> names(RecyclerView list) {
        List<NameRatingEntity> names = ((NameRatingListAdapter) list.getAdapter()).getItems();
        return names.stream().map(NameRatingEntity::getName).collect(Collectors.toList());
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches ". " plus the name, so only a row whose name is exactly that name after the
            // rank matches.
            if (texts(list.getChildAt(i)).get(0).endsWith(". " + name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }
}
