/*
 * Passes a numeric argument, truncated to Int, to the layout's onClickReload.
 */
package com.tnkfactory.ad.basic

class CpsBLayoutReloadReference(
    private val layout: TnkAdListLayoutCpsB
):(Any?) -> Unit {

    override fun invoke(v: Any?) {
        layout.onClickReload((v as Number).toInt())
    }
}
