/*
 * Exercises the launcher activity's ads and its no-ads purchase. Billing is reset before and after
 * each test. seedRand fixes the app's shared Random, so that the donate roll on the main menu and
 * the interstitial roll on the meaning screen come out as each test needs; setUp asks for no
 * donate dialog and a loaded interstitial. Purchases are reported through
 * BillingClient.recordPurchaseForTest. Each test then idles the main looper before it checks
 * preferences, visibility, menu size or the next started activity, which is how a shown
 * interstitial or an opened link is seen.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.prisaro.crossads.CrossAdsListActivity;
import com.prisaro.names.billing.BillingManager;
import com.prisaro.names.ui.activity.AppActivity;
import com.prisaro.names.ui.fragment.about.AboutFragment;
import com.prisaro.names.ui.fragment.webview.WebViewFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment;
import com.prisaro.names.util.IsoCountry;
import com.prisaro.names.util.Preference;
import com.prisaro.names.util.Rand;
import com.prisaro.names.view.MyRatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

/** The menu popup and the donate dialog, the ads, and the no-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

    @Before
    public void setUp() throws Exception {
        BillingClient.resetForTest();
        // This is the default for every test: no donate dialog at launch, and an interstitial
        // loaded when a meaning opens.
        seedRand(false);
    }

    @After
    public void tearDown() {
        BillingClient.resetForTest();
    }

    @Test
    public void menuPopupItems() {
        AppActivity activity = AppRun.launch();
        Menu menu = openMenu(activity);
        // The menu has four items while no-ads is unpurchased; after a purchase it drops to three.
        assertEquals(4, menu.size());
        menu.performIdentifierAction(R.id.action_review, 0);
        assertEquals("market://details?id=com.prisaro.names", shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.action_other_apps, 0);
        assertEquals(CrossAdsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_noads, 0);
        AppRun.idle();
        assertNull(ShadowToast.getLatestToast()); // the product is offered: the purchase flow starts
        menu.performIdentifierAction(R.id.action_about, 0);
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof AboutFragment);
    }

    @Test
    public void donateDialogUnlessPurchased() throws Exception {
        // Seeding before launch makes the main menu's roll show the donate dialog.
        seedRand(true);
        AppActivity activity = AppRun.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting the dialog shows no toast, which means the purchase flow starts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertNull(ShadowToast.getLatestToast());
        // The purchase is recorded, then another screen is opened so that going back re-enters the
        // main menu.
        BillingClient.recordPurchaseForTest("noads");
        activity.findViewById(R.id.zodiak).performClick();
        AppRun.idle();
        // The seed is set again for a donate roll before going back; since the purchase is
        // recorded, the latest dialog must still be the first one.
        seedRand(true);
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void admobBannerAndInterstitialAlongAMeaning() throws Exception {
        AppActivity activity = AppRun.launch();
        // adView is read as a TextView; its text tells which network filled it: the AdMob label
        // here, and empty in the RU case below.
        TextView admob = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals("Реклама", admob.getText().toString());
        // Without RU as the country, the native block's title stays empty.
        assertEquals("", nativeTitle(activity));
        openMeaning(activity);
        // The wiki link opens a web view in which both the banner and the native block are hidden.
        activity.findViewById(R.id.wikiLink).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof WebViewFragment);
        assertEquals(View.GONE, admob.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        activity.onBackPressed();
        AppRun.idle();
        // Going back to the meaning restores the banner; the second back leaves the meaning and
        // shows the loaded AdMob interstitial as a started activity.
        assertEquals(View.VISIBLE, admob.getVisibility());
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(InterstitialAd.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void yandexWhenCountryIsRu() throws Exception {
        // The country the app fetched at its start must not overwrite the stored one.
        AppRun.server();
        // AsyncTasks run in order, so once this post answers, a country lookup queued earlier has
        // answered too and cannot write its result after RU is stored.
        AppRun.drainAsyncTasks();
        // RU is stored with a fetch time of now, before the launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(IsoCountry.PREF_ISO_COUNTRY, "RU")
                .putLong(IsoCountry.PREF_LAST_ISO_COUNTRY_FETCHED, System.currentTimeMillis()).commit();
        AppActivity activity = AppRun.launch();
        // With RU the native block is filled, with a title and a five-star rating, and the AdMob
        // banner text is empty.
        assertEquals("Реклама", nativeTitle(activity));
        assertEquals(5f, ((MyRatingView) activity.findViewById(R.id.native_ad_container).findViewById(R.id.rating)).getRating(), 0f);
        assertEquals("", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // Leaving the meaning shows the Yandex interstitial instead.
        openMeaning(activity);
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(com.yandex.mobile.ads.interstitial.InterstitialAd.ACTION_SHOW,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unpaidKeepsAdsPurchaseTurnsThemOff() throws Exception {
        Preference preference = new Preference(RuntimeEnvironment.getApplication());
        // A stored no-ads flag without a purchase does not survive launch; the flag reads false
        // once the app is up, and the ads stay visible.
        preference.setNoAds(true);
        AppActivity activity = AppRun.launch();
        assertFalse(preference.isNoAds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(4, openMenu(activity).size());

        // The purchase is recorded while the activity runs; after idling, the flag is set, the
        // banner and native block are hidden and the no-ads item is gone.
        BillingClient.recordPurchaseForTest("noads");
        AppRun.idle();
        assertTrue(preference.isNoAds());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        Menu menu = openMenu(activity);
        assertEquals(3, menu.size());
        assertNull(menu.findItem(R.id.action_noads));
        // Despite setUp's interstitial roll, leaving a meaning starts nothing once the ads are
        // off.
        openMeaning(activity);
        activity.onBackPressed();
        AppRun.idle();
        assertNull(shadowOf(activity).getNextStartedActivity()); // no interstitial
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void purchaseReportedAfterTheMenuIsGoneIsKept() {
        // The activity is built directly, not through AppRun.launch, so that the controller can
        // pause, stop and destroy it.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppRun.idle();
        controller.pause().stop().destroy();
        // The purchase arrives only after the activity is destroyed, and the preference must still
        // record it.
        BillingClient.recordPurchaseForTest("noads");
        AppRun.idle();
        assertTrue(new Preference(RuntimeEnvironment.getApplication()).isNoAds());
    }

    @Test
    public void billingManagerStates() {
        AppActivity activity = AppRun.launch();
        // There are two managers: one for the product the menu sells and one for an id that is not
        // offered.
        BillingManager noads = new BillingManager(activity, "noads");
        BillingManager other = new BillingManager(activity, "other");
        // Before the looper runs, the state is UNKNOWN; after idling, the product reads
        // NOT_PURCHASED.
        assertEquals(BillingManager.PurchaseState.UNKNOWN, noads.getSkuPurchasedState());
        AppRun.idle();
        assertEquals(BillingManager.PurchaseState.NOT_PURCHASED, noads.getSkuPurchasedState());
        other.startPurchase();
        // Starting a purchase of an id that is not offered shows this toast.
        assertEquals("Покупка сейчас недоступна", ShadowToast.getTextOfLatestToast());
        BillingClient.recordPurchaseForTest("noads");
        AppRun.idle();
        assertEquals(BillingManager.PurchaseState.PURCHASED, noads.getSkuPurchasedState());
        // A noads purchase changes only that manager's state, and the other stays UNKNOWN.
        assertEquals(BillingManager.PurchaseState.UNKNOWN, other.getSkuPurchasedState());
    }

    /**
     * Returns the most recently shown popup's menu, so it holds the items as they were when the
     * button was clicked.
     */
    private static Menu openMenu(AppActivity activity) {
        activity.findViewById(R.id.menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    private static String nativeTitle(AppActivity activity) {
        return ((TextView) activity.findViewById(R.id.native_ad_container).findViewById(R.id.title)).getText().toString();
    }

    /** Main menu -> meanings -> the first name's meaning, its ads loaded. */
    private static void openMeaning(AppActivity activity) throws Exception {
        activity.findViewById(R.id.znachenia).performClick();
        AppRun.idle();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The list fills from the network, so the helper waits until the adapter has rows, then
        // lays out the list so that row 0 exists to be clicked.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof ZnachenieDetailFragment);
        // The wiki link becoming visible marks the meaning as loaded; started activities are then
        // cleared, so later checks see only what leaving the meaning or its links start.
        AppRun.waitFor(() -> activity.findViewById(R.id.wikiLink).getVisibility() == View.VISIBLE);
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Seeds the app's random source: the main menu's one-in-six roll gives the donate dialog as
     * asked, and the meaning screen's roll then loads its interstitial.
     */
    private static void seedRand(boolean donate) throws Exception {
        Field field = Rand.class.getDeclaredField("random");
        field.setAccessible(true);
        long seed = 0;
        // Tries seeds 0, 1, 2 and so on until a fresh Random with that seed draws nextInt(6) == 0
        // exactly when donate is true and then draws nextInt(2) == 0. If the first draw already
        // fails, the second is never made, which does no harm since that seed is dropped.
        for (Random random = new Random(0); (random.nextInt(6) == 0) != donate || random.nextInt(2) != 0; ) {
            random = new Random(++seed);
        }
        ((Random) field.get(null)).setSeed(seed);
    }
}
