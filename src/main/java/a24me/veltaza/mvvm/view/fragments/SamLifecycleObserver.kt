/*
 * Adapts a plain Kotlin function to a LiveData Observer, forwarding each changed value to that
 * function.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SamLifecycleObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hashing follow the wrapped function, so two adapters built around the same
     * function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
