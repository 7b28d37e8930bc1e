package com.daldavo.ratingdialog.preferences

// The lowest rating that leads to the store instead of the feedback dialog
enum class RatingThreshold(val stars: Float) {
    FOUR(4f)
}
