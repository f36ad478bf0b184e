/*
 * These are the callbacks a BubbleShowCase fires for clicks on its target area, close image,
 * bubble body and dim layer.
 */
package a24me.veltaza.customComponents.bubbleshowcase

/** Clicks on a shown [BubbleShowCase]. */
interface BubbleShowCaseListener {
    fun onTargetClick(bubbleShowCase: BubbleShowCase)
    fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase)
    fun onBubbleClick(bubbleShowCase: BubbleShowCase)
    fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase)
}
