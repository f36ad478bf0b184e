/*
 * Empty marker class whose type is its whole meaning to receivers.
 */
package a24me.veltaza.eventbus

class ReloadUIEvent
