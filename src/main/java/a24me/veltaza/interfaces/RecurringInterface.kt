/*
 * Three callbacks, one for each scope that a recurring-event change can apply to.
 */
package a24me.veltaza.interfaces

interface RecurringInterface {
    fun onThisAndFollowing()

    fun onAllEvents()

    fun onSingleEventAction()
}
