/*
 * Loads the profile picture into the calendar header whenever a non-null profile arrives, and only
 * logs a null one. The activity field and the header view holder must both be available, or the
 * call throws.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.utils.AppLogger

/**
 * Handles profile display when profile data changes
 */
class ProfileDisplayCallback : Function1<Profile?, Unit> {
    lateinit var activity: CalendarActivity

    override operator fun invoke(
        profile: Profile?
    ) {
        AppLogger.instance.logMessage(CalendarActivity.logTag, "initUserDataOnScreen: looking profile $profile")

        if (profile != null) {
            CalendarActivity.getHeaderViewHolder(activity)!!.loadProfilePicture(profile)
        }
    }
}
