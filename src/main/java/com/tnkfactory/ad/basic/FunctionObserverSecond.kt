/*
 * Lets a plain lambda act as a LiveData Observer; two instances are equal when they wrap the same
 * function, so removing by an equal wrapper can match.
 */
package com.tnkfactory.ad.basic

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverSecond<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // other 객체가 Observer이고, FunctionAdapter를 구현하고 있으며, functionDelegate가 같을 때 true 반환
        return (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hash comes from the lambda alone, in line with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
