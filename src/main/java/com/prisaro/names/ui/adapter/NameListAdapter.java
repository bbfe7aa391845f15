/*
 * Shows Name records in a RecyclerView list built on GenericRecycleAdapter. Each row gets the
 * name, a round first-letter icon colored by the ColorGenerator from the name, a favourite button
 * tagged with the name, and a wiki icon that appears only when the record gives a wiki link for
 * the context. A click maps the holder's current position back to the Name for the listener.
 * Filtering matches either the name-day text or the start of the name.
 */
package com.prisaro.names.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.model.Favs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter for Name entities; the round icon color is derived from the name,
 * and a wiki icon is shown when the name has a wiki link.
 */
public class NameListAdapter extends GenericRecycleAdapter<Name> {

    private static final String TAG = "NameListAdapter";

    private OnItemClickedListener mListener;
    private final Favs mFavs;
    private final ColorGenerator mGenerator;

    public NameListAdapter(Context context, List list, Favs favs, ColorGenerator generator, OnItemClickedListener listener) {
        super(context, list);
        mListener = listener;
        mFavs = favs;
        mGenerator = generator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_name, null, false);
        final NameViewHolder nameViewHolder = new NameViewHolder(view, mFavs);
        // The position is read when the click happens, and clicks on a holder without a position
        // are ignored, so a row being removed never reaches the listener.
        view.setOnClickListener(v -> {
            int position = nameViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                itemClicked(position);
            }
        });
        return nameViewHolder;
    }

    private void itemClicked(int position) {
        Name name = list.get(position);
        mListener.onItemClicked(name);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Name name = list.get(position);
        NameViewHolder viewHolder = (NameViewHolder) holder;
        viewHolder.text.setText(name.getName());
        int color = mGenerator.getColor(name.getName());
        // getName() must return a non-empty string here, because charAt(0) gives the letter drawn
        // in the round icon.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(String.valueOf(name.getName().charAt(0)), color);
        viewHolder.icon.setImageDrawable(drawable);
        viewHolder.fav.setTag(name.getName());
        // Visibility is set in both branches because a recycled holder keeps the state of its
        // previous row; setting only VISIBLE would leave the icon showing on rows without a link.
        if (name.getWikiLink(context) != null) {
            viewHolder.wiki.setVisibility(View.VISIBLE);
        } else {
            viewHolder.wiki.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected List<Name> getFilteredResults(String constraint) {
        List<Name> results = new ArrayList<>();
        for (Name item : originalList) {
            // A record matches if its imeniny text contains the constraint anywhere or its name
            // starts with it, both lowercased and compared with the constraint as given. The
            // else-if adds a record only once even when both match, and null fields are skipped.
            // For example, constraint "jan" matches the name "Jana" and any record whose imeniny
            // text contains "jan".
            if (item.getImeniny() != null && item.getImeniny().toLowerCase().contains(constraint)) {
                results.add(item);
            } else if (item.getName() != null && item.getName().toLowerCase().startsWith(constraint)) {
                results.add(item);
            }
        }
        Timber.d("getFilteredResults %s", results.size());
        return results;
    }

    public interface OnItemClickedListener {
        void onItemClicked(Name item);
    }

}
