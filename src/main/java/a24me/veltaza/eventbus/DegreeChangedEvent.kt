package a24me.veltaza.eventbus

/**
 * The temperature unit of the weather shown in the calendar changed; the calendar pages redraw.
 */
class DegreeChangedEvent
