/*
 * Supplies a list widget with one row per string in mNames, each showing that string, a space and
 * mOtchestvo, plus a round two-letter badge and a FavButton. getView reuses convertView when one
 * is passed and rebinds every view from the row's name. A text click reports only the bare name to
 * the listener, while the FavButton is tagged with the full joined title.
 */
package com.prisaro.names.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.model.Favs;
import com.prisaro.names.view.FavButton;

import java.util.List;

public class OtchestvoAdapter extends BaseAdapter {
    /**
     * Used only to get the layout inflater in getView.
     */
    private final Context context;
    private final Favs mFavs;
    private List<String> mNames;
    private String mOtchestvo;
    /**
     * Called from the row click lambda with no null check, so a null listener makes every text
     * click throw.
     */
    private OnItemClickedListener mListener;

    /**
     * The badge colour is keyed by the bare name, not by the joined title.
     */
    private final ColorGenerator mColorGenerator;

    public OtchestvoAdapter(Context context, List<String> names, String otchestvo, ColorGenerator colorGenerator, Favs favs, OnItemClickedListener listener) {
        this.context = context;
        this.mNames = names;
        this.mOtchestvo = otchestvo;
        this.mColorGenerator  = colorGenerator;
        this.mFavs = favs;
        mListener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // A row is inflated only when no recycled view is passed; the steps below reset the
            // icon, text, click listener and fav tag, so a reused row keeps nothing from its old
            // position.
            convertView = inflater.inflate(R.layout.item_name, null);

        }

        String name = mNames.get(position);
        // For example, name "Anna" with mOtchestvo "Bell" gives the title "Anna Bell".
        String nameTitle = name + " " + mOtchestvo;

        ImageView iconNameImageView = convertView.findViewById(R.id.icon);


        int color = mColorGenerator.getColor(name);
        // The badge text is the first character of each part, so "Anna" and "Bell" give "AB"; an
        // empty name or mOtchestvo makes charAt(0) throw.
        TextDrawable textDrawable = TextDrawable.builder().beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(name.charAt(0) + "" + mOtchestvo.charAt(0), color);
        iconNameImageView.setImageDrawable(textDrawable);

        TextView textView = convertView.findViewById(R.id.names);
        textView.setText(nameTitle);
        textView.setOnClickListener(v -> mListener.onItemClicked(name));

        FavButton favButton = convertView.findViewById(R.id.fav);
        // The shared Favs and the full title ("Anna Bell"), not the bare name, are what the button
        // receives.
        favButton.setFavs(mFavs);
        favButton.setTag(nameTitle);

        return convertView;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    public interface OnItemClickedListener {
        void onItemClicked(String name);
    }
}
