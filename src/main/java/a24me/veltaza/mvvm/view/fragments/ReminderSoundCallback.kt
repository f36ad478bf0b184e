/*
 * When onSoundConfirmed fires, applies the settings view model's selected sound. Pro sounds are
 * applied only after CommonUtils.pickReminderSound approves them.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.ReminderDialogs

internal class ReminderSoundCallback(
    private val frag: SettingsFragment
) : ReminderDialogs.NotificationSoundCallback {

    override fun onSoundConfirmed() {
        val sound = getSettingsViewModelOf(frag).selectedSound
        // When no sound is selected, confirming does nothing.
        if (sound != null) {
            if (sound.isPro) {
                val activity = frag.requireActivity()
                // For a pro sound, applyReminderSound runs only if pickReminderSound returns true.
                // A false result skips it.
                val eligible: Boolean = CommonUtils.pickReminderSound(
                    activity,
                    getUserDataViewModelOf(frag),
                    "Reminder Sounds Picker"
                )
                if (eligible) {
                    getSettingsViewModelOf(frag).applyReminderSound(sound.resId)
                }
            } else {
                // A sound that is not pro is applied at once, with no eligibility check.
                getSettingsViewModelOf(frag).applyReminderSound(sound.resId)
            }
        }
    }
}
