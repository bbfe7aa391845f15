/*
 * Lets the user pick a day and shows two pages of names filtered to that day and month. The date
 * comes from the calendar widget, the previous and next buttons, or the saved preference. Every
 * change goes through updateUI, which pushes a "dd.MM" filter into both child pages. Two icon tabs
 * are kept in step with a ViewPager whose adapter creates the child lists, and the chosen tab is
 * saved to preferences as well.
 */
package com.prisaro.names.ui.fragment.imeniny;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisaro.names.R;
import com.prisaro.names.ui.fragment.BaseFragment;
import com.prisaro.names.util.Preference;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class ImeninyMainFragment extends BaseFragment {

    private Context mContext;
    /**
     * Shared by the calendar, the arrow buttons and updateUI; onStart replaces this object with
     * one set to the saved date.
     */
    private Calendar mSelectedDate;
    private TextView mSelectedDateTitle;
    private ImageButton mPrevDate;
    private ImageButton mNextDate;
    private ToggleButton mCollapseButton;
    private CardView mDateSelectorContainer;
    private ViewPager mViewPager;
    private MaterialCalendarView mDateSelectorCalendar;

    @Inject
    Preference preference;

    @Inject
    Router router;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_imeniny_main, container, false);
        mContext = v.getContext();

        mSelectedDateTitle = v.findViewById(R.id.selected_date);
        mDateSelectorCalendar = v.findViewById(R.id.selec_date_calendar);
        mCollapseButton = v.findViewById(R.id.collapse_button);
        mDateSelectorContainer = v.findViewById(R.id.select_date_container);
        mPrevDate = v.findViewById(R.id.prev_button);
        mNextDate = v.findViewById(R.id.next_button);

        mCollapseButton.setOnClickListener( (view) -> toggleCalendarView());

        // Holds today until onStart loads the date saved in preferences.
        mSelectedDate = Calendar.getInstance();
        mDateSelectorCalendar.setSelectedDate(mSelectedDate);
        mDateSelectorCalendar.setOnDateChangedListener((widget, date, selected)
                -> calendarDateChanged(date, selected));

        mPrevDate.setOnClickListener(view -> prevDate());
        mNextDate.setOnClickListener(view -> nextDate());

        // viewPager
        TabLayout tabLayout = v.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.getTabAt(0).setCustomView(getTabTextWithIconView(mContext,
                getString(R.string.mans_names),
                R.drawable.boy));

        tabLayout.getTabAt(1).setCustomView(getTabTextWithIconView(mContext,
                getString(R.string.womans_names),
                R.drawable.girl));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mViewPager = v.findViewById(R.id.pager);
        // The limit equals the tab count of two, so both child pages stay created and can take
        // filters while off screen.
        mViewPager.setOffscreenPageLimit(tabLayout.getTabCount());

        final FragmentsPagerAdapter adapter
                = new FragmentsPagerAdapter(this.getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // The page listener moves the tab strip on swipe, and the tab listener below moves the
        // pager on tap, so the two follow each other both ways.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                preference.setSelectedTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Deferred to the pager's message queue instead of run now; updateUI asks the adapter for
        // pages 0 and 1.
        mViewPager.post(this::updateUI);
        v.findViewById(R.id.back).setOnClickListener(view -> router.exit());

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        mSelectedDate = Calendar.getInstance();
        // Restores the saved date on every start, so the last chosen day returns when the screen
        // comes back.
        mSelectedDate.setTimeInMillis(preference.getSelectetDate());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved tab; the page listener then moves the tab strip to match it.
        mViewPager.setCurrentItem(preference.getSelectedTab());
    }

    /**
     * Only a selection, not a deselection, acts: unchecking the toggle and calling
     * toggleCalendarView hides the picker, then the chosen day is copied in and applied.
     */
    private void calendarDateChanged(CalendarDay date, boolean selected) {
        if (selected) {
            mCollapseButton.setChecked(false);
            toggleCalendarView();
            mSelectedDate.setTimeInMillis(date.getCalendar().getTimeInMillis());
            updateUI();
        }
    }

    private void prevDate() {
        // Calendar.add rolls across month and year ends: day 1 of month 3 minus one day gives the
        // last day of month 2.
        mSelectedDate.add(Calendar.DAY_OF_MONTH, -1);
        updateUI();
    }

    private void nextDate() {
        mSelectedDate.add(Calendar.DAY_OF_MONTH, 1);
        updateUI();
    }

    /**
     * Saves the date, shows it in long form and marks it in the calendar, and filters both pages
     * by day and month.
     */
    private void updateUI() {
        // Runs on every date change. instantiateItem below returns the page the adapter already
        // holds at each position, or creates one through getItem, so both lists receive the
        // filter.
        preference.setSelectedDate(mSelectedDate.getTimeInMillis());
        mSelectedDateTitle.setText(formatDate(mSelectedDate));
        mDateSelectorCalendar.setSelectedDate(mSelectedDate);
        // filter children lists
        ((ImeninyChildListFragment) mViewPager.getAdapter()
                .instantiateItem(mViewPager, 0))
                    .applyFilter(getFilterFormattedDate());
        ((ImeninyChildListFragment) mViewPager.getAdapter()
                .instantiateItem(mViewPager, 1))
                    .applyFilter(getFilterFormattedDate());
    }

    private String formatDate(Calendar date) {
        return DateFormat.getLongDateFormat(mContext).format(date.getTime());
    }

    private String getFilterFormattedDate() {
        // Keeps only the day and month, so a list matches that date in any year; for example, a
        // day of 5 and a month of 3 give "05.03".
        return String.valueOf(DateFormat.format("dd.MM", mSelectedDate));
    }

    private void toggleCalendarView() {
        // Checked shows the calendar card, and unchecked removes it from the layout.
        if (mCollapseButton.isChecked()) {
            mDateSelectorContainer.setVisibility(View.VISIBLE);
        } else {
            mDateSelectorContainer.setVisibility(View.GONE);
        }
    }


    @SuppressWarnings("ConstantConditions")
    private View getTabTextWithIconView(Context context, String text, int iconResId) {
        // Inflated with no parent, so the root's layout params are not applied; only the inner
        // TextView is returned as the tab's view.
        TextView v = LayoutInflater.from(context).inflate(R.layout.tab_with_icon, null)
                .findViewById(R.id.tabContent);
        v.setText(text);
        v.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        return v;
    }

    private class FragmentsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * These are set only inside getItem, and applyFilter below acts only when both are
         * non-null.
         */
        private ImeninyChildListFragment mPos0Fragment;
        private ImeninyChildListFragment mPos1Fragment;

        FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Tab 0, labelled with the men's names text, maps to sex value 1, and tab 1
                    // maps to 0.
                    mPos0Fragment = ImeninyChildListFragment.create(1);
                    return mPos0Fragment;
                case 1:
                    mPos1Fragment = ImeninyChildListFragment.create(0);
                    return mPos1Fragment;
                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
            // rebuilds pages instead of reusing them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Must match the two tabs and the two cases in getItem; getItem returns null for any
            // other position.
            return 2;
        }

        public void applyFilter(String filter) {
            Timber.d("applyFilter " + filter);

            if (mPos0Fragment != null && mPos1Fragment != null) {
                Timber.d("mPos0Fragment mPos1Fragment applyFilter");
                mPos0Fragment.applyFilter(filter);
                mPos1Fragment.applyFilter(filter);
            }
        }

    }

}
