// Stand-in for the Play Billing library: there is no store here, so it answers unpaid (nothing owned,
// every purchase flow fails with BILLING_UNAVAILABLE). Callbacks come on the main looper. Only tests
// may put another Store in place through setStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private static final Store UNPAID = new UnpaidStore();
    private static Store store = UNPAID;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here, whereas the library's builder keeps it to bind the Play Store's
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the store that answers every client; null puts back the unpaid one. */
    public static void setStore(Store newStore) {
        store = newStore != null ? newStore : UNPAID;
    }

    /**
     * Setup is always reported OK on the main looper and onBillingServiceDisconnected is never
     * called, unlike the library, which really connects to the store.
     */
    public void startConnection(final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                        store.queryPurchases(params.productType));
            }
        });
    }

    /** Every product asked for exists. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        // Every id asked for comes back with details, whereas the library leaves out products the
        // store does not know.
        final List<ProductDetails> details = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /** Buys each product in turn, stopping at the first failure, and reports to the listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and the activity is ignored. The store's answer is both
        // returned and posted to the listener; in the library the listener hears the user's
        // outcome later.
        final List<Purchase> bought = new ArrayList<Purchase>();
        BillingResult result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no products");
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            result = store.purchase(product.productDetails, bought);
            if (result.getResponseCode() != BillingResponseCode.OK) {
                break;
            }
        }
        final BillingResult outcome = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(outcome,
                        outcome.getResponseCode() == BillingResponseCode.OK ? bought : null);
            }
        });
        return outcome;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(store.consume(params.purchaseToken), params.purchaseToken);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing here; in the library it turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** What the store answers. */
    public interface Store {
        /** The owned, not yet consumed purchases of a product type. */
        List<Purchase> queryPurchases(String productType);

        /** Buys a product: adds what was bought to purchases and returns the outcome. */
        BillingResult purchase(ProductDetails product, List<Purchase> purchases);

        /** Uses up an owned purchase. */
        BillingResult consume(String purchaseToken);
    }

    private static final class UnpaidStore implements Store {
        @Override
        public List<Purchase> queryPurchases(String productType) {
            return new ArrayList<Purchase>();
        }

        @Override
        public BillingResult purchase(ProductDetails product, List<Purchase> purchases) {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no store here");
        }

        @Override
        public BillingResult consume(String purchaseToken) {
            return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no store here");
        }
    }
}
