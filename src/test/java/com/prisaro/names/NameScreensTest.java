/*
 * Drives the screens that read the names database the way a user would. Each test starts the stub
 * server, launches AppActivity and opens a section with its main-menu button. The helpers wait
 * after every action: open and back let queued work run, waitShown waits until the shown fragment
 * has a given type, and texts lays out the whole window so lists have rows before they are read.
 * tap finds a view by its text and climbs to the nearest ancestor with a click listener.
 * detailName and webUrl read the arguments of the screen that was opened rather than its views.
 * Toothpick is reset after each test.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.material.tabs.TabLayout;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment;
import com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment;
import com.prisaro.names.ui.fragment.webview.WebViewFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment;
import com.prisaro.names.ui.fragment.zodiak.ZodiakDetailFragment;
import com.prisaro.names.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import toothpick.Toothpick;

/** The screens that read the names database, each run from the main menu as a user would. */
@RunWith(RobolectricTestRunner.class)
public class NameScreensTest {
    /**
     * The prefix that every expected article URL starts with.
     */
    private static final String WIKI = "https://ru.wikipedia.org/wiki/";
    /**
     * A new activity is launched in start() for each test.
     */
    private AppActivity a;

    @Before
    public void start() throws Exception {
        AppRun.server();
        a = AppRun.launch();
    }

    @After
    public void reset() {
        Toothpick.reset();
    }

    @Test
    public void zodiacSignListsNamesByTabAndOpensMeaning() throws Exception {
        open(R.id.zodiak);
        GridView grid = a.findViewById(R.id.zodiakGridView);
        // Called only to lay out the window, so the grid has a child at position 0 to click.
        texts(grid);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        AppRun.idle();
        ZodiakDetailFragment detail = (ZodiakDetailFragment) AppRun.shown(a);
        assertEquals("Овен: подходящие имена", text(detail.getView(), R.id.title));
        // page() asks the pager's adapter for each tab's fragment. Both pages load their names
        // asynchronously, so the next line waits until both show text.
        View men = page(detail.getView(), 0).getView();
        View women = page(detail.getView(), 1).getView();
        AppRun.waitFor(() -> !texts(men).isEmpty() && !texts(women).isEmpty());
        assertEquals(asList("Александр - решительный и смелый лидер", "Илья - прямой и энергичный"), texts(men));
        assertEquals(asList("Анна - деятельная и искренняя"), texts(women));
        // Tapping a row opens the meaning screen for the name before " - ".
        tap(men, "Илья - прямой и энергичный");
        assertEquals("Илья", detailName());
    }

    @Test
    public void patronymicFindsNamesAndIgnoresBlankInput() throws Exception {
        // Input of only spaces leaves the result list without an adapter, so no search was run.
        View v = findPatronymic("  ");
        ListView list = v.findViewById(R.id.list_view);
        assertNull(list.getAdapter());
        v = findPatronymic("Ивановна");
        // The results arrive asynchronously, so the adapter appears later.
        AppRun.waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("Анна Ивановна", "Мария Ивановна", "Ольга Ивановна"), texts(list));
        tap(list, "Мария Ивановна");
        assertEquals("Мария", detailName());
    }

    @Test
    public void patronymicPickedFromSuggestionsListsAgainOnReturn() throws Exception {
        open(R.id.otchestvo);
        View v = AppRun.shown(a).getView();
        AutoCompleteTextView field = v.findViewById(R.id.otchestvo);
        // The suggestions adapter is set asynchronously. Until then there is no drop-down to show.
        AppRun.waitFor(() -> field.getAdapter() != null);
        // The tenth suggestion, "Петровна": its index is past the end of its text.
        field.showDropDown();
        ListPopupWindow suggestions = ShadowListPopupWindow.getLatestListPopupWindow();
        // Lays out the window so the drop-down list has rows before an item is clicked.
        texts(suggestions.getListView());
        // Position 9 is the tenth suggestion, the one the comment above describes.
        suggestions.performItemClick(9);
        assertEquals("Петровна", field.getText().toString());
        ListView list = v.findViewById(R.id.list_view);
        AppRun.waitFor(() -> list.getAdapter() != null);
        tap(list, "Вера Петровна");
        assertEquals("Вера", detailName());
        back();
        // Coming back from the detail screen gives a new list view, which is fetched again and
        // waited for.
        ListView again = AppRun.shown(a).getView().findViewById(R.id.list_view);
        AppRun.waitFor(() -> again.getAdapter() != null);
        assertEquals(asList("Вера Петровна", "Любовь Петровна", "Надежда Петровна"), texts(again));
    }

    @Test
    public void meaningsFilterAndDetail() throws Exception {
        open(R.id.znachenia);
        View v = AppRun.shown(a).getView();
        RecyclerView rv = v.findViewById(R.id.recycle_view);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        // Unfiltered, the list holds all 23 names in the test database.
        assertEquals(23, rv.getAdapter().getItemCount());
        ((TextView) v.findViewById(R.id.filter)).setText("Ан");
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(asList("Анна"), texts(rv));
        tap(rv, "Анна");
        View d = waitShown(ZnachenieDetailFragment.class).getView();
        AppRun.waitFor(() -> d.findViewById(R.id.wikiLink).getVisibility() == View.VISIBLE);
        // subList(1, 5) skips the first visible text and checks the next four in screen order.
        assertEquals(asList("Анна: значение имени", "Анна", "Именины: 16.02, 07.08, 22.12",
                "Созвучные отчества: Александровна, Ивановна, Михайловна, Сергеевна"), texts(d).subList(1, 5));
        assertTrue(text(d, R.id.description).startsWith("Древнееврейское имя Ханна"));
        // The icon is drawn as a TextDrawable rather than loaded from an image.
        assertTrue(((ImageView) d.findViewById(R.id.icon)).getDrawable() instanceof TextDrawable);
        d.findViewById(R.id.wikiLink).performClick();
        AppRun.idle();
        // For the meaning screen, the link is the prefix plus the bare name.
        assertEquals(WIKI + "Анна", webUrl());
        back();
        // Two backs: from the web view to the detail screen, then to the meanings list.
        back();
        waitShown(ZnachenieMainFragment.class);
    }

    @Test
    public void nameDaysFollowDateAndRememberDateAndTab() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2021, Calendar.JUNE, 4, 12, 0);
        // Stored before the screen opens, so the name-day screen starts at this day.
        new Preference(RuntimeEnvironment.getApplication()).setSelectedDate(day.getTimeInMillis());
        View v = openNameDays();
        View men = page(v, 0).getView();
        View women = page(v, 1).getView();
        AppRun.waitFor(() -> texts(men).equals(asList("Дмитрий")) && texts(women).isEmpty());
        // prev_button moves one day back, which changes both tabs' names.
        v.findViewById(R.id.prev_button).performClick();
        AppRun.waitFor(() -> texts(men).equals(asList("Константин")) && texts(women).equals(asList("Елена")));
        day.add(Calendar.DAY_OF_MONTH, -1);
        // The expected title is the platform's long date format for the day before.
        String title = DateFormat.getLongDateFormat(a).format(day.getTime());
        assertEquals(title, text(v, R.id.selected_date));
        ((TabLayout) v.findViewById(R.id.tabs)).getTabAt(1).select();
        back();
        View again = openNameDays();
        assertEquals(title, text(again, R.id.selected_date));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void favouritesAddListFilterOpenAndRemove() throws Exception {
        View v = findPatronymic("Сергеевна");
        ListView list = v.findViewById(R.id.list_view);
        AppRun.waitFor(() -> list.getAdapter() != null);
        texts(list);
        // Each heart click adds the name and shows the same toast.
        for (String name : new String[]{"Алина Сергеевна", "Анна Сергеевна"}) {
            fav(list, name).performClick();
            assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
        }
        back();
        open(R.id.favorites);
        View f = AppRun.shown(a).getView();
        RecyclerView rv = f.findViewById(R.id.recycle_view);
        // subList(1, 4) skips the first visible text and takes the title and both favourites.
        assertEquals(asList("Избранное", "Алина Сергеевна", "Анна Сергеевна"), texts(f).subList(1, 4));
        ((TextView) f.findViewById(R.id.filter)).setText("ал");
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv).equals(asList("Алина Сергеевна")));
        fav(rv, "Алина Сергеевна").performClick();
        assertEquals("Удалено из избранного", ShadowToast.getTextOfLatestToast());
        // After the removal, only Анна is left in the stored favourites.
        assertEquals(asList("Анна Сергеевна"), new Preference(RuntimeEnvironment.getApplication()).getFavorites());
        tap(rv, "Алина Сергеевна");
        // This link is not the bare name: for Алина it ends in "Алина_(имя)".
        assertEquals(WIKI + "Алина_(имя)", webUrl());
    }

    private void back() {
        a.onBackPressed();
        // Lets the fragment pop and any queued work run before the next check.
        AppRun.idle();
    }

    private void open(int button) {
        a.findViewById(button).performClick();
        AppRun.idle();
    }

    private View findPatronymic(String text) throws Exception {
        // Opens the patronymic screen only when it is not already shown, so a second call reuses
        // the same field.
        if (!(AppRun.shown(a) instanceof OtchestvoMainFragment)) {
            open(R.id.otchestvo);
        }
        View v = AppRun.shown(a).getView();
        TextView field = v.findViewById(R.id.otchestvo);
        // Waits for the suggestions adapter, which is set asynchronously, before typing.
        AppRun.waitFor(() -> ((AutoCompleteTextView) field).getAdapter() != null);
        field.setText(text);
        v.findViewById(R.id.findNamesButton).performClick();
        AppRun.idle();
        return v;
    }

    private View openNameDays() throws Exception {
        open(R.id.calendar);
        waitShown(ImeninyMainFragment.class);
        // Called only to lay out the window, so the screen's pages are built before page() reads
        // them.
        texts(a.getWindow().getDecorView());
        return AppRun.shown(a).getView();
    }

    private static Fragment page(View screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // The page fragment at this position. The tests read its view.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private Fragment waitShown(Class<?> type) throws Exception {
        AppRun.waitFor(() -> type.isInstance(AppRun.shown(a)));
        return AppRun.shown(a);
    }

    private String detailName() throws Exception {
        // The name the meaning screen was opened with, taken from its arguments.
        return waitShown(ZnachenieDetailFragment.class).getArguments().getString(ZnachenieDetailFragment.ARG_NAME);
    }

    private String webUrl() throws Exception {
        return waitShown(WebViewFragment.class).getArguments().getString(WebViewFragment.ARG_URL);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the view's window out (rows are made in layout) and reads the texts under the view. */
    private List<String> texts(View view) {
        View decor = view.getRootView();
        // A window that is 720 wide and 2400 tall lets more rows exist after layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2400);
        return AppRun.texts(view);
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text contains the given text. Throws
        // IndexOutOfBoundsException when nothing matches.
        return found.get(0);
    }

    /** Clicks the row's text, or the row when the adapter listens there. */
    private void tap(View root, String text) {
        texts(root);
        View v = find(root, text);
        // Climbs from the text view to the first ancestor with a click listener, which is the row
        // when the adapter listens there.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.idle();
    }

    private static View fav(View root, String text) {
        // The fav button is looked up among the siblings under the matched text's parent.
        return ((View) find(root, text).getParent()).findViewById(R.id.fav);
    }
}
