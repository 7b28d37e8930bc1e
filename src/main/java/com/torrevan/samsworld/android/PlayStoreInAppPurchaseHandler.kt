/*
 * Adapts the Play billing helper library to InAppPurchaseInterface, so that PurchaseManager can
 * sell the given consumable and non-consumable sku ids. The constructor registers keys and
 * listeners, then initializes the client. Acknowledged, consumed and refreshed purchases are
 * routed back into PurchaseManager.onProductPurchase, which applies their effect. destroy releases
 * the client when the owning activity ends.
 */
package com.torrevan.samsworld.android

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.BillingClientListener
import com.funsol.iap.billing.BillingEventListener
import com.funsol.iap.billing.FunSolBillingHelper
import com.funsol.iap.billing.model.ErrorType
import com.torrevan.helper.Manager.PurchaseManager
import com.torrevan.helper.interfaces.InAppPurchaseInterface
import com.torrevan.tools.StringCryptor

class PlayStoreInAppPurchaseHandler(
    private val activity: Activity,
    private val nonConsumableKeys: List<String>,
    consumableKeys: List<String>
) :
    InAppPurchaseInterface {
    private val client: FunSolBillingHelper

    init {
        // Registers the union of both lists as in-app keys and marks only consumableKeys as
        // consumable.
        client = FunSolBillingHelper(activity)
            .setInAppKeys((nonConsumableKeys + consumableKeys).toMutableList())
            .setConsumableKeys(consumableKeys.toMutableList())
            .setBillingEventListener(object : BillingEventListener {
                override fun onPurchaseAcknowledged(purchase: Purchase) {
                    val products = purchase.products
                    // Only the first product id of the purchase is reported; an empty products
                    // list makes first() throw.
                    PurchaseManager.onProductPurchase(products.first())
                }

                override fun onProductsPurchased(purchases: List<Purchase>) {}

                override fun onPurchaseConsumed(purchase: Purchase) {
                    val products = purchase.products
                    PurchaseManager.onProductPurchase(products.first())
                }

                override fun onBillingError(error: ErrorType) {}
            })
            .enableLogging()
            .setBillingClientListener(object : BillingClientListener {
                override fun onClientReady() {
                    StringCryptor.Entschluessel("")
                    StringCryptor.Entschluessel("")
                }

                override fun onClientInitError() {
                    StringCryptor.Entschluessel("")
                    StringCryptor.Entschluessel("")
                }

                override fun onPurchasesUpdated() {
                    StringCryptor.Entschluessel("")
                    StringCryptor.Entschluessel("")

                    // report every already purchased non-consumable item
                    getBoughtNonConsumableSkuIds().forEach {
                        // Each update reports every owned non-consumable key again, so
                        // onProductPurchase receives the same sku repeatedly.
                        PurchaseManager.onProductPurchase(it)
                    }
                }
            })

        // Initialization runs last, so the keys and listeners above are in place before the client
        // starts.
        client.initialize()
    }

    fun destroy() {
        client.release()
    }

    /**
     * Checks each non-consumable key in order; for example, keys [A, B] with only A owned return
     * [A].
     */
    fun getBoughtNonConsumableSkuIds(): List<String> {
        val skuIds = mutableListOf<String>()

        nonConsumableKeys.forEach {
            if (client.isInAppPremiumUserByInAppKey(it)) skuIds.add(it)
        }

        return skuIds
    }

    /**
     * PurchaseManager.isActive depends on this, so outside test mode every purchase path is
     * skipped while the client reports not ready.
     */
    override val isReady: Boolean
        get() = client.isClientReady()

    override fun isPurchased(skuId: String) = client.isInAppPremiumUserByInAppKey(skuId)

    override fun purchase(skuId: String) {
        client.buyInApp(activity, skuId, false)
    }
}
