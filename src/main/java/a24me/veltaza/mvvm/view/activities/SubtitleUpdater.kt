package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import androidx.core.content.ContextCompat

/**
 * Updates subtitle view with animation
 */
class SubtitleUpdater(
    private val activity: CalendarActivity
) : Function1<String, Unit> {
    override fun invoke(namesStr: String) {
        // Red is applied only when the hint is present; nothing here restores another colour.
        if (namesStr.contains(activity.getString(R.string.tap_to_add))) {
            activity.binding.subtitleView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.red
                )
            )
        }
        // Only the first subtitle fades in over 300 ms; later ones replace the text directly.
        if (!CalendarActivity.getNamesShown(activity)) {
            activity.binding.subtitleView.alpha = 0f
            activity.binding.subtitleView.text = namesStr
            activity.binding.subtitleView.animate().setDuration(300).alpha(1f).start()
            CalendarActivity.setNamesShown(activity,true)
        } else {
            activity.binding.subtitleView.text = namesStr
        }
    }
}
