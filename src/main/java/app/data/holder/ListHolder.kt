package app.data.holder

data class ListHolder<T>(
    val items: List<T>
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
