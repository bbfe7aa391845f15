/*
 * Shows one list of names for a single sex, fetched through getBySexWithImeninyOnly, filtered by a
 * string that the parent screen pushes in. create stores the sex in the arguments. onCreateView
 * queries by that sex and builds a new adapter each time the LiveData emits, reapplying the last
 * filter. applyFilter remembers the filter and passes it to the current adapter, if there is one.
 */
package com.prisaro.names.ui.fragment.imeniny;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.db.DB;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.adapter.NameListAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ImeninyChildListFragment extends BaseFragment {
    private static final String ARG_SEX = "sex";
    /**
     * Empty means no filter. The value is kept so that a list arriving after applyFilter still
     * gets filtered.
     */
    private String mFilter = "";

    private RecyclerView mRecyclerView;

    @Inject
    Router router;

    @Inject
    DB db;

    @Inject
    Favs favs;

    @Inject
    ColorGenerator colorGenerator;

    public static ImeninyChildListFragment create(int sex) {
        ImeninyChildListFragment fragment = new ImeninyChildListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEX, sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_child_list, container, false);
        Context c = v.getContext();
        // Arguments are set only through create; on a fragment built any other way getArguments
        // returns null and this line throws.
        int sex = getArguments().getInt(ARG_SEX);

        mRecyclerView = v.findViewById(R.id.names_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(c));

        LiveData<List<Name>> names = db.getDB()
                .nameDao().getBySexWithImeninyOnly(sex);

        if (!names.hasActiveObservers()) {
            names.observe(getViewLifecycleOwner(), list -> {
                mRecyclerView.setAdapter(new NameListAdapter(c, list, favs, colorGenerator,
                        (item) -> itemClicked(item)));
                // Each emission replaces the adapter, which starts unfiltered, so a filter stored
                // earlier, such as "05.03" from the parent, is applied to the new one.
                if (!mFilter.isEmpty()) {
                    applyFilter(mFilter);
                }
            });
        }

        return v;
    }

    private void itemClicked(Name item) {
        router.navigateTo(new Screens.ZnachenieDetail(item.getName()));
    }

    public void applyFilter(String filter) {
        // Before onCreateView has set the RecyclerView, the call is ignored and mFilter is not
        // stored either.
        if (mRecyclerView != null) {
            mFilter = filter;
            NameListAdapter adapter = (NameListAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.getFilter().filter(filter);
            }
        }
    }

}
