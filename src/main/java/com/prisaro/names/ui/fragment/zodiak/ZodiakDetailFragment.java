/*
 * Shows one zodiac sign's title with two tabs that page between its male and female name lists.
 * create stores the sign id in the arguments. onCreateView reads the id, looks up the sign, builds
 * two tabs with icon views, and wires a ViewPager whose adapter makes a ZodiakChildListFragment
 * for each tab. Tab taps and page swipes are linked both ways so the tab strip and the pager stay
 * in step, and the back button exits through the router.
 */
package com.prisaro.names.ui.fragment.zodiak;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisaro.names.R;
import com.prisaro.names.model.Zodiak;
import com.prisaro.names.model.Zodiaks;
import com.prisaro.names.ui.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ZodiakDetailFragment#create} factory method to
 * create an instance of this fragment.
 */
public class ZodiakDetailFragment extends BaseFragment {

    public static final String ARG_ZODIAK_ID = "zodiak_id";
    private int mZodiakId;
    private Zodiak mZodiak;

    @Inject
    Router router;

    public ZodiakDetailFragment() {
        // Required empty public constructor
    }

    public static ZodiakDetailFragment create(int zodiakId) {
        ZodiakDetailFragment fragment = new ZodiakDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ZODIAK_ID, zodiakId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_zodiak_detail, container, false);
        final Context context = view.getContext();
        // The arguments are read here rather than in onCreate, and this still sets mZodiakId
        // before the pager adapter below asks for pages.
        if (getArguments() != null) {
            mZodiakId = getArguments().getInt(ARG_ZODIAK_ID);
            mZodiak = Zodiaks.getById(mZodiakId);
        }

        final TextView title = view.findViewById(R.id.title);
        // The sign's name is followed directly by the closest_names string, with no separator
        // added here.
        title.setText(mZodiak.name + getString(R.string.closest_names));

        final TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Tab 0 is the men's tab and tab 1 the women's tab; this order must match the positions
        // handled in getItem.
        tabLayout.getTabAt(0).setCustomView(getTabTextWithIconView(context, getString(R.string.mans_names), R.drawable.boy));
        tabLayout.getTabAt(1).setCustomView(getTabTextWithIconView(context, getString(R.string.womans_names), R.drawable.girl));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = view.findViewById(R.id.pager);
        // The limit equals the tab count (2), so both pages are created and kept, and switching
        // tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FragmentsPagerAdapter(getChildFragmentManager()));
        // Swipes update the selected tab here, and the tab listener below moves the pager on taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        view.findViewById(R.id.back).setOnClickListener(v -> {
            router.exit();
        });

        return view;
    }

    private View getTabTextWithIconView(Context context, String title, int icon) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the TextView with id tabContent is returned and used as the tab's custom view.
        TextView txt = inflater.inflate(R.layout.tab_with_icon, null).findViewById(R.id.tabContent);
        txt.setText(title);
        // The icon is drawn on the left of the text at its intrinsic size; the other three sides
        // get no drawable.
        txt.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return txt;
    }

    private class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
        FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its pages on every data-set change instead of
            // keeping the old ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Timber.d("mZodiakId " + mZodiakId);
            switch (position) {
                case 0:
                    // Position 0 passes sex 1 and position 1 passes sex 0, matching the tabs: the
                    // first tab carries the men's title and the boy icon.
                    fragment = ZodiakChildListFragment.newInstance(mZodiakId, 1);
                    break;
                case 1:
                    fragment = ZodiakChildListFragment.newInstance(mZodiakId, 0);
                    break;
            }
            // Any position other than 0 or 1 returns null, but getCount limits the pager to those
            // two.
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
