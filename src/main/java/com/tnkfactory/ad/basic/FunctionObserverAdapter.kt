/*
 * Wraps a plain function as a LiveData Observer that forwards each value.
 */
package com.tnkfactory.ad.basic

import androidx.lifecycle.Observer

private fun FunctionObserverAdapter(function: (Any?) -> Unit) = Observer<Any?> { p0 -> function(p0) }
