/*
 * Whether a product can be bought repeatedly or owned once.
 */
package com.torrevan.helper.Manager

enum class SkuType {
    CONSUMABLE, NON_CONSUMABLE
}
