/*
 * Single-callback interface whose one method the implementer runs before a dismissal.
 */
package a24me.veltaza.interfaces

interface Action {
    fun actionBeforeDismiss()
}
