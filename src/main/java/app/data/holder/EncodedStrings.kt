package app.data.holder

// Hidden-string holder: decodes nothing, returns its argument as it is
object EncodedStrings {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
