package com.torrevan.helper.AndroidKlassen

// Android's Base64.decode in its DEFAULT form, which skips line breaks
object Base64 {
    @JvmStatic
    fun decode(input: ByteArray, flags: Int): ByteArray = java.util.Base64.getMimeDecoder().decode(input)

    @JvmStatic
    fun decode(input: String, flags: Int): ByteArray = decode(input.toByteArray(Charsets.UTF_8), flags)
}
