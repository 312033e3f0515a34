package app.data.holder

import selection.Selection

data class ItemHolder(
    val value: Selection.Kind
)
