/*
 * Members subtitle action that defers to the activity's contacts permission check.
 */
package a24me.veltaza.mvvm.view.activities

internal class MembersSubTitleAction(private val activity: GroupDetailActivity) :
    () -> Unit {
    override operator fun invoke() {
        activity.checkContactsPermission()
    }

}
