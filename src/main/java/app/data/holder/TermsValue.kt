package app.data.holder

data class TermsValue(
    val text: String
)
