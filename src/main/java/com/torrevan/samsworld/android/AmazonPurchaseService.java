package com.torrevan.samsworld.android;

import android.app.Activity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.interfaces.InAppPurchaseInterface;
import com.torrevan.tools.StringCryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Service class for interaction with the in-app purchase portion of the Amazon Application Store
 * Handles our side of the onCreate flow, cancellation, purchase, and product retrieval events
 */
public class AmazonPurchaseService implements InAppPurchaseInterface {
    
    private static final String TAG = StringCryptor.Entschluessel("");
    private final ArrayList<Product> fetchedProducts = new ArrayList<>();
    private final ArrayList<String> purchasedNonConsumableSkuIds = new ArrayList<>();
    private boolean isReady = false;

    private final List<String> skuIds;

    public AmazonPurchaseService(Activity context, List<String> skuIds) {
        this.skuIds = skuIds;
        onCreate(context);
    }

    // We register a PurchasingListener linked to the main activity for callbacks from Amazon
    // about our products and purchases. When the activity is resumed, we query Amazon for
    // information on our products along with the user's previous transactions.
    private void onCreate(Activity context) {
        PurchasingListener purchasingListener = new PurchasingListener() {
            @Override
            public void onUserDataResponse(UserDataResponse response) {

            }

            // On the return with products info, we replace the list of fetched products.
            @Override
            public void onProductDataResponse(ProductDataResponse productDataResponse) {

                getFetchedProducts().clear();
                getFetchedProducts().addAll(productDataResponse.getProductData().values());

            }

            // On the return with purchase info, we fulfill our consumable IAPs locally and notify
            // Amazon that the transaction has been fulfilled.
            @Override
            public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
                Receipt receipt = purchaseResponse.getReceipt();

                switch (purchaseResponse.getRequestStatus()) {
                    case ALREADY_PURCHASED:
                        PurchasingService.notifyFulfillment(purchaseResponse.getReceipt().getReceiptId(),
                                FulfillmentResult.FULFILLED);
                        break;
                    case SUCCESSFUL:
                        if (!purchaseResponse.getReceipt().isCanceled()) {
                            String sku = receipt.getSku();

                            if (receipt.getProductType() != ProductType.CONSUMABLE) {
                                getPurchasedNonConsumableSkuIds().add(sku);
                            }

                            PurchaseManager.INSTANCE.onProductPurchase(sku);

                            // Consumable purchases must be fulfilled and notified to Amazon
                            if (receipt.getProductType() == ProductType.CONSUMABLE) {
                                PurchasingService.notifyFulfillment(purchaseResponse.getReceipt().getReceiptId(),
                                        FulfillmentResult.FULFILLED);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // On the return from the summary request, we track the SKUs of all
            // receipts that were not canceled.
            @Override
            public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {

                switch (purchaseUpdatesResponse.getRequestStatus()) {
                    case SUCCESSFUL:
                        setReady(true);
                        for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {

                            if (!receipt.isCanceled()) {
                                String sku = receipt.getSku();

                                getPurchasedNonConsumableSkuIds().add(sku);
                            }
                        }

                        if (purchaseUpdatesResponse.hasMore())
                            PurchasingService.getPurchaseUpdates(true);

                        PurchaseManager.INSTANCE.onPurchasedProductRestore();
                        break;

                    case FAILED:

                        StringCryptor.Entschluessel("");

                        break;
                    default:
                        break;
                }
            }
        };
        PurchasingService.registerListener(context, purchasingListener);
    }

    @Override
    public boolean isPurchased(String productId) {
        return getPurchasedNonConsumableSkuIds().contains(productId);
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void purchase(String productId) {
        PurchasingService.purchase(productId);
    }

    // On "resume" during the activity lifecycle we fire off calls to Amazon for information on
    // the user, their previous purchases, and on our possible products
    public void onResume() {
        PurchasingService.getUserData();
        // On start, begin the product and purchase requests
        PurchasingService.getPurchaseUpdates(false);
        PurchasingService.getProductData(new HashSet<>(skuIds));

        StringCryptor.Entschluessel("");
    }

    void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    private ArrayList<String> getPurchasedNonConsumableSkuIds() {
        return purchasedNonConsumableSkuIds;
    }

    private ArrayList<Product> getFetchedProducts() {
        return fetchedProducts;
    }    
}
