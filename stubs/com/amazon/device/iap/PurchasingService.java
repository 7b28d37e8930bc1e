// Stand-in for Amazon's in-app purchasing SDK (not served here). It answers as an unpaid user: user
// data, no purchases so far, product data for the asked SKUs, and every purchase FAILED.
package com.amazon.device.iap;

import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {
    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        listener.onUserDataResponse(new UserDataResponse());
    }

    public static void getPurchaseUpdates(boolean reset) {
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, Collections.emptyList(), false));
    }

    public static void getProductData(Set<String> skus) {
        Map<String, Product> products = new HashMap<>();
        for (String sku : skus) products.put(sku, new Product());
        listener.onProductDataResponse(new ProductDataResponse(products));
    }

    /**
     * This stub fails every purchase at once with no receipt and calls the listener on the
     * caller's thread, whereas Amazon's service shows its purchase screen and answers later.
     */
    public static void purchase(String sku) {
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.i("PurchasingService", receiptId + " " + result);
    }
}
