package a24me.veltaza.eventbus

/**
 * An error to show the user; the message may be absent.
 */
class ErrorEvent(val message: String? = null)
