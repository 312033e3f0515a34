package app.data.holder

// Hidden-string holder: decodes nothing, returns its argument as it is
object BindingNames {
    @JvmStatic
    fun decodeString(value: Any?): String = value as String
}
