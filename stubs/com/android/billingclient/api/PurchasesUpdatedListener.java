// Stand-in for the Play Billing listener told of purchases made through the flow (or, here,
// recorded by a test).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
