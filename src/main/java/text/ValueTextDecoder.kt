package text

/** Hidden-string holder: decodes nothing, returns its argument as it is. */
object ValueTextDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
