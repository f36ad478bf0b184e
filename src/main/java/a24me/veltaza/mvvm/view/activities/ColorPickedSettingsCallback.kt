/*
 * Success callback for a settings update: when UserSettings arrive, it applies the captured
 * CalendarColor to the group in GroupDetailActivity; the returned settings themselves are ignored.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings

internal class ColorPickedSettingsCallback(
    private val activity: GroupDetailActivity,
    private val calendarColor: CalendarColor
) : Function1<UserSettings, Unit> {
    override fun invoke(it: UserSettings) {
        GroupDetailActivity.applyCalendarColorToGroup(activity, calendarColor)
    }
}
