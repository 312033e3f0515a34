package app.data.holder

data class CodeLabel(
    val code: Int,
    val label: String? = null
)
