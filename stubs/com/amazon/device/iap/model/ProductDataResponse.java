// Stand-in for Amazon's in-app purchasing SDK (not served here): the products asked for, by SKU.
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse {
    private final Map<String, Product> productData;

    public ProductDataResponse(Map<String, Product> productData) {
        this.productData = productData;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }
}
