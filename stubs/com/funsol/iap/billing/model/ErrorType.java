// Stand-in for the FunSol billing helper (not served here): why a billing request failed.
package com.funsol.iap.billing.model;

public enum ErrorType {
    BILLING_UNAVAILABLE
}
