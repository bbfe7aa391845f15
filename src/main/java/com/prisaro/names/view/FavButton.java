/*
 * Image button that toggles its String tag in a Favs collection on click, shows a toast and marks
 * membership through the view's selected state, which the selector drawable renders. The selected
 * state is recomputed whenever the tag or the Favs instance changes.
 */
package com.prisaro.names.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.prisaro.names.R;
import com.prisaro.names.model.Favs;

public class FavButton extends androidx.appcompat.widget.AppCompatImageView {

    private Favs favs;

    public FavButton(Context context) {
        this(context, null);
    }

    public FavButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init runs before setFavs can be called, so its first updateFavState finds no Favs and
        // leaves the button unselected.
        init();
    }

    public void setFavs(Favs favs) {
        this.favs = favs;
        updateFavState();
    }

    private void init() {
        setImageResource(R.drawable.fav_selector);
        updateFavState();
        setOnClickListener(v -> {
            // A click with no usable tag does nothing.
            if (getFavTag() != null) {
                if (isInFavorite()) {
                    favs.remove(getFavTag());
                    updateFavState();
                    Toast.makeText(v.getContext(), R.string.removed_from_favs, Toast.LENGTH_SHORT).show();
                } else {
                    favs.add(getFavTag());
                    updateFavState();
                    Toast.makeText(v.getContext(), R.string.added_to_favs, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean isInFavorite() {
        // A missing tag or unset Favs counts as not a favorite.
        return getFavTag() != null && favs != null && favs.contains(getFavTag());
    }

    private void updateFavState() {
        if (isInFavorite()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    /**
     * Only a non-empty String tag counts; any other tag object yields null.
     */
    public String getFavTag() {
        if (getTag() != null &&
                getTag() instanceof String &&
                !((String)getTag()).isEmpty()) {
            return (String) getTag();
        }
        return null;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Overridden so the selected state follows every tag change without a separate refresh
        // call.
        updateFavState();
    }
}
