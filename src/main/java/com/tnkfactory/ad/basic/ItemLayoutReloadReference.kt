/*
 * Passes a numeric argument, truncated to Int, to the item layout's onClickReload.
 */
package com.tnkfactory.ad.basic

class ItemLayoutReloadReference(
    private val layout: TnkAdListItemLayout
):(Any?) -> Unit {

    override fun invoke(v: Any?) {
        layout.onClickReload((v as Number).toInt())
    }
}
