/*
 * Function object that hands each chosen filter option to the dialog's onFilterSelected method.
 */
package com.tnkfactory.ad.basic

class OnFilterSelectedRef(private val dialog: TnkCpsSearchDialog) : (TnkCpsSearchResultHeader.FilterOption) -> Unit {
    override fun invoke(p0: TnkCpsSearchResultHeader.FilterOption) {
        dialog.onFilterSelected(p0)
    }
}
