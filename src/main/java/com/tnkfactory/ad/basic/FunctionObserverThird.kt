/*
 * Adapts a lambda to the LiveData Observer interface and bases equality and hash on the wrapped
 * function, not on wrapper identity.
 */
package com.tnkfactory.ad.basic

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverThird<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Agrees with equals by hashing the lambda.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
