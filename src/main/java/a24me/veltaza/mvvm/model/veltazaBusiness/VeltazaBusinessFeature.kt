/*
 * Pairs a feature title with a changeable availability flag.
 */
package a24me.veltaza.mvvm.model.veltazaBusiness

data class VeltazaBusinessFeature(
    val title: String,
    var available: Boolean
)
