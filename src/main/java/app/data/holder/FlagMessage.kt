package app.data.holder

data class FlagMessage(
    val flag: Boolean,
    val text: String
)
