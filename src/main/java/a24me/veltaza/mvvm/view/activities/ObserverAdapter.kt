/*
 * Wraps a Kotlin function as an AndroidX LiveData Observer, forwarding every onChanged value to
 * it.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate
     * function, and hashCode uses the same delegate, so equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (!(other is Observer<*>)) false else if (!(other is FunctionAdapter)) false else getFunctionDelegate()
            .equals(other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }

}
