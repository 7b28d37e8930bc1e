// Stand-in for the FunSol billing helper (not served here). It answers as an unpaid user: ready once
// initialized, nothing owned, and every purchase ends in a billing error.
package com.funsol.iap.billing;

import android.app.Activity;
import android.util.Log;

import com.funsol.iap.billing.model.ErrorType;

import java.util.ArrayList;
import java.util.List;

public class FunSolBillingHelper {
    private static final String TAG = "FunSolBillingHelper";

    private final List<String> inAppKeys = new ArrayList<>();
    private BillingEventListener billingEventListener;
    private BillingClientListener billingClientListener;
    private boolean ready;
    private boolean logging;

    public FunSolBillingHelper(Activity activity) {
    }

    public FunSolBillingHelper setInAppKeys(List<String> keys) {
        inAppKeys.addAll(keys);
        return this;
    }

    public FunSolBillingHelper setConsumableKeys(List<String> keys) {
        return this;
    }

    public FunSolBillingHelper setBillingEventListener(BillingEventListener listener) {
        billingEventListener = listener;
        return this;
    }

    public FunSolBillingHelper setBillingClientListener(BillingClientListener listener) {
        billingClientListener = listener;
        return this;
    }

    public FunSolBillingHelper enableLogging() {
        logging = true;
        return this;
    }

    /**
     * Here the client listener hears ready and purchases-updated at once on the caller's thread,
     * while the real helper connects to Play Billing and calls back later.
     */
    public void initialize() {
        ready = true;
        if (billingClientListener != null) {
            billingClientListener.onClientReady();
            billingClientListener.onPurchasesUpdated();
        }
    }

    public void release() {
        ready = false;
    }

    public boolean isClientReady() {
        return ready;
    }

    public boolean isInAppPremiumUserByInAppKey(String key) {
        return false;
    }

    public void buyInApp(Activity activity, String key, boolean isPersonalizedOffer) {
        if (logging) Log.i(TAG, "purchase of " + key + (inAppKeys.contains(key) ? "" : " (unknown key)") + " failed");
        if (billingEventListener != null) billingEventListener.onBillingError(ErrorType.BILLING_UNAVAILABLE);
    }
}
