/*
 * Builds a lambda that forwards each selected filter option to dialog.onFilterSelected.
 */
package com.tnkfactory.ad.basic

private fun FilterSelectedAdapter(dialog: TnkCpsSearchWithFilterDialog) = { filter: TnkCpsSearchResultHeader.FilterOption ->
    dialog.onFilterSelected(filter)
}
