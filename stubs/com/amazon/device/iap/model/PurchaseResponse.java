// Stand-in for Amazon's in-app purchasing SDK (not served here): how a purchase ended.
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    public enum RequestStatus {
        SUCCESSFUL, FAILED, ALREADY_PURCHASED
    }

    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
