/*
 * Two callbacks: a label check and a someday display that takes a title.
 */
package a24me.veltaza.interfaces

interface TaskInterface {
    fun checkNotLabeled();

    fun showSomeday(title: String)
}
