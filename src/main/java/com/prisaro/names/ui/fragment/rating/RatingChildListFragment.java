/*
 * Shows the BEST-ranked names for one sex value in a RecyclerView, loaded page by page from
 * NameManager. newInstance stores the sex in the arguments, and onCreateView reads it back.
 * onCreateView then attaches an adapter over an empty list, asks for page 0 and adds a scroll
 * listener that asks for later pages. The fragment itself is the fetch handler: fetched pages are
 * appended to the adapter's items, and a failure shows a toast. Tapping a name looks it up in the
 * database and opens its detail screen or wiki page.
 */
package com.prisaro.names.ui.fragment.rating;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class RatingChildListFragment extends BaseFragment implements IFetchNamesHandler {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_SEX = "sex";

    private int mSex;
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
     * Puts the sex into the arguments, where onCreateView expects to find it.
     */
    public static RatingChildListFragment newInstance(int sex) {
        RatingChildListFragment fragment = new RatingChildListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEX, sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_list, container, false);
        Context context = view.getContext();
        // Reads the value stored by newInstance.
        mSex = getArguments().getInt(ARG_SEX);

        mRecyclerView = view.findViewById(R.id.names_list);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list; onNamesFetched fills it as pages arrive.
        mRecyclerView.setAdapter(new NameRatingListAdapter(context, new ArrayList<>(), colorGenerator, favs, this::itemClicked));

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests the page number supplied by the listener, in the language taken from
                // the string resources, with this fragment receiving the result.
                nameManager.fetchNames(mSex, Rank.BEST, page, getString(R.string.lang), RatingChildListFragment.this);
            }
        };

        // Adds the scroll listener to RecyclerView
        mRecyclerView.addOnScrollListener(scrollListener);

        // The first page is requested directly, since the scroll listener only reacts to
        // scrolling.
        nameManager.fetchNames(mSex, Rank.BEST, 0, getString(R.string.lang), this);

        return view;
    }

    @Override
    public void onNamesFetched(List<NameRatingEntity> names) {
        // Appends to the adapter's own item list and then rebinds every row. Both steps run
        // through runOnUiThread, so the list is changed and the change announced in one step on
        // the UI thread.
        runOnUiThread(() -> {
            getAdapter().getItems().addAll(names);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private NameRatingListAdapter getAdapter() {
        return (NameRatingListAdapter) mRecyclerView.getAdapter();
    }

    @Override
    public void onNamesFetchError() {
        // No retry is made; the user only sees the connection-error toast.
        toast(R.string.connection_error);
    }

    /**
     * Each non-null Name emitted triggers navigation: to the detail screen when the Name says to
     * show detail, otherwise to its wiki link if one exists.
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
