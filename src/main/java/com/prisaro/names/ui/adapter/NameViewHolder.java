/*
 * Holds the views of one name row, each looked up once by id when the holder is built, so binding
 * does not search the layout again. The favourite button is given the Favs object here, so the
 * layout must contain a fav view or construction fails with a NullPointerException.
 */
package com.prisaro.names.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisaro.names.R;
import com.prisaro.names.model.Favs;
import com.prisaro.names.view.FavButton;

public class NameViewHolder extends RecyclerView.ViewHolder {

    protected TextView text;
    protected ImageView icon;
    protected FavButton fav;
    protected ImageView wiki;

    NameViewHolder(View v, Favs favs) {
        super(v);
        text = v.findViewById(R.id.names);
        icon = v.findViewById(R.id.icon);
        fav = v.findViewById(R.id.fav);
        fav.setFavs(favs);
        wiki = v.findViewById(R.id.wiki);
    }

}
