/*
 * Runs AddGroupActivity.showTakePhotoDialog only once storage-read permission is held. If it is
 * missing, the call and its View are saved as a pending request and the system dialog is shown.
 * The result handler then grants the pending request or reports a denial. It clears the pending
 * slot after every result for this request code.
 */
@file:JvmName("AddGroupActivityPermissionsDispatcher")

package a24me.veltaza.mvvm.view.activities

import android.Manifest
import android.view.View

import androidx.core.app.ActivityCompat

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * The same code must be sent with the request and matched in the result handler.
 */
internal const val REQUEST_SHOWTAKEPHOTODIALOG = 0

internal val PERMISSION_SHOWTAKEPHOTODIALOG = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

fun AddGroupActivity.showTakePhotoDialogWithPermissionCheck(view: View) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWTAKEPHOTODIALOG)) {
        showTakePhotoDialog(view)
    } else {
        PENDING_SHOWTAKEPHOTODIALOG = AddGroupActivityShowTakePhotoDialogPermissionRequest(this, view)
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWTAKEPHOTODIALOG, REQUEST_SHOWTAKEPHOTODIALOG)
    }
}

/**
 * A single file-level slot shared by all AddGroupActivity instances, so a second request made
 * before a result replaces the first.
 */
private var PENDING_SHOWTAKEPHOTODIALOG: GrantableRequest? = null

fun AddGroupActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWTAKEPHOTODIALOG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHOWTAKEPHOTODIALOG?.grant()
            } else {
                // A denial for which no rationale should be shown is treated as "never ask again"
                // and goes to onNeverContacts; other denials go to onDeniedContacts.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWTAKEPHOTODIALOG)) {
                    onNeverContacts()
                } else {
                    onDeniedContacts()
                }
            }
            PENDING_SHOWTAKEPHOTODIALOG = null
        }
    }
}
