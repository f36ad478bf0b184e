/*
 * A Consumer that accepts an Int and takes no action.
 */
package a24me.veltaza.managers

import io.reactivex.functions.Consumer

object UnreadStateConsumer : Consumer<Int> {
    override fun accept(integer: Int) {

    }
}
