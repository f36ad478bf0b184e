/*
 * Error callback for a group photo update: logs the stack trace, then passes an empty string to
 * cachePhotoLocally.
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

class ChoosenPhotoUpdateFailure(private val activity: GroupDetailActivity,
                                private val groupId: String
) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.e(
            activity.tag,
            "error while update group " + Log.getStackTraceString(error)
        )
        // groupId is fixed at construction, not read from the activity binding.
        activity.groupsViewModel.cachePhotoLocally("", groupId)
    }

}
