/*
 * Passes a numeric argument, truncated to Int, to the popular layout's onClickReload.
 */
package com.tnkfactory.ad.basic

class CpsPopularLayoutReloadReference(
    private val layout: TnkAdListLayoutCpsPopular
):(Any?) -> Unit {

    override fun invoke(v: Any?) {
        layout.onClickReload((v as Number).toInt())
    }
}
