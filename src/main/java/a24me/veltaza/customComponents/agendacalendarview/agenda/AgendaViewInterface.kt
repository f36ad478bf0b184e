/*
 * Declares the single callback a view offers for dimming its agenda display.
 */
package a24me.veltaza.customComponents.agendacalendarview.agenda

interface AgendaViewInterface {
    fun animateDimmed()
}
