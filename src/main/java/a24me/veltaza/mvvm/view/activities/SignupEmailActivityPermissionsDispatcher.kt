/*
 * Wraps the signup screen's chooser in a storage-read check. The chooser opens at once if the
 * permission is held; otherwise the request goes out with code 12. The result handler then reopens
 * the chooser on a grant, or reports a permanent or an ordinary denial.
 */
package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_SHOWCHOOSER = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)

private const val REQUEST_SHOWCHOOSER = 12
fun SignupEmailActivity.showChooserWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHOOSER))) {
        showChooser()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHOOSER, REQUEST_SHOWCHOOSER)
    }
}

fun SignupEmailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // This counts as a grant only when every entry in grantResults is granted.
        REQUEST_SHOWCHOOSER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showChooser()
        } else {
            // Denied with "never ask again"
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCHOOSER)) {
                onNeverContacts()
            } else {
                onDeniedContacts()
            }
        }
    }
}
