// Stand-in for Amazon's in-app purchasing SDK (not served here).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
