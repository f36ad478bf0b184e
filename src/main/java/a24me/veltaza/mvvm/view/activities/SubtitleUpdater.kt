/*
 * Writes a participant subtitle into the activity's subtitle view. It colours the text red when
 * the tap-to-add hint is present and fades the view in the first time names are shown.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/**
 * Updates subtitle view with animation
 */
class SubtitleUpdater(
    private val activity: CalendarActivity
) : Function1<String, Unit> {
    private var defaultColors: ColorStateList? = null

    override fun invoke(namesStr: String) {
        // This is captured on the first call, before red is applied, so the restore branch returns
        // to the colours the view had before this class changed them.
        if (defaultColors == null) defaultColors = activity.binding.subtitleView.textColors
        // Red is applied only when the hint is present; otherwise the original colours are restored.
        if (namesStr.contains(activity.getString(R.string.tap_to_add))) {
            activity.binding.subtitleView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.red
                )
            )
        } else {
            defaultColors?.let { activity.binding.subtitleView.setTextColor(it) }
        }
        if (!CalendarActivity.getNamesShown(activity)) {
            // Alpha drops to 0 before the text changes, so the new text starts from transparent
            // and fades in over 300 ms. The shared namesShown flag then limits the fade to one
            // time.
            activity.binding.subtitleView.alpha = 0f
            activity.binding.subtitleView.text = namesStr
            activity.binding.subtitleView.animate().setDuration(300).alpha(1f).start()
            CalendarActivity.setNamesShown(activity,true)
        } else {
            activity.binding.subtitleView.text = namesStr
        }
    }
}
