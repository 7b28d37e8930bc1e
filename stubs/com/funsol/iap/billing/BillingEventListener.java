// Stand-in for the FunSol billing helper (not served here): told of purchases and billing errors.
package com.funsol.iap.billing;

import com.android.billingclient.api.Purchase;
import com.funsol.iap.billing.model.ErrorType;

import java.util.List;

public interface BillingEventListener {
    void onProductsPurchased(List<Purchase> purchases);

    void onPurchaseAcknowledged(Purchase purchase);

    void onPurchaseConsumed(Purchase purchase);

    void onBillingError(ErrorType error);
}
