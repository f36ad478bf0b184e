/*
 * Wraps GroupDetailActivity's contacts-permission check as a no-argument function for callers that
 * expect Function0.
 */
package a24me.veltaza.mvvm.view.activities

internal class CheckContactsPermissionAction(
    private val activity: GroupDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.checkContactsPermission()
    }
}
