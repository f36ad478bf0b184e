/*
 * Immutable holder of a title and two Int values, imgRes and bigPic, with no behavior of its own.
 */
package a24me.veltaza.mvvm.model

class FeatureModel(val title: String, val imgRes: Int, val bigPic: Int)
