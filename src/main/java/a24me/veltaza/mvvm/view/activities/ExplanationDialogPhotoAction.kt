/*
 * Callback that opens the activity's take-photo dialog for the add-picture button of the given
 * fragment.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.fragments.addGroup.GroupAddSubInfoFragment
import androidx.fragment.app.Fragment

class ExplanationDialogPhotoAction(
    private val activity: AddGroupActivity,
    private val fragment: Fragment
) : Function0<Unit> {
    override fun invoke() {
        // The fragment must be a GroupAddSubInfoFragment, otherwise this cast throws
        // ClassCastException.
        val addPicBtn = (fragment as GroupAddSubInfoFragment).binding.addPicBtn
        activity.showTakePhotoDialog(addPicBtn)
    }
}
