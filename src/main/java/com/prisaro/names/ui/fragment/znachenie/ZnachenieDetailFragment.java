/*
 * Shows the details of one name, passed in through create. onCreateView sets the title, the name
 * and a round initial-letter icon at once, then observes the database record for that name and
 * fills the description, imeniny, otchestvo and wiki link when it arrives. It also builds an
 * interstitial ad controller and may preload an ad. onBackPressed shows the ad before leaving, so
 * it relies on onCreateView having run.
 */
package com.prisaro.names.ui.fragment.znachenie;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.db.DB;
import com.prisaro.names.ui.fragment.BaseFragment;
import com.prisaro.names.util.InterstitialAdController;
import com.prisaro.names.util.IsoCountry;
import com.prisaro.names.util.Preference;
import com.prisaro.names.util.Rand;

import javax.inject.Inject;

import lombok.val;
import ru.terrakok.cicerone.Router;

public class ZnachenieDetailFragment extends BaseFragment {
    public static final String ARG_NAME = "arg_name";

    private String mName;

    @Inject
    Router router;
    @Inject
    DB db;
    @Inject
    ColorGenerator colorGenerator;
    @Inject
    Preference preference;
    @Inject
    IsoCountry isoCountry;

    InterstitialAdController interstitialAdController;

    public static ZnachenieDetailFragment create(String name) {
        ZnachenieDetailFragment fragment = new ZnachenieDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        val view = inflater.inflate(R.layout.fragment_znachenie_detail, container, false);

        // Arguments must be present. An empty name would later throw at charAt(0) when the icon is
        // built.
        mName = getArguments().getString(ARG_NAME);

        /* Interstitial ads begin */
        boolean isRu = "RU".equals(isoCountry.getIsoCountry());
        interstitialAdController = new InterstitialAdController(getActivity().getApplication(), isRu);
        /* Interstitial ads end */

        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        TextView imeniny = view.findViewById(R.id.imeniny);
        TextView otchestvo = view.findViewById(R.id.otchestvo);
        TextView wikiLink = view.findViewById(R.id.wikiLink);
        TextView title = view.findViewById(R.id.title);
        title.setText(mName + getString(R.string.n_name_description));
        ImageView icon = view.findViewById(R.id.icon);
        name.setText(mName);

        // The observer is bound to the view lifecycle and can fire again when the row changes. A
        // missing row, or one with showDetail false, leaves the texts as the layout has them.
        db.getDB().nameDao().getByName(mName).observe(getViewLifecycleOwner(), nameEntity -> {
            if (nameEntity == null)
                return;
            if (!nameEntity.isShowDetail()) return;
            // Each text is set only when its field is non-empty, and stored strings are parsed as
            // HTML so their markup renders.
            if (nameEntity.getDescription() != null && !nameEntity.getDescription().isEmpty()) {
                description.setText(Html.fromHtml(nameEntity.getDescription()));
            }
            if (nameEntity.getImeniny() != null && !nameEntity.getImeniny().isEmpty()) {
                imeniny.setText(Html.fromHtml("<b>Именины:</b> " + nameEntity.getImeniny()));
            }
            if (nameEntity.getOtchestvo() != null && !nameEntity.getOtchestvo().isEmpty()) {
                otchestvo.setText(Html.fromHtml("<b>Созвучные отчества:</b> " + nameEntity.getOtchestvo()));
            }

            // The link stays hidden unless getWikiLink returns an address. Tapping it opens that
            // address in the in-app WebView screen.
            if (nameEntity.getWikiLink(getContext()) != null) {
                wikiLink.setVisibility(View.VISIBLE);
                wikiLink.setOnClickListener(v -> router.navigateTo(new Screens.WebView(nameEntity.getWikiLink(getContext()))));
            }
        });

        // The color is derived from the name, and the first character is drawn in black on a round
        // badge of that color.
        int color = colorGenerator.getColor(mName);
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.BLACK)
                .endConfig()
                .buildRound(String.valueOf(mName.charAt(0)), color);
        icon.setImageDrawable(drawable);

        view.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The ad is loaded only when Rand.randInt(1, 2) returns 1 and the no-ads preference is
        // off, while onBackPressed calls showInterstitialAd either way.
        if (Rand.randInt(1, 2) == 1 && !preference.isNoAds()) {
            interstitialAdController.loadInterstitialAd();
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // The ad is requested before the base class handles the back step.
        interstitialAdController.showInterstitialAd(getActivity());
        super.onBackPressed();
    }
}
