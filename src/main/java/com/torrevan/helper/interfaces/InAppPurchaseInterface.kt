/*
 * Billing backend contract: readiness, ownership lookup by sku id, purchasing.
 */
package com.torrevan.helper.interfaces

interface InAppPurchaseInterface {
    val isReady: Boolean

    fun isPurchased(skuId: String): Boolean

    fun purchase(skuId: String)
}
