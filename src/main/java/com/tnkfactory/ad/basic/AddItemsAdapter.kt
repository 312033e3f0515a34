/*
 * Exposes newList.addItems as a bound function reference for callbacks.
 */
package com.tnkfactory.ad.basic

private fun AddItemsAdapter(newList: TnkEmbedNewList) = newList::addItems
