/*
 * Shows a static about screen: it inflates its layout, writes a fixed version label and wires two
 * buttons. One button hands the site URL from string resources to an ACTION_VIEW intent, and the
 * other leaves the screen through the injected Cicerone router.
 */
package com.prisaro.names.ui.fragment.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisaro.names.R;
import com.prisaro.names.ui.fragment.BaseFragment;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class AboutFragment extends BaseFragment {

    @Inject
    Router router;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) v.findViewById(R.id.txtVersion)).setText("v.2.5.21");

        v.findViewById(R.id.goToSite).setOnClickListener(view -> goToSite());
        // router stays null until the member injector has run.
        v.findViewById(R.id.back).setOnClickListener(view -> router.exit());

        return v;
    }

    public void goToSite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.site_url))));
    }
}
