/*
 * Casts the argument to a filter option and passes it to the dialog's onFilterSelected.
 */
package com.tnkfactory.ad.basic

class FilterDialogSelectReference(
    private val dialog: TnkFilterDialog
):(Any?) -> Unit {
    override fun invoke(v: Any?) {
        dialog.onFilterSelected(v as TnkCpsSearchResultHeader.FilterOption)
    }
}
