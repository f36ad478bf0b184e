/*
 * Decides from the user's settings whether a reminder may be added for the activity's current
 * group. It looks up that group's entry in the groups settings map and checks its activeReminders
 * value.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.activities.eventDetails.ReminderDeleteCallback
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.Const
import io.reactivex.functions.Consumer

internal class ReminderFooterSettingsConsumer (private val callback: ReminderDeleteCallback) : Consumer<UserSettings?> {
    override fun accept(userSettings: UserSettings?) {
        val groupsSettingsHashMap: HashMap<String?, GroupsSettings>? =
                userSettings!!.getGroupsSettingsHashMap()
        val groupsSettings = groupsSettingsHashMap?.get(callback.activity.groupId)
        // A missing map, a missing group entry or an unset value all count as unmuted and open the
        // add-reminder dialog. Muted shows an error alert instead. Any other value does nothing.
        if (groupsSettings?.activeReminders == null ||
                groupsSettings?.activeReminders == Const.GROUP_METADATA_MUTE.UNMUTED) {
            callback.activity.showAddReminderDialog()
        } else if (groupsSettings?.activeReminders == Const.GROUP_METADATA_MUTE.MUTED) {
            AlertUtils.showMessageAlert(callback.activity, callback.activity.getString(R.string.set_reminder_error_title),
                    callback.activity.getString(R.string.set_reminder_error_message), null, null)
        }
    }
}
