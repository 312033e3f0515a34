package app.charge2

/** Holder of the decoder that the code calls for its hidden strings. The text was taken out, so it decodes nothing. */
object Decoder {
    @JvmStatic
    fun decodeString(value: Any?): String = value as String
}
