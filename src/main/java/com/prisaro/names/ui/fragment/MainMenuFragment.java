/*
 * Builds the main menu screen: each tile routes through the injected Router to one screen, and an
 * overflow button opens a popup menu. While creating the view it registers purchase callbacks on
 * BillingManager, applies the purchase state already known to the hosting AppActivity's ad
 * setting, and may offer a donation dialog while the stored preference says ads are on. The popup
 * item and the dialog both start the same purchase flow, whose outcome comes back through the
 * registered listener.
 */
package com.prisaro.names.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.prisaro.crossads.CrossAdsListActivity;
import com.prisaro.names.R;
import com.prisaro.names.Screens;
import com.prisaro.names.billing.BillingManager;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.util.Preference;
import com.prisaro.names.util.Rand;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import timber.log.Timber;

public class MainMenuFragment extends BaseFragment {

    /**
     * Set by MainMenuFragment$$MemberInjector; onCreateView and the click lambdas use these fields
     * without null checks, so injection has to happen before the view is built.
     */
    @Inject
    protected Router router;

    @Inject
    protected BillingManager billingManager;

    @Inject
    protected Preference preference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);

        view.findViewById(R.id.zodiak).setOnClickListener(v -> router.navigateTo(new Screens.ZodiakMain()));
        view.findViewById(R.id.otchestvo).setOnClickListener(v -> router.navigateTo(new Screens.OtchestvoMain()));
        view.findViewById(R.id.znachenia).setOnClickListener(v -> router.navigateTo(new Screens.ZnachenieMain()));
        view.findViewById(R.id.calendar).setOnClickListener(v -> router.navigateTo(new Screens.ImeninyMain()));
        view.findViewById(R.id.favorites).setOnClickListener(v -> router.navigateTo(new Screens.Favorites()));
        view.findViewById(R.id.comments).setOnClickListener(v -> router.navigateTo(new Screens.NamesComments(getContext())));
        view.findViewById(R.id.rating).setOnClickListener(v -> router.navigateTo(new Screens.RatingMain()));
        view.findViewById(R.id.menu).setOnClickListener(this::showMenu);

        // The listener is set on the shared BillingManager each time the view is created,
        // replacing any earlier one; the callbacks keep this activity, so a report that comes after
        // the fragment is detached still reaches it.
        AppActivity activity = (AppActivity) getActivity();
        billingManager.setBillingUpdatesListener(new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchasesFetched(List<Purchase> purchases) {
                Timber.d("onPurchasesFetched %s", purchases);
                // Only an empty list turns ads back on; a non-empty list changes nothing here, so
                // switching ads off comes from onSkuPurchased or from the state check below.
                if (purchases.isEmpty()) {
                    activity.setNoAds(false);
                }
            }

            @Override
            public void onSkuPurchased(Purchase purchase) {
                Timber.d("onSkuPurchased %s", purchase);
                activity.setNoAds(true);
            }
        });

        // Applies the state BillingManager already holds; any state other than PURCHASED or
        // NOT_PURCHASED leaves the activity's setting as it was until a listener callback arrives.
        BillingManager.PurchaseState skuPurchasedState = billingManager.getSkuPurchasedState();
        if (skuPurchasedState == BillingManager.PurchaseState.PURCHASED) {
            activity.setNoAds(true);
        }

        if (skuPurchasedState == BillingManager.PurchaseState.NOT_PURCHASED) {
            activity.setNoAds(false);
        }

        // Read from preference after the calls above; showDonateMessage checks it again and adds a
        // random draw, so the dialog appears on only some visits.
        if (!isNoAds()) {
            showDonateMessage();
        }

        return view;
    }

    private void showMenu(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();

        // The menu resource is chosen from the preference each time the popup opens; the click
        // handler below serves both menus, and an id a menu lacks simply never arrives.
        if (isNoAds()) {
            inflater.inflate(R.menu.menu_main_menu_fragment_purchased, popup.getMenu());
        } else {
            inflater.inflate(R.menu.menu_main_menu_fragment, popup.getMenu());
        }

        // setForceShowIcon exists only from API 29 (Q); on older devices the popup is shown
        // without forcing icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true);
        }

        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_review:
                    try {
                        // The market scheme needs a store app to handle it; when none can,
                        // ActivityNotFoundException sends the user to the store's web page
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                    break;

                case R.id.action_other_apps:
                    startActivity(new Intent(getContext(), CrossAdsListActivity.class));
                    break;

                case R.id.action_noads:
                    // The result is not handled here; it reaches the activity through the listener
                    // registered in onCreateView.
                    billingManager.startPurchase();
                    break;

                case R.id.action_about:
                    router.navigateTo(new Screens.About());
                    break;
            }
            // Returns true for every item, including ids with no case, so each click is treated as
            // handled.
            return true;
        });
        popup.show();
    }

    private boolean isNoAds() {
        return preference.isNoAds();
    }

    /**
     * Shows the prompt only when Rand.randInt(1, 6) returns 1 and the preference still says ads
     * are on; since the method is public, the ad check also covers callers other than
     * onCreateView.
     */
    public void showDonateMessage() {

        int rand = Rand.randInt(1, 6);
        if (rand == 1 && !isNoAds()) {

            // Called from onCreateView while the fragment is attached, so getContext() gives a
            // context to build the dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.please_donate)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_disable_ads, (dialogInterface, i) -> billingManager.startPurchase())
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .show();
        }
    }
}
