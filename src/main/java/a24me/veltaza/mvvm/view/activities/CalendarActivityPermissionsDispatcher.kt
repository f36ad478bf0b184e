/*
 * Runs CalendarActivity.pickPhoto only with storage-read permission, asking for it first when it
 * is missing. Nothing is stored between the request and the result. On a grant, the result handler
 * calls pickPhoto directly.
 */
@file:JvmName("CalendarActivityPermissionsDispatcher")

package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCHOOSER = 1

private val PERMISSION_SHOWCHOOSER = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)


/**
 * Checks the permission and requests it only if necessary.
 */
fun CalendarActivity.showChooserWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHOOSER)) {
        pickPhoto()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHOOSER, REQUEST_SHOWCHOOSER)
    }
}


/**
 * Results with any request code other than 1 are ignored. A denial for which no rationale should
 * be shown counts as permanent and goes to onNeverContacts; otherwise onDeniedContacts is called.
 */
fun CalendarActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWCHOOSER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickPhoto()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCHOOSER)) {
                    onNeverContacts()
                } else {
                    onDeniedContacts()
                }
            }
        }
    }
}
