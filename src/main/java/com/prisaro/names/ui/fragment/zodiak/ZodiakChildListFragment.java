/*
 * Shows the names for one zodiac sign and one sex, and opens a name when its item is clicked.
 * newInstance stores the sign id and sex in the arguments, and onCreate reads them back.
 * onCreateView queries the database for the matching names and rebuilds the list each time the
 * observed data changes. A click takes the text before " - ", looks that name up, and routes
 * either to the detail screen or to a wiki page in a web view.
 */
package com.prisaro.names.ui.fragment.zodiak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.db.DB;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.adapter.ZodiakNameListAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ZodiakChildListFragment extends BaseFragment {
    private static final String ARG_ZODIAK_ID = "zodiak_id";
    private static final String ARG_SEX = "sex";

    private int mZodiakId;
    private int mSex;
    private RecyclerView mRecyclerView;

    @Inject
    DB db;
    @Inject
    Favs favs;
    @Inject
    ColorGenerator colorGenerator;

    @Inject
    Router router;

    public ZodiakChildListFragment() {
    }

    public static ZodiakChildListFragment newInstance(int zodiakId, int sex) {
        ZodiakChildListFragment fragment = new ZodiakChildListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ZODIAK_ID, zodiakId);
        args.putInt(ARG_SEX, sex);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep 0, so the query runs for sign id 0 and sex 0.
        if (getArguments() != null) {
            mZodiakId = getArguments().getInt(ARG_ZODIAK_ID);
            mSex = getArguments().getInt(ARG_SEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_list, container, false);

        mRecyclerView = view.findViewById(R.id.names_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));

        // The result is observed with the view's lifecycle owner, so updates stop when the view is
        // destroyed; each update replaces the adapter with a new one built from the whole list.
        db.getDB().zodiakNameDao().getByZodiakIdAndSex(mZodiakId, mSex).observe(getViewLifecycleOwner(), zodiakNames -> {
            mRecyclerView.setAdapter(new ZodiakNameListAdapter(zodiakNames, favs, colorGenerator, this::itemClicked));

        });
        return view;
    }

    // Items look like "<name> - <description>"; the part before " - " is looked up as a name.
    private void itemClicked(String name) {
        if (name.contains(" - ")) {
            // For a text such as "Name - note", the split yields "Name"; text without " - " is
            // ignored entirely.
            String search = name.split(" - ")[0];
            // Each click registers a new observer tied to the view lifecycle; a null result,
            // meaning no matching name, does nothing.
            db.getDB().nameDao().getByName(search).observe(getViewLifecycleOwner(), data -> {
                if (data != null) {
                    navigateToName(search, data);
                }
            });
        }
    }

    public void navigateToName(String name, Name data) {
        // Names flagged for detail open the detail screen by name; others open their wiki link,
        // and nothing happens when there is no link.
        if (data.isShowDetail()) {
            router.navigateTo(new Screens.ZnachenieDetail(name));
        } else {
            if (data.getWikiLink(getContext()) != null) {
                router.navigateTo(new Screens.WebView(data.getWikiLink(getContext())));
            }
        }
    }
}
