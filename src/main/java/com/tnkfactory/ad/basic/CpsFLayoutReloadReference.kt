/*
 * Passes a numeric argument, truncated to Int, to the layout's onClickReload.
 */
package com.tnkfactory.ad.basic

class CpsFLayoutReloadReference(
    private val layout: TnkAdListLayoutCpsF
):(Any?) -> Unit {

    override fun invoke(v: Any?) {
        layout.onClickReload((v as Number).toInt())
    }
}
