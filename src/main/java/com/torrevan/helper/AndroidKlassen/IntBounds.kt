package com.torrevan.helper.AndroidKlassen

import com.badlogic.gdx.math.Rectangle

// Integer bounds like Android's Rect: right and bottom lie just outside
data class IntBounds(@JvmField var left: Int, @JvmField var top: Int, @JvmField var right: Int, @JvmField var bottom: Int) {
    fun width() = right - left

    fun contains(x: Int, y: Int) = left < right && top < bottom && x >= left && x < right && y >= top && y < bottom

    // narrows these bounds to the overlap with other, if the two overlap
    fun intersect(other: IntBounds): Boolean {
        if (left < other.right && other.left < right && top < other.bottom && other.top < bottom) {
            left = maxOf(left, other.left)
            top = maxOf(top, other.top)
            right = minOf(right, other.right)
            bottom = minOf(bottom, other.bottom)
            return true
        }
        return false
    }

    fun ToRectangle() = Rectangle(left.toFloat(), top.toFloat(), width().toFloat(), (bottom - top).toFloat())
}
