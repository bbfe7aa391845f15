// Stand-in for a Play Billing purchase: a completed purchase of one product (only tests record
// them, through BillingClient.recordPurchaseForTest).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    /**
     * Always PURCHASED here; Play Billing may report pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    @Override
    public String toString() {
        return "Purchase{productId=" + productId + "}";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
