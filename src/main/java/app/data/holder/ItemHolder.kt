/*
 * Wraps a single ChargeSource.ItemModel in an immutable data-class holder.
 */
package app.data.holder

import constants.ChargeSource

data class ItemHolder(
    val value: ChargeSource.ItemModel
)
