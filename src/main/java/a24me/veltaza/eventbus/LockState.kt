/*
 * Data class message holding one lock flag; equality compares only that flag.
 */
package a24me.veltaza.eventbus

data class LockState(val state: Boolean)
