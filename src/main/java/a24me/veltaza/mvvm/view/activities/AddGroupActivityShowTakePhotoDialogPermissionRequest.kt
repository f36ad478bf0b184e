/*
 * A GrantableRequest that replays showTakePhotoDialog with its saved View once permission is
 * granted. The activity is held weakly, so each callback does nothing if it has been collected.
 * proceed asks again with the same request code, and cancel reports a denial.
 */
package a24me.veltaza.mvvm.view.activities

import android.view.View

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class AddGroupActivityShowTakePhotoDialogPermissionRequest(target: AddGroupActivity, private val view: View) : GrantableRequest {

    private val weakTarget: WeakReference<AddGroupActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWTAKEPHOTODIALOG, REQUEST_SHOWTAKEPHOTODIALOG)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onDeniedContacts()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.showTakePhotoDialog(view)
    }
}
