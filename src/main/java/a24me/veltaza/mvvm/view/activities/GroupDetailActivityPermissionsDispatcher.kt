/*
 * Runs GroupDetailActivity.showPhotoDialog only with storage-read permission, requesting it when
 * missing. No call is saved: the result handler calls showPhotoDialog again on a grant.
 */
@file:JvmName("GroupDetailActivityPermissionsDispatcher")

package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWPHOTODIALOG = 5

private val PERMISSION_SHOWPHOTODIALOG = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)


/**
 * Checks the permission and requests it only if necessary.
 */
fun GroupDetailActivity.showPhotoDialogWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWPHOTODIALOG)) {
        showPhotoDialog()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWPHOTODIALOG, REQUEST_SHOWPHOTODIALOG)
    }
}


/**
 * Only request code 5 is handled. A denial for which no rationale should be shown is treated as
 * "never ask again" and calls onNeverContacts; any other denial calls onDeniedContacts.
 */
fun GroupDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWPHOTODIALOG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showPhotoDialog()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWPHOTODIALOG)) {
                    onNeverContacts()
                } else {
                    onDeniedContacts()
                }
            }
        }
    }
}
