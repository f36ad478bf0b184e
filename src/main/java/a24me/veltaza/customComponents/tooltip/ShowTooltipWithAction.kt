/*
 * Handles taps on a bubble showcase tooltip by running the given Action's actionBeforeDismiss
 * step. A bubble tap always dismisses the tooltip before acting. With onlyBubble set, taps on the
 * close icon and on the dimmed background do nothing, so only the bubble and the target respond.
 */
package a24me.veltaza.customComponents.tooltip

import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCase
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCaseListener
import a24me.veltaza.interfaces.Action

class ShowTooltipWithAction(private val action: Action?, private val onlyBubble: Boolean = false) : BubbleShowCaseListener {

    /**
     * The showcase stays open here and only the action runs.
     */
    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
        action?.let {
            performAction(it)
        }
    }

    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
        if (!onlyBubble) {
            bubbleShowCase.dismiss()
            action?.let { performAction(it) }
        }
    }

    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
        bubbleShowCase.dismiss()
        action?.let { performAction(it) }
    }

    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
        if (!onlyBubble) {
            bubbleShowCase.dismiss()
            action?.let { performAction(it) }
        }
    }

    private fun performAction(action: Action?) {
        action?.actionBeforeDismiss()
    }
}
