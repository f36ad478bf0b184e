/*
 * Receives the shown month's number and its title text, which may be null.
 */
package a24me.veltaza.customComponents.weekview.interfaces

interface CurrentMonthListener {
    fun onMonthChanged(currentMonth: Int)
    fun onMonthTitleChanged(rep: String?)
}
