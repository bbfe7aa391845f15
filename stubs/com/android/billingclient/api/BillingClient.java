// Stand-in for the Play Billing client: no store. It connects at once, offers only the "noads"
// product and answers unpaid: no purchases, and the purchase flow ends as cancelled. Only a test's
// own call to recordPurchaseForTest records a purchase. Every answer is posted to the main looper,
// as the real client answers on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingClient {
    /**
     * The only product the stand-in store offers.
     */
    private static final String OFFERED_PRODUCT_ID = "noads";
    /**
     * Purchases recorded by tests; shared by every client, as a store account would be.
     */
    private static final List<Purchase> recordedPurchases = new ArrayList<>();
    /**
     * Clients to notify of a recorded purchase; weak so finished activities' clients go away.
     */
    private static final Set<BillingClient> liveClients =
            Collections.newSetFromMap(new WeakHashMap<>());

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        liveClients.add(this);
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: records a completed purchase of productId, which later purchase queries
     * return, and tells every live client's PurchasesUpdatedListener about it.
     */
    public static void recordPurchaseForTest(String productId) {
        Purchase purchase = new Purchase(productId);
        recordedPurchases.add(purchase);
        for (BillingClient client : new ArrayList<>(liveClients)) {
            client.mainHandler.post(() -> client.listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
    }

    /**
     * For tests only, before the app starts: forgets every recorded purchase and every client,
     * so clients of earlier tests' activities are no longer told of new purchases.
     */
    public static void resetForTest() {
        recordedPurchases.clear();
        liveClients.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Answers with details of the requested products the store offers; any other id is left out.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (OFFERED_PRODUCT_ID.equals(product.productId)) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * The product type in params is ignored; every recorded purchase is returned.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(recordedPurchases);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK), purchases));
    }

    /**
     * Nobody pays here: the flow ends at once as cancelled by the user and records nothing.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
        mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub builds a client even with a null listener, unlike Play Billing, which throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
