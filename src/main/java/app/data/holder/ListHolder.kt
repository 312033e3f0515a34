package app.data.holder

data class ListHolder<T>(
    val items: List<T>
)
