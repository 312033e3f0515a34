package keys

/** Holder of the hidden Intent extra keys. The text was taken out, so it decodes nothing. */
object ExtraKeys {
    @JvmStatic
    fun decode(value: Any?): String = value as String

    @JvmStatic
    fun decodeKey(value: Any?): String = value as String
}
