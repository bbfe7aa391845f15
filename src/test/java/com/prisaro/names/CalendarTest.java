/*
 * Tests the name-days screen through its real calendar widget, and the round icons next to the
 * names. openNameDays starts the server, launches the app and opens the screen. pick opens the
 * calendar, pages it to the month and clicks the day cell a user could see. assertLists then polls
 * both child lists until their sorted names match. Layout passes are forced by hand before rows
 * are read or icons drawn, since row views and sizes exist only after one.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.imeniny.ImeninyChildListFragment;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment;
import com.prisaro.names.util.ColorGeneratorApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Name days: picking a date in the real calendar filters both lists; the rows' round letter icons. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @After
    public void tearDown() {
        // Toothpick keeps its scopes in static state, so each test resets them and the next launch
        // builds a fresh application scope.
        toothpick.Toothpick.reset();
    }

    @Test
    public void pickingCalendarDateChangesNameDayLists() throws Exception {
        AppActivity activity = openNameDays();
        pick(activity, Calendar.JANUARY, 1);
        // Once a day is picked, the date picker's container is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.select_date_container).getVisibility());
        // The men's list comes first and the women's second, each sorted.
        assertLists(activity, Arrays.asList("Илья"), Arrays.asList());
        pick(activity, Calendar.SEPTEMBER, 30);
        assertLists(activity, Arrays.asList(), Arrays.asList("Вера", "Любовь", "Надежда"));
        pick(activity, Calendar.JULY, 12);
        assertLists(activity, Arrays.asList("Павел", "Пётр"), Arrays.asList());
    }

    @Test
    public void nameRowAndMeaningShowRoundIconWithInitial() throws Exception {
        AppActivity activity = openNameDays();
        pick(activity, Calendar.JANUARY, 1);
        assertLists(activity, Arrays.asList("Илья"), Arrays.asList());
        View row = rows(activity, 1).get(0);
        // The expected colour comes from the ColorGenerator in the app's scope, for this name, and
        // it must be one of the app palette's colours.
        int color = toothpick.Toothpick.openScope(activity.getApplication())
                .getInstance(ColorGenerator.class).getColor("Илья");
        assertTrue(ColorGeneratorApp.APP_PALLETE.contains(color));
        assertIcon(row.findViewById(R.id.icon), "И", color);

        // Clicking the row opens the meaning, whose icon must show the same letter and colour; the
        // decor view is laid out so the icon has a size to draw into.
        row.performClick();
        AppRun.waitFor(() -> AppRun.shown(activity) instanceof ZnachenieDetailFragment);
        layout(activity.getWindow().getDecorView());
        assertIcon(AppRun.shown(activity).getView().findViewById(R.id.icon), "И", color);
    }

    private static AppActivity openNameDays() throws Exception {
        AppRun.server();
        AppActivity activity = AppRun.launch();
        // The calendar tile is in the shown fragment's view.
        AppRun.shown(activity).getView().findViewById(R.id.calendar).performClick();
        AppRun.waitFor(() -> AppRun.shown(activity) instanceof ImeninyMainFragment);
        return activity;
    }

    /** Opens the calendar, shows the month and clicks the day as a user would. */
    private static void pick(AppActivity activity, int month, int day) {
        // The collapse button opens the date picker; the calendar is then paged to the month
        // without animation, and the whole window is laid out so the cells get screen positions.
        activity.findViewById(R.id.collapse_button).performClick();
        MaterialCalendarView calendar = activity.findViewById(R.id.selec_date_calendar);
        calendar.setCurrentDate(CalendarDay.from(2024, month, 1), false);
        layout(activity.getWindow().getDecorView());
        AppRun.idle();
        int[] at = new int[2];
        calendar.getLocationOnScreen(at);
        int left = at[0];
        // Walks every view depth-first and takes the first enabled, shown day cell with the day's
        // number whose left edge lies within the calendar's width, so a cell with the same number
        // placed beside the visible month is skipped.
        for (View v : all(calendar)) {
            v.getLocationOnScreen(at);
            if (v instanceof CheckedTextView && v.isEnabled() && v.isShown()
                    && String.valueOf(day).equals(((TextView) v).getText().toString())
                    && at[0] >= left && at[0] < left + calendar.getWidth()) {
                v.performClick();
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("day " + day + " not shown");
    }

    private static void assertLists(AppActivity activity, List<String> men, List<String> women)
            throws InterruptedException {
        // Waits for both lists; on timeout, a plain assertEquals on the joined lists runs the
        // check again, so the failure shows the expected and actual names.
        try {
            AppRun.waitFor(() -> names(activity, 1).equals(men) && names(activity, 0).equals(women));
        } catch (AssertionError e) {
            assertEquals(men + " " + women, names(activity, 1) + " " + names(activity, 0));
        }
    }

    private static List<String> names(AppActivity activity, int sex) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity, sex)) {
            names.add(((TextView) row.findViewById(R.id.names)).getText().toString());
        }
        // Sorting makes the comparison independent of row order.
        Collections.sort(names);
        return names;
    }

    /** The rows of the men's (1) or women's (0) list, after a layout pass. */
    private static List<View> rows(AppActivity activity, int sex) {
        // The lists are child fragments of the shown fragment, told apart by their sex argument;
        // an empty list is returned if none matches.
        Fragment main = AppRun.shown(activity);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof ImeninyChildListFragment && f.getArguments().getInt("sex") == sex) {
                RecyclerView list = f.getView().findViewById(R.id.names_list);
                layout(list);
                List<View> rows = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
                return rows;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Every layout pass in these tests uses this fixed 720 by 1280 size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Lists the view itself first, then each child's subtree in child order.
     */
    private static List<View> all(View view) {
        List<View> views = new ArrayList<>(Arrays.asList(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** The view as the screen draws it shows the colour; a round shape of it, drawing the letters. */
    private static void assertIcon(ImageView icon, String letters, int color) {
        // Draws the icon at its laid-out size; its width and height must be non-zero or
        // createBitmap throws, which is why a layout pass runs before each call.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // At least one pixel must equal the colour exactly.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == color));
        ShapeDrawable drawable = (ShapeDrawable) icon.getDrawable();
        assertTrue(drawable.getShape() instanceof OvalShape);
        assertEquals(color, drawable.getPaint().getColor());
        List<String> drawn = new ArrayList<>();
        // Fixed bounds give the drawable a size, and the anonymous Canvas records each drawText
        // call, so the check passes only for a single call that draws the initial.
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList(letters), drawn);
    }
}
