/*
 * Shows a ranked list of NameRatingEntity items in a RecyclerView through the raw
 * GenericRecycleAdapter type, so each item is cast to NameRatingEntity where it is read. Each row
 * shows the one-based rank with the name, the rating, a round first-letter icon colored from the
 * name, and a favourite button tagged with the name. A click passes only the name to the listener.
 */
package com.prisaro.names.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.model.Favs;

import java.util.List;

/**
 * Name rating list adapter
 *
 */
public class NameRatingListAdapter extends GenericRecycleAdapter {

    private OnItemClickedListener mListener;

    private final ColorGenerator mGenerator;
    private final Favs mFavs;

    public NameRatingListAdapter(Context context, List list, ColorGenerator generator, Favs favs, OnItemClickedListener listener) {
        super(context, list);
        mListener = listener;
        mGenerator = generator;
        mFavs = favs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_name_rating, null, false);
        final NameRatingViewHolder nameViewHolder = new NameRatingViewHolder(view, mFavs);
        // Clicks on a holder with no adapter position, such as one being removed, are dropped.
        view.setOnClickListener(v -> {
            int position = nameViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                itemClicked(position);
            }
        });
        return nameViewHolder;
    }

    private void itemClicked(int position) {
        // Every list element must be a NameRatingEntity, or this cast fails.
        NameRatingEntity nameRatingEntity = (NameRatingEntity) list.get(position);
        mListener.onItemClicked(nameRatingEntity.getName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NameRatingEntity nameRatingEntity = (NameRatingEntity) list.get(position);
        NameRatingViewHolder viewHolder = (NameRatingViewHolder) holder;
        // The rank comes from the position in the shown list, not from the entity: position 0
        // shows "1. " before the name, so the list must already be in ranking order.
        viewHolder.text.setText((position + 1) + ". " + nameRatingEntity.getName());
        viewHolder.rating.setText(String.valueOf(nameRatingEntity.getRating()));
        int color = mGenerator.getColor(nameRatingEntity.getName());
        // The name must be non-empty, because its first character is drawn in the icon.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(String.valueOf(nameRatingEntity.getName().charAt(0)), color);
        viewHolder.icon.setImageDrawable(drawable);
        viewHolder.fav.setTag(nameRatingEntity.getName());
    }

    public interface OnItemClickedListener {
        void onItemClicked(String item);
    }

}
