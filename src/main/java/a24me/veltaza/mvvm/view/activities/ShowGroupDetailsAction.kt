/*
 * Runs when a group with a share link comes back: hides the link progress view, reloads the group,
 * then shares the link.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import android.view.View

internal class ShowGroupDetailsAction(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        activity.binding.linkCreationProgress.setVisibility(View.GONE)
        activity.reloadGroup()
        // Shares the passed group's name and privateLinkUrl, not the reloaded group's, together
        // with the activity's shareByCode value.
        activity.groupsViewModel.shareGroupLink(activity,
            activity.shareByCode,
            group.name,
            group.privateLinkUrl)
    }

}
