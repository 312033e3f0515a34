/*
 * Adapts a function to a lifecycle Observer that calls it with each changed value. Equality and
 * hash are taken from that function.
 */
package com.tnkfactory.ad.basic

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each change to the wrapped function.
class LambdaObserverC(
    private val function: (Any?) -> Unit
):Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, whatever its class, as long as it
        // wraps an equal function.
        val shouldEqual = other is Observer<*> && other is FunctionAdapter
        return shouldEqual && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
