/*
 * Lists the saved favorite names with a text filter and opens a page for a name when it is tapped.
 * onCreateView reads the favorites from Favs once. It gives a copy to the RecyclerView's
 * NameAsStringListAdapter and the original list to the autocomplete suggestions, then forwards
 * every text change to the adapter's filter. A tap looks the name up in the database through
 * LiveData. If there is no match and the name holds a space, the first word is tried instead, and
 * navigateToName picks the screen from the record it finds.
 */
package com.prisaro.names.ui.fragment.favorites;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.db.DB;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.model.Favs;
import com.prisaro.names.ui.adapter.NameAsStringListAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class FavoritesFragment extends BaseFragment  {

    private static final String TAG = "FavoritesFragment";

    Context mContext;
    AutoCompleteTextView mFilterTextEdit;
    RecyclerView mRecyclerView;

    @Inject
    Router router;

    @Inject
    DB db;

    @Inject
    Favs favs;

    @Inject
    ColorGenerator colorGenerator;

    List<String> mNames;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_znachenie_main, container, false);
        mContext = v.getContext();

        mNames = favs.getAll();

        ((TextView)v.findViewById(R.id.title)).setText(R.string.favorites);

        // init RV
        mRecyclerView = v.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets its own ArrayList copy, so mNames and the adapter's list are separate
        // objects.
        mRecyclerView.setAdapter(new NameAsStringListAdapter(mContext,
                    new ArrayList<>(mNames),
                    favs,
                    colorGenerator,
                    (name) -> itemClicked(name)));

        // autocomplete
        mFilterTextEdit = v.findViewById(R.id.filter);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                android.R.layout.select_dialog_item,
                mNames);
        // Suggestions drop down only after at least two characters have been typed.
        mFilterTextEdit.setThreshold(2);
        mFilterTextEdit.setAdapter(adapter);

        // filter
        mFilterTextEdit.addTextChangedListener(new TextWatcher() {
            // Each change refilters the list with the whole current text; the cast relies on the
            // NameAsStringListAdapter set above.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((NameAsStringListAdapter)mRecyclerView.getAdapter()).getFilter().filter(s);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        v.findViewById(R.id.back).setOnClickListener(view -> router.exit());

        return v;
    }

    /**
     * Each tap registers new observers tied to the view lifecycle, and they stay registered until
     * that lifecycle ends.
     */
    private void itemClicked(final String name) {
        Timber.d("name=%s", name);
        db.getDB()
            .nameDao().getByName(name)
            .observe(getViewLifecycleOwner(), (n) -> {
                if (n != null) {
                    navigateToName(name, n);
                } else if (name.contains(" ")) {
                    // not found as a whole: try the first word only
                    String word = name.split("\\s")[0];
                    // Example: "Anna Maria" with no row of its own splits on whitespace to "Anna",
                    // which is looked up and navigated under that word; a single word with no row
                    // does nothing.
                    db.getDB()
                        .nameDao().getByName(word)
                        .observe(getViewLifecycleOwner(), (n2) -> {
                            if (n2 != null) {
                                navigateToName(word, n2);
                            }
                        });
                }
            });
    }

    public void navigateToName(String name, Name n) {
        // A record flagged for detail opens the detail screen; otherwise its wiki link, if there
        // is one, opens in a web view; with neither, the tap has no effect.
        if (n.isShowDetail()) {
            router.navigateTo(new Screens.ZnachenieDetail(name));
        } else if (n.getWikiLink(getContext()) != null) {
            router.navigateTo(new Screens.WebView(n.getWikiLink(getContext())));
        }
    }


}
