// Stand-in for the FunSol billing helper (not served here): told how the billing client is doing.
package com.funsol.iap.billing;

public interface BillingClientListener {
    void onClientReady();

    void onClientInitError();

    void onPurchasesUpdated();
}
