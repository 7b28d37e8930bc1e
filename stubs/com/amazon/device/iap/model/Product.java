// Stand-in for Amazon's in-app purchasing SDK (not served here): a product on offer.
package com.amazon.device.iap.model;

public final class Product {
}
