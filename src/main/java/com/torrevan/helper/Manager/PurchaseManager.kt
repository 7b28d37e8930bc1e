/*
 * Routes in-app purchases between the game and one platform billing backend, held in a nullable
 * field that setInAppPurchaseInterface must fill before anything but test mode works. Purchases go
 * out through purchase. The backend reports bought or restored products back through
 * onProductPurchase or onPurchasedProductRestore, and these apply each product's effect to
 * settings and screens.
 */
package com.torrevan.helper.Manager

import com.torrevan.core.GameSettings
import com.torrevan.core.ScreenManager
import com.torrevan.core.SoundManager
import com.torrevan.core.XeraGame
import com.torrevan.helper.interfaces.InAppPurchaseInterface
import com.torrevan.helper.interfaces.IosInAppPurchaseInterface
import com.torrevan.screens.LevelScreen
import com.torrevan.screens.LevelSelectScreen

object PurchaseManager {
    /**
     * When true, isActive is true, TV levels count as purchased, and purchase applies the effect
     * at once without the backend.
     */
    var testMode=false
    private var inAppPurchaseInterface: InAppPurchaseInterface? = null
    /**
     * Hides the banner and ads when WERBUNG_WEG is owned, and sets TV_LevelsPurchased from test
     * mode or ownership; it never turns ads back on.
     */
    private fun checkNonConsumablePurchases() {
        if (!isActive()) return

        if (isPurchased(Sku.WERBUNG_WEG)) {
            AdManager.showBanner(false)
            AdManager.setZeigeWerbung(false)
        }

        GameSettings.TV_LevelsPurchased = testMode || isPurchased(Sku.TV_LEVELS)
    }

    fun getAllSkusByDeviceType(): List<String> {

            return Sku.entries.map { it.skuId }

    }

    fun getAllSkusByType(skuType: SkuType): List<String>  {

        return Sku.entries.filter { it.skuType == skuType }.map { it.skuId }

    }

    fun isActive() = inAppPurchaseInterface?.isReady == true || testMode

    fun isPurchased(sku: Sku) = isActive() && inAppPurchaseInterface!!.isPurchased(sku.skuId)

    fun onProductPurchase(skuId: String) {
        if (!isActive()) return

        // Throws if skuId matches no Sku entry, so backends must only report ids taken from this
        // enum.
        val em = Sku.entries.first { it.skuId == skuId }

        when (em) {
            Sku.WERBUNG_WEG, Sku.TV_LEVELS -> {
                checkNonConsumablePurchases()
                when (ScreenManager.onLevelSelectScreen()) {
                    true -> XeraGame.game!!.setScreen(LevelSelectScreen(XeraGame.game))
                    else -> {}
                }
            }

            Sku.SKIP_LEVEL -> {
                SoundManager.playSwitchSound()

                GameSettings.LevelUP()

                // increase the current level by one since we skip it

                ScreenManager.gameScreen = LevelScreen(XeraGame.game)

                XeraGame.game!!.setScreen(ScreenManager.gameScreen)
            }

            // Calls schreibeMaximalLeben(1) and sets the player's health to the resulting
            // MaximalLeben. It then reloads the level on the retry screen, or starts a new
            // LevelScreen otherwise.
            Sku.MORE_LIFE -> {
                SoundManager.playHealthUp();
                GameSettings.schreibeMaximalLeben(1);
                ScreenManager.player.setHealth(GameSettings.MaximalLeben);
                if (ScreenManager.onRetryScreen()) {
                    ScreenManager.gameScreen.ReloadLevel(true);
                }
                else{
                    ScreenManager.gameScreen = LevelScreen(XeraGame.game);
                    XeraGame.game!!.setScreen(ScreenManager.gameScreen);
                }
            }

            else -> {}
        }
    }

    fun onPurchasedProductRestore() {
        checkNonConsumablePurchases()
    }

    fun purchase(sku: Sku) {
        val skuId = sku.skuId

        // Both SkuType values take this branch. In test mode the effect is applied directly;
        // otherwise the call is dropped while the backend is not ready.
        when (sku.skuType) {
            SkuType.NON_CONSUMABLE, SkuType.CONSUMABLE -> {
                if (testMode) onProductPurchase(skuId)
                else {
                    if (!isActive()) return

                    inAppPurchaseInterface!!.purchase(skuId)
                }
            }
        }
    }

    /**
     * The set backend must implement IosInAppPurchaseInterface; otherwise the cast throws
     * ClassCastException.
     */
    fun restoreIOSPurchasedProducts() {
        if (!isActive()) return

        (inAppPurchaseInterface as IosInAppPurchaseInterface).restorePurchasedProducts()
    }

    fun setInAppPurchaseInterface(inAppPurchaseInterface: InAppPurchaseInterface) {
        this.inAppPurchaseInterface = inAppPurchaseInterface
    }
}
