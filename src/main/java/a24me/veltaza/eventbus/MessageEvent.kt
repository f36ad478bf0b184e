package a24me.veltaza.eventbus

/**
 * A message for the user posted on the EventBus (e.g. "group no longer exists"); source names the screen
 * it concerns.
 */
class MessageEvent(val title: String, val source: String)
