package app.data.holder

/** Holder of the decoder that the code calls for its hidden strings. The text was taken out, so it decodes nothing. */
object PairText {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
