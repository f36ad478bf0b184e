/*
 * Gates the rich edit screen's camera and gallery pickers behind a storage-read permission check.
 * Each entry point runs its action at once when the permission is held. Otherwise it asks the
 * system under its own request code, and the result handler matches that code to run the same
 * action after a grant.
 */
package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_SHOWCAMERAPICK = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
private val PERMISSION_SHOWGALLERYPICK = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * Codes 7 and 8 must stay distinct so the result handler can tell which picker made the request.
 */
private const val REQUEST_SHOWCAMERAPICK = 7

private const val REQUEST_SHOWGALLERYPICK = 8

fun RichEditTextActivity.showGalleryPickWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWGALLERYPICK))) {
        openGallery()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWGALLERYPICK, REQUEST_SHOWGALLERYPICK)
    }
}
fun RichEditTextActivity.showCameraPickWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCAMERAPICK))) {
        openCamera()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCAMERAPICK, REQUEST_SHOWCAMERAPICK)
    }
}

fun RichEditTextActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWCAMERAPICK -> if (PermissionUtils.verifyPermissions(*grantResults)) {
           openCamera()
        }
        REQUEST_SHOWGALLERYPICK -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            openGallery()
        }
    }
}
