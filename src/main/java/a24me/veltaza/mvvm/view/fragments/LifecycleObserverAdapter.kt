/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value straight to
 * it.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Adapters are equal when they wrap the same function, so a new wrapper matches one that is
     * already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Matches equals by hashing only the wrapped function.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }
}
