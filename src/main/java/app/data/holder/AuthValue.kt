package app.data.holder

data class AuthValue(
    val token: String
)
