/*
 * Single callback that tells the implementer whether to switch to full mode.
 */
package a24me.veltaza.interfaces

interface ExpandedStateInterface {
    fun changeMode(full: Boolean)
}
