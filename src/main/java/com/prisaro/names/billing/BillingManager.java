/*
 * Manages a single in-app product through Google Play Billing for one Activity. The constructor
 * connects the BillingClient. Once setup succeeds, it asynchronously queries details for the
 * configured product id and lists the existing in-app purchases. Purchase updates from the Play
 * flow and results of that purchase query both pass through handlePurchases. handlePurchases
 * records the list, notifies the listener, and marks the product as bought when a completed
 * purchase contains it. startPurchase launches the Play flow only after product details have
 * arrived, and otherwise shows an error toast. getSkuPurchasedState derives a three-way state from
 * whatever has been received so far.
 */
package com.prisaro.names.billing;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prisaro.names.R;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingManager {

    private final BillingClient billingClient;
    private BillingUpdatesListener billingUpdatesListener;
    private final Activity activity;
    private final String sku;
    /**
     * This stays null until the first purchase list arrives. After that, an empty list means the
     * product is known to be not bought.
     */
    private List<Purchase> purchases;
    /**
     * Set when a PURCHASED purchase contains sku, and never cleared by later purchase lists.
     */
    private Purchase skuPurchased;
    /**
     * This stays null until the details query returns an entry matching sku, and startPurchase
     * cannot launch the flow without it.
     */
    private ProductDetails productDetails;

    public BillingManager(Activity activity, String sku) {
        Timber.d("Creating Billing client.");
        this.sku = sku;
        this.activity = activity;
        // Only successful updates with a non-null list are processed. Cancellations and errors are
        // only logged.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            Timber.d("result=%s purchases=%s", billingResult, purchases);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchases(purchases);
            }
        };

        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        Timber.d("Starting setup.");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.d("onBillingSetupFinished billingResult %s", billingResult);
                // The queries run only after a successful setup. A disconnect is only logged and
                // no reconnect is attempted, so details and purchases can stay unset.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //Starting the query.
                    queryProductDetailsAsync(BillingClient.ProductType.INAPP, sku, (billingResult1, productDetailsList) -> {
                        Timber.d("onProductDetailsResponse billingResult %s", billingResult1);
                        Timber.d("onProductDetailsResponse productDetailsList %s", productDetailsList);
                        // The first details entry whose product id equals sku is kept. If none
                        // matches, productDetails stays null and startPurchase shows the error
                        // toast.
                        for (ProductDetails currentProductDetails : productDetailsList) {
                            if (sku.equals(currentProductDetails.getProductId())) {
                                productDetails = currentProductDetails;
                                break;
                            }
                        }
                    });

                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            (billingResult1, purchases) -> {
                                // If the purchase query fails, purchases stays null, so the state
                                // remains UNKNOWN until a purchase update arrives.
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    handlePurchases(purchases);
                                }
                            }
                    );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected");
            }
        });
    }

    /**
     * With purchases null the result is UNKNOWN, and with an empty list it is NOT_PURCHASED, even
     * if skuPurchased was set earlier, because that check comes first. A non-empty list gives
     * PURCHASED when skuPurchased is set, and otherwise UNKNOWN.
     */
    public PurchaseState getSkuPurchasedState() {
        if (purchases != null && purchases.isEmpty()) {
            return PurchaseState.NOT_PURCHASED;
        }
        if (skuPurchased != null) {
            return PurchaseState.PURCHASED;
        }
        return PurchaseState.UNKNOWN;
    }

    /**
     * Builds a query for exactly one product of the given type and id, and hands the asynchronous
     * result to listener.
     */
    private void queryProductDetailsAsync(String productType, String productId,
                                          ProductDetailsResponseListener listener) {
        Timber.d("queryProductDetailsAsync productType=%s productId=%s", productType, productId);

        ImmutableList<QueryProductDetailsParams.Product> productList =
                ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(productType)
                                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    /**
     * The stored list is replaced, and onPurchasesFetched receives the whole list before the scan.
     * onSkuPurchased then fires once for every completed purchase that contains sku.
     */
    private void handlePurchases(List<Purchase> purchases) {
        Timber.d("purchases: %s", purchases);
        this.purchases = purchases;

        if (billingUpdatesListener != null) {
            billingUpdatesListener.onPurchasesFetched(purchases);
        }

        for (Purchase purchase : purchases) {
            // Pending and other non-completed purchases are skipped, so they never set
            // skuPurchased.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            List<String> purchaseProducts = purchase.getProducts();
            Timber.d("purchase.getProducts() %s", purchase.getProducts());
            for (String productId : purchaseProducts) {
                if (productId.equals(sku)) {
                    skuPurchased = purchase;
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onSkuPurchased(purchase);
                    }
                }
            }
        }
    }

    public void startPurchase() {
        if (productDetails != null) {
            startBillingPurchaseFlow(productDetails);
        } else {
            String errorText = activity.getString(R.string.google_play_billing_error);
            Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
        }
    }

    private void startBillingPurchaseFlow(ProductDetails productDetails) {
        // Only INAPP products are launched and any other type throws a RuntimeException. Details
        // are only ever queried with type INAPP.
        if (!BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
            throw new RuntimeException("Invalid productType=" + productDetails.getProductType());
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The response code is only logged, and the purchase outcome arrives later through the
        // PurchasesUpdatedListener.
        int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
                .getResponseCode();
        Timber.d(" billingClient responseCode=%s", responseCode);
    }

    /**
     * Callbacks that fired before a listener was set are not replayed, but their results remain
     * readable through getSkuPurchasedState.
     */
    public void setBillingUpdatesListener(BillingUpdatesListener billingUpdatesListener) {
        this.billingUpdatesListener = billingUpdatesListener;
    }

    public interface BillingUpdatesListener {
        void onSkuPurchased(Purchase purchase);

        void onPurchasesFetched(List<Purchase> purchases);
    }

    public enum PurchaseState {
        UNKNOWN,
        PURCHASED,
        NOT_PURCHASED
    }
}
