package a24me.veltaza.customComponents.weekview.interfaces

/**
 * Receives visible-month changes as an Int and separately as a string.
 */
interface CurrentMonthListener {
    fun onCurrentMonthChange(currentMonth: Int)
    fun stringRepresentation(rep: String)
}
