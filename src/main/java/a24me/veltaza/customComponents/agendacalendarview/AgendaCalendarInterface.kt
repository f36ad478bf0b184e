/*
 * Declares one callback that tells an implementer whether the calendar is opened.
 */
package a24me.veltaza.customComponents.agendacalendarview

interface AgendaCalendarInterface {
    fun setCalendarOpened(opened: Boolean)
}
