/*
 * Backs a list widget with a fixed array of Zodiak entries, one row per entry, each showing its
 * icon resource, name and dates. getView reuses convertView when supplied and sets all three views
 * each time, getItem returns the Zodiak itself, and getItemId reports the entry's own id field
 * rather than its position.
 */
package com.prisaro.names.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisaro.names.R;
import com.prisaro.names.model.Zodiak;

public class ZodiakAdapter extends BaseAdapter {
    /**
     * Held as given; row count and lookups index straight into it, so a position outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private final Zodiak[] mZodiaks;
    private Context context;

    public ZodiakAdapter(Context context, Zodiak[] zodiaks) {
        this.context = context;
        this.mZodiaks = zodiaks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflated only when nothing is recycled; the three setters below overwrite whatever
            // the reused row showed.
            convertView = inflater.inflate(R.layout.item_zodiak, null);
        }

        Zodiak z = mZodiaks[position];

        ImageView imageView = convertView.findViewById(R.id.icon);
        TextView textViewName = convertView.findViewById(R.id.names);
        TextView textViewDates = convertView.findViewById(R.id.dates);

        imageView.setImageResource(z.icon);
        textViewName.setText(z.name);
        textViewDates.setText(z.dates);

        return convertView;
    }

    @Override
    public int getCount() {
        return mZodiaks.length;
    }

    @Override
    public Object getItem(int position) {
        return mZodiaks[position];
    }

    @Override
    public long getItemId(int position) {
        return mZodiaks[position].id;
    }
}
