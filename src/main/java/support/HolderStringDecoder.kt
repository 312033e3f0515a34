package support

/** Hidden-string holder: decodes nothing, returns its argument as it is. */
object HolderStringDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
