/*
 * Shows every zodiac sign in a grid and opens a sign's detail screen when one is tapped; a back
 * button leaves the screen through the router.
 */
package com.prisaro.names.ui.fragment.zodiak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.model.Zodiaks;
import com.prisaro.names.ui.adapter.ZodiakAdapter;
import com.prisaro.names.ui.fragment.BaseFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ZodiakMainFragment extends BaseFragment {

    @Inject
    Router router;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set the adapter
        final View view = inflater.inflate(R.layout.fragment_zodiak_main, container, false);
        GridView zodiakGridView = view.findViewById(R.id.zodiakGridView);
        // The grid lists every sign in Zodiaks.ALL, in the order that list holds them.
        zodiakGridView.setAdapter(new ZodiakAdapter(container.getContext(), Zodiaks.ALL));
        zodiakGridView.setOnItemClickListener((parent, v, position, id) -> {
            // The adapter's item id, not the grid position, is passed on as the sign id, cast to
            // int.
            router.navigateTo(new Screens.ZodiakDetail((int) id));
        });

        view.findViewById(R.id.back).setOnClickListener(v->{
            // exit leaves this screen through the injected router.
            router.exit();
        });
        return view;
    }
}
