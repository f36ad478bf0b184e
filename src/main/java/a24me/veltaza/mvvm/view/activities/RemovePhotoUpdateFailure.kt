/*
 * Error callback for removing a group photo: logs the stack trace, then passes an empty string to
 * cachePhotoLocally.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import android.util.Log

internal class RemovePhotoUpdateFailure(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.e(
            activity.tag,
            "error while update group " + Log.getStackTraceString(
                error
            )
        )
        val viewModel: GroupsViewModel = activity.groupsViewModel
        // Reads the group id from the activity binding when the error arrives, rather than
        // capturing it at construction as ChoosenPhotoUpdateFailure does.
        val group: Group = activity.binding.group!!
        viewModel.cachePhotoLocally("", group.id!!)
    }

}
