/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value straight to
 * it.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter for converting lambda functions to LiveData Observer
 */
class ObserverFunctionAdapter(private val function: Function1<Any?, Any?>): Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hashCode follow the wrapped function, so two adapters around the same function
     * match as one observer.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
}
