/*
 * Receives the user's feedback as a single text string.
 */
package a24me.veltaza.customComponents.twostagerating

public interface FeedbackReceivedListener {
    fun onFeedbackReceived(feedback : String)
}
