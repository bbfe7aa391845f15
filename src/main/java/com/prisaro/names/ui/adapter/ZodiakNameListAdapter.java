/*
 * Binds a list of ZodiakName records to RecyclerView rows showing the name, a round one-letter
 * badge coloured by the name, and a favourite control. onCreateViewHolder inflates the row and
 * hands the shared Favs to each NameViewHolder once, and onBindViewHolder then sets the text,
 * click listener, icon and favourite tag for the given position.
 */
package com.prisaro.names.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.db.entity.ZodiakName;
import com.prisaro.names.model.Favs;

import java.util.List;

public class ZodiakNameListAdapter extends RecyclerView.Adapter<NameViewHolder> {
    private static final String TAG = "ZodiakNameListAdapter";

    private final Favs mFavs;
    private final ColorGenerator mGenerator;
    private OnItemClickedListener mListener;


    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * from it.
     */
    private List<ZodiakName> mData;

    public ZodiakNameListAdapter(List<ZodiakName> data, Favs favs, ColorGenerator colorGenerator, OnItemClickedListener listener) {
        mData = data;
        mFavs = favs;
        mGenerator = colorGenerator;
        mListener = listener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(String name);
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, null, false);
        // Favs goes into the holder at creation, so a recycled holder keeps it and binding only
        // has to replace the tag.
        return new NameViewHolder(v, mFavs);
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        ZodiakName zodiakName = mData.get(position);
        holder.text.setText(zodiakName.getName());
        // The listener is called without a null check and receives the plain name.
        holder.text.setOnClickListener(view -> mListener.onItemClicked(zodiakName.getName()));

        int color = mGenerator.getColor(zodiakName.getName());
        // The badge is the first character only, e.g. "Maria" gives "M"; an empty name makes
        // charAt(0) throw.
        TextDrawable textDrawable = TextDrawable.builder().beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(zodiakName.getName().charAt(0) + "", color);
        holder.icon.setImageDrawable(textDrawable);

        // Unlike OtchestvoAdapter, which tags with a joined title, the tag here is the bare name.
        holder.fav.setTag(zodiakName.getName());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
