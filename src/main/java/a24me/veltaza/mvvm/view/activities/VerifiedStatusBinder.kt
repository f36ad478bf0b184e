/*
 * Fills a dialog's message, positive button text and close flag from a nullable status code,
 * choosing between two sets of string resources.
 */
package a24me.veltaza.mvvm.view.activities

import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

internal class VerifiedStatusBinder(
    private val message: ObservableField<String>,
    private val activity: GroupDetailActivity,
    private val positiveButton: ObservableField<String>,
    private val shouldCloseOnPositive: ObservableBoolean) :
    (Int?) -> Unit {
    override operator fun invoke(status: Int?) {
        // Only a status of exactly 2 takes the else branch; null and every other value, such as 0
        // or 3, get the two-part message.
        if (status == null || status != 2) {
            val body = SpannableStringBuilder(activity.getString(2132083998))
            // The two newlines leave a blank line between the two strings before the builder's
            // plain text is stored.
            body.append('\n')
            body.append('\n')
            body.append(activity.getString(2132083997))
            message.set(body.toString())
            positiveButton.set(activity.getString(2132084188))
            // The close flag is false here and true in the else branch, so the two cases differ in
            // this flag as well as in their text.
            shouldCloseOnPositive.set(false)
        } else {
            message.set(activity.getString(2132083998))
            positiveButton.set(activity.getString(2132083995))
            shouldCloseOnPositive.set(true)
        }
    }

}
