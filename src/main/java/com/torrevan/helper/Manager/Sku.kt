/*
 * Store products with their type; skuId is the lowercased constant name, so renaming a constant
 * changes its id.
 */
package com.torrevan.helper.Manager

enum class Sku(val skuType: SkuType) {
    WERBUNG_WEG(SkuType.NON_CONSUMABLE),
    TV_LEVELS(SkuType.NON_CONSUMABLE),
    SKIP_LEVEL(SkuType.CONSUMABLE),
    MORE_LIFE(SkuType.CONSUMABLE);

    // the store's product id
    val skuId: String
        get() = name.lowercase()
}
