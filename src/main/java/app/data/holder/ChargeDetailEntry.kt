/*
 * Pairs one charge detail object with a text string, as an immutable value.
 */
package app.data.holder

import com.zenvotor.mobile.net.models.ChargeDetailInfoVO

data class ChargeDetailEntry(
    val detail: ChargeDetailInfoVO,
    val text: String
)
