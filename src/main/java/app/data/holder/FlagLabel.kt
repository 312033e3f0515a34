package app.data.holder

data class FlagLabel(
    val enabled: Boolean,
    val label: String? = null
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
