package a24me.veltaza.eventbus

/**
 * Has no fields, so subscribers can act only on the type of this event.
 */
class ErrorEvent
