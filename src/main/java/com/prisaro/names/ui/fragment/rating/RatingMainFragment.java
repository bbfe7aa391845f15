/*
 * Shows the BEST-ranked names with one tab per sex, loading pages from NameManager as the list
 * scrolls. The tab choice is stored in Preference and becomes mSex (tab position + 1). names and
 * page live on the fragment instance. So when the view is rebuilt with names already loaded,
 * initAdapter reuses that list and page instead of fetching again. reload, called on a tab change
 * or on an empty first view, swaps in a fresh list and a fresh ListHandler. A page that arrives
 * for a replaced list is then dropped instead of being mixed into the new one. A notice snackbar
 * stays up on each visit until the user taps OK.
 */
package com.prisaro.names.ui.fragment.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.comments.tree.EndlessRecyclerViewScrollListener;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.api.controller.IFetchNamesHandler;
import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.api.entity.Rank;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.adapter.NameRatingListAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;
import com.prisaro.names.util.Preference;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class RatingMainFragment extends BaseFragment implements IFetchNamesHandler {

    /**
     * Holds 1 for the first tab or 2 for the second.
     */
    private int mSex;
    @Inject
    Preference preference;
    @Inject
    Router router;
    @Inject
    NameManager nameManager;
    @Inject
    DB db;
    @Inject
    ColorGenerator colorGenerator;
    @Inject
    Favs favs;
    private RecyclerView mRecyclerView;

    /**
     * This same list object is passed to the adapter, so items added here appear once the adapter
     * is notified.
     */
    private List<NameRatingEntity> names = new ArrayList<>();
    /**
     * Holds the page last asked for by the scroll listener. It is handed back to a new listener
     * when the adapter is rebuilt over a kept list.
     */
    private Integer page = 0;
    /**
     * Takes the pages asked for the current list; reload() replaces it along with the list.
     */
    private IFetchNamesHandler listHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_main, container, false);
        Context context = view.getContext();
        // For example, a saved tab of 1 gives mSex 2.
        mSex = preference.getSelectedTab() + 1;

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setCustomView(getTabTextWithIconView(context, getString(R.string.mans_names), R.drawable.boy));
        tabLayout.getTabAt(1).setCustomView(getTabTextWithIconView(context, getString(R.string.womans_names), R.drawable.girl));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selects the saved tab before the listener is added, so restoring it does not call
        // reload.
        tabLayout.selectTab(tabLayout.getTabAt(preference.getSelectedTab()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // mSex must change before reload, because reload fetches with it.
                mSex = tab.getPosition() + 1;
                preference.setSelectedTab(tab.getPosition());
                RatingMainFragment.this.reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only tapping OK records the notice as seen; until then it appears again on every visit.
        if (!preference.isNoticeShown()) {
            makeSnackBar(view, getString(R.string.rating_notice), "OK", (view1) ->
                    preference.setNoticeShown(true));
        }

        view.findViewById(R.id.back).setOnClickListener(v -> router.exit());

        mRecyclerView = view.findViewById(R.id.names_list);
        // An empty list means nothing has been loaded yet, so a fetch starts. Otherwise the kept
        // names are shown again without a request.
        if (names.size() == 0) {
            reload();
        } else {
            initAdapter();
        }
        return view;
    }

    private void initAdapter() {
        Timber.d("initAdapter page=%d names.size()=%d", page, names.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, inserted ranges appear without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(new NameRatingListAdapter(getContext(), names, colorGenerator, favs, this::itemClicked));

        // Builds the listener with the current page, so after a rebuild the listener starts from
        // the page already reached rather than from 0.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, page) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Timber.d("onLoadMore page=%d totalItemsCount=%d", page, totalItemsCount);
                // Records the page so a rebuilt view can resume from it.
                RatingMainFragment.this.page = page;
                // Reads the listHandler field on every call, so a request made after reload
                // reports to the new handler.
                nameManager.fetchNames(mSex, Rank.BEST, page, getString(R.string.lang), listHandler);
            }
        };

        // Adds the scroll listener to RecyclerView
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Swaps in a new list, resets to page 0 and rebuilds the adapter so names of the other sex are
     * not appended to the new ones, even when they arrive late.
     */
    private void reload() {
        // The list and the handler are replaced before initAdapter, so the adapter and the handler
        // both use the new list.
        names = new ArrayList<>();
        page = 0;
        listHandler = new ListHandler(names);
        initAdapter();
        // Page 0 for the new sex goes to the handler tied to this list.
        nameManager.fetchNames(mSex, Rank.BEST, 0, getString(R.string.lang), listHandler);
    }

    /**
     * Hands on the pages fetched for one list, and drops them once reload() has replaced that list.
     */
    private class ListHandler implements IFetchNamesHandler {
        /**
         * Compared by identity with names to tell whether this handler's list is still the current
         * one.
         */
        private final List<NameRatingEntity> list;

        ListHandler(List<NameRatingEntity> list) {
            this.list = list;
        }

        @Override
        public void onNamesFetched(List<NameRatingEntity> fetchedNames) {
            runOnUiThread(() -> {
                // Example: on a switch from tab 0 to tab 1, a page for sex 1 that arrives late
                // holds the old list. That list is no longer the same object as names, so the page
                // is discarded.
                if (list == names) {
                    RatingMainFragment.this.onNamesFetched(fetchedNames);
                }
            });
        }

        @Override
        public void onNamesFetchError() {
            // Errors are not filtered, so a failure for a replaced list still shows the toast.
            RatingMainFragment.this.onNamesFetchError();
        }
    }


    /**
     * The snackbar stays until its action is tapped. The text is made white and may wrap to 20
     * lines, so a long notice is not cut short.
     */
    private void makeSnackBar(View parentLayout, String text, String action, View.OnClickListener handler) {
        Snackbar snackbar = Snackbar.make(parentLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(action, handler);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(20);
        snackbar.show();
    }

    /**
     * Inflates with no parent and returns only the inner TextView, which becomes the tab's custom
     * view with the icon at its left.
     */
    private View getTabTextWithIconView(Context context, String title, int iconId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.tab_with_icon, null);
        TextView tabContent = view.findViewById(R.id.tabContent);
        tabContent.setText(title);
        tabContent.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return tabContent;
    }

    @Override
    public void onNamesFetched(List<NameRatingEntity> fetchedNames) {
        // Logs the whole fetched list as well as its size.
        Timber.d("onNamesFetched count=%d names=%s", fetchedNames.size(), fetchedNames.toString());

        // The old size is read before addAll, so the range notified covers only the new items: 20
        // items plus a page of 20 inserts at 20, count 20. The list changes on the UI thread only,
        // where the RecyclerView reads it.
        final int itemCount = fetchedNames.size();
        runOnUiThread(() -> {
            final int oldSize = names.size();
            names.addAll(fetchedNames);
            mRecyclerView.getAdapter().notifyItemRangeInserted(oldSize, itemCount);
        });
    }

    private NameRatingListAdapter getAdapter() {
        return (NameRatingListAdapter) mRecyclerView.getAdapter();
    }

    @Override
    public void onNamesFetchError() {
        // Shows the connection-error toast; no retry is made.
        toast(R.string.connection_error);
    }

    /**
     * Each non-null Name emitted triggers navigation: to the detail screen first, else to a wiki
     * link if one exists.
     */
    private void itemClicked(final String fullName) {
        db.getDB().nameDao().getByName(fullName).observe(getViewLifecycleOwner(), namesModel -> {
            if (null != namesModel) {
                if (namesModel.isShowDetail()) {
                    router.navigateTo(new Screens.ZnachenieDetail(fullName));
                } else if (namesModel.getWikiLink(getContext()) != null) {
                    router.navigateTo(new Screens.WebView(namesModel.getWikiLink(getContext())));
                }
            }
        });
    }
}
