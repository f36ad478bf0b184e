/*
 * Gates NotGrantedCalendar.requestCalendarPermission behind READ_CALENDAR. If it is already held,
 * the method runs at once; otherwise the system dialog is shown. The result handler runs the
 * method after a grant, or picks one of two denial paths.
 */
@file:JvmName("NotGrantedCalendarPermissionsDispatcher")

package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_REQUESTCALENDARPERMISSION = 6

private val PERMISSION_REQUESTCALENDARPERMISSION = arrayOf(Manifest.permission.READ_CALENDAR)


/**
 * Checks the permission and requests it only if necessary.
 */
fun NotGrantedCalendar.requestCalendarPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTCALENDARPERMISSION)) {
        requestCalendarPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REQUESTCALENDARPERMISSION, REQUEST_REQUESTCALENDARPERMISSION)
    }
}


/**
 * Only request code 6 is handled. If no rationale should be shown after a denial, the user chose
 * "never ask again", so showNeverAskForCalendar runs. A plain denial calls adoptToDenied.
 */
fun NotGrantedCalendar.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTCALENDARPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestCalendarPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTCALENDARPERMISSION)) {
                    showNeverAskForCalendar()
                } else {
                    adoptToDenied()
                }
            }
        }
    }
}
