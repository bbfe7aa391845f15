/*
 * Holds the views of one rating row: the rank-and-name text, the rating text, the icon, the
 * favourite button and the wiki icon, each found once by id when the holder is built. The
 * favourite button is given the shared Favs at that point, so the row layout must contain a view
 * with id fav.
 */
package com.prisaro.names.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisaro.names.R;
import com.prisaro.names.model.Favs;
import com.prisaro.names.view.FavButton;

public class NameRatingViewHolder extends RecyclerView.ViewHolder {

    protected TextView text;
    protected TextView rating;
    protected ImageView icon;
    protected FavButton fav;
    protected ImageView wiki;

    NameRatingViewHolder(View v, Favs favs) {
        super(v);
        text = v.findViewById(R.id.names);
        rating = v.findViewById(R.id.rating);
        icon = v.findViewById(R.id.icon);
        fav = v.findViewById(R.id.fav);
        fav.setFavs(favs);
        wiki = v.findViewById(R.id.wiki);
    }

}
