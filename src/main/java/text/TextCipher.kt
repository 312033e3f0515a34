package text

/** Holder of the decoder that the code calls for its hidden strings. The text was taken out, so it decodes nothing. */
object TextCipher {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
