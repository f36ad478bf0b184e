/*
 * Lets a purchase flow retitle its button and show or hide its cancel control.
 */
package a24me.veltaza.interfaces

interface MakePurchaseInterface {
    fun changeButtonTitle(title: String)
    fun changeCancelVisibility(isVisible: Boolean)
}
