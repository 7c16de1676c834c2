// Stand-in for the Play Billing library: told the outcome of a purchase flow (purchases is null when it failed).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
