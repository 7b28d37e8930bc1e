/*
 * Mutable integer 2D point, defaulting to the origin, with a copy constructor and in-place negate,
 * offset and set.
 */
package com.torrevan.helper.AndroidKlassen

data class Point (@JvmField var x: Int, @JvmField var y: Int){
    constructor():this(0, 0)
    constructor(src:Point):this(src.x, src.y)
    fun negate(){
        x = -x
        y = -y
    }
    fun offset(dx: Int, dy: Int){
        x += dx
        y += dy
    }
    operator fun set(x: Int, y: Int):Unit{
        this.x = x
        this.y = y
    }

}
