// Stand-in for the Play Billing purchase query callback (BillingManager passes it as a lambda).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
