package a24me.veltaza.eventbus

/**
 * Asks the calendar screen to scroll every page back to today.
 */
class ScrollToTodayEvent
