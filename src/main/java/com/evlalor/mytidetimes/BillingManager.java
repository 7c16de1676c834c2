/*
 * Wraps the Play Billing client for one consumable in-app product, kept as a single shared
 * instance. Construction builds the client and connects. Each successful setup queries the in-app
 * purchases already owned and consumes them. launchPurchaseFlow looks up the product's details and
 * opens the purchase screen on the stored activity. The store then reports the outcome to
 * onPurchasesUpdated, which consumes the purchase and tells the BillingCallback whether the
 * donation completed or failed.
 */
package com.evlalor.mytidetimes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Shared by every getInstance caller and never cleared, so it keeps the activity and product
     * id from the first call for the rest of the process.
     */
    private static BillingManager instance;
    private BillingClient billingClient;
    private Activity activity;
    private String productId;
    /**
     * Receives the completion and error notices sent from onPurchasesUpdated; replaced by
     * setCallback.
     */
    private BillingCallback callback;

    private BillingManager(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;

        // If the activity does not implement the interface, callback stays null until setCallback
        // is called.
        if (activity instanceof BillingCallback) {
            callback = (BillingCallback) activity;
        }

        // Connecting here starts setup as soon as the singleton exists; if building fails, the
        // error is only printed and billingClient stays null, so later calls fail inside their own
        // try blocks.
        try {
            billingClient = BillingClient.newBuilder(activity)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            connect();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every successful setup, including reconnects, so purchases finished while the app
     * was away are consumed; the listener ignores the result code and only walks the returned
     * list.
     */
    private void queryPurchases() {
        try {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType("inapp")
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchases) {
                            if(purchases.size() > 0) {
                                for(Purchase purchase : purchases) {
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup finishes asynchronously; only an OK result triggers the purchase query, any other code
     * ends there, and only a lost connection schedules a retry.
     */
    private void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@androidx.annotation.NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                try {
                    retryConnection();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized so two threads cannot both create an instance; the arguments matter only on the
     * first call, and later calls return the existing instance even when they pass a different
     * activity or product id.
     */
    public static synchronized BillingManager getInstance(Activity activity, String productId) {
        if (instance == null) {
            instance = new BillingManager(activity, productId);
        }

        return instance;
    }

    /**
     * Posting to the main looper makes the reconnect run on the main thread, whatever thread
     * reported the disconnect; each disconnect schedules one attempt 2000 ms later, and a
     * reconnect that drops again schedules another.
     */
    private void retryConnection() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    connect();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public void onPurchasesUpdated(@androidx.annotation.NonNull BillingResult billingResult, List<Purchase> purchases) {
        try {
            // Code 0 is BillingResponseCode.OK, compared here as a raw int.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);

                    // Product ids are matched by substring: with productId "mtt_donation_main", an
                    // id of "mtt_donation_main" matches, and the callback fires once per matching
                    // id.
                    for (String sku : purchase.getProducts()) {
                        if(sku.contains(productId)) {
                            callback.onDonationComplete();
                        }
                    }
                }
            } else {
                // Code 7 is ITEM_ALREADY_OWNED, meaning an earlier purchase was never consumed;
                // consuming the listed purchases, or the owned ones from a fresh query when no
                // list came, lets the product be bought again, and neither callback method is
                // called.
                if(billingResult.getResponseCode() == 7) {
                    if(purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    } else {
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType("inapp")
                                        .build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchases) {
                                        if(purchases.size() > 0) {
                                            for(Purchase purchase : purchases) {
                                                handlePurchase(purchase);
                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    // Any other non-OK code, user cancellation (code 1) included, is reported as
                    // an error.
                    callback.onDonationError();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes by purchase token whatever the purchase state, and ignores the consume result, so a
     * purchase whose consume fails stays owned until the next setup query or an ITEM_ALREADY_OWNED
     * response consumes it.
     */
    void handlePurchase(Purchase purchase) {
        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull String purchaseToken) {

                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two asynchronous steps: a details query for productId, then launchBillingFlow. An
     * empty details list ends silently with no callback, and the purchase result arrives later in
     * onPurchasesUpdated.
     */
    public void launchPurchaseFlow() {
        try {
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp")
                    .build());

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<ProductDetails> productDetailsList) {
                    try {
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                // The first detail whose id contains productId is launched, and
                                // the break stops the loop so the purchase screen opens once.
                                if (productDetails.getProductId().contains(productId)) {
                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build());

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build();

                                    // Uses the activity captured when the singleton was created,
                                    // not the caller of launchPurchaseFlow.
                                    billingClient.launchBillingFlow(activity, billingFlowParams);
                                    break;
                                }
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(BillingCallback callback) {
        this.callback = callback;
    }

    /**
     * onDonationComplete follows an OK purchase of a matching product; onDonationError follows any
     * result that is neither OK nor ITEM_ALREADY_OWNED.
     */
    public interface BillingCallback {
        void onDonationComplete();
        void onDonationError();
    }
}
