package app.data.holder

data class TextValue(
    val text: String
)
