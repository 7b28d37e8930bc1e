/*
 * Billing backend that can also restore previously bought products.
 */
package com.torrevan.helper.interfaces

interface IosInAppPurchaseInterface : InAppPurchaseInterface {
    fun restorePurchasedProducts()
}
