package app.data.holder

data class FlagLabel(
    val enabled: Boolean,
    val label: String? = null
)
