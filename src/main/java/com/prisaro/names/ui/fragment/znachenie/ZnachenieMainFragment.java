/*
 * Lists names from the getZnachenieNames query, lets the user filter them and opens the tapped
 * one. onCreateView observes the query, and each non-null delivery replaces the list adapter and
 * rebinds the filter box's autocomplete suggestions. Typing in the box filters whichever list
 * adapter is current. A tap opens the detail screen when the name has a description, otherwise its
 * wiki page in the WebView screen, otherwise nothing.
 */
package com.prisaro.names.ui.fragment.znachenie;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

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

import lombok.val;
import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class ZnachenieMainFragment extends BaseFragment {
    @Inject
    Router router;
    @Inject
    DB db;
    @Inject
    Favs favs;
    @Inject
    ColorGenerator colorGenerator;

    Context mContext;
    RecyclerView mRecyclerView;
    AutoCompleteTextView mFilterTextEdit;

    LiveData<List<Name>> mNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        val v = inflater.inflate(R.layout.fragment_znachenie_main, container, false);
        mContext = v.getContext();

        mRecyclerView = v.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mNames = db.getDB().nameDao().getZnachenieNames();
        mNames.observe(getViewLifecycleOwner(), names -> {
            if (names != null) {
                // A fresh adapter is made for every delivery, so the list starts unfiltered each
                // time the data changes.
                mRecyclerView.setAdapter(new NameListAdapter(mContext, names, favs, colorGenerator, this::itemClicked));

                Timber.d("autoCompleteItems %s", names.size());

                mFilterTextEdit = v.findViewById(R.id.filter);
                ArrayAdapter<Name> adapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_item, names);
                // Suggestions drop down after two typed characters.
                mFilterTextEdit.setThreshold(2);
                mFilterTextEdit.setAdapter(adapter);
                // The cast assumes the list adapter is a NameListAdapter, which holds because this
                // observer is the only place that sets it.
                mFilterTextEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ((NameListAdapter) mRecyclerView.getAdapter()).getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // Text already in the box is reapplied, so the filter survives the adapter being
                // replaced.
                String query = mFilterTextEdit.getText().toString();
                if (!query.isEmpty()) {
                    ((NameListAdapter) mRecyclerView.getAdapter()).getFilter().filter(query);
                }
            }
        });
        v.findViewById(R.id.back).setOnClickListener(v1 -> router.exit());

        return v;
    }

    /**
     * A description takes priority over the wiki link, and a name with neither does nothing on
     * tap.
     */
    private void itemClicked(Name item) {
        if (item.getDescription() != null && !item.getDescription().isEmpty()) {
            router.navigateTo(new Screens.ZnachenieDetail(item.getName()));
        } else if (item.getWikiLink(getContext()) != null) {
            router.navigateTo(new Screens.WebView(item.getWikiLink(getContext())));
        }
    }
}
