/*
 * Guards the group selection screen's calendar access and chooser behind permission checks. Each
 * action runs at once when all its permissions are held; otherwise they are requested under a
 * dedicated code. The result handler routes by that code and reruns the action on a grant. On a
 * denial it uses the rationale check to tell a permanent refusal from an ordinary one.
 */
package a24me.veltaza.mvvm.view.activities

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_CALENDARPERMISSIONS = arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

private val PERMISSION_SHOWCHOOSER = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)

private const val REQUEST_CALENDARPERMISSIONS = 9

private const val REQUEST_SHOWCHOOSER = 10

/**
 * Both calendar permissions must be held; if either is missing, the pair is requested together.
 */
fun SelectGroupActivity.calendarPermissionsWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_CALENDARPERMISSIONS))) {
        calendarPermissions()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CALENDARPERMISSIONS, REQUEST_CALENDARPERMISSIONS)
    }
}
fun SelectGroupActivity.showChooserWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHOOSER))) {
        showChooser()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHOOSER, REQUEST_SHOWCHOOSER)
    }
}

fun SelectGroupActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // A denial where the rationale may still be shown calls nothing, unlike the chooser branch
        // below.
        REQUEST_CALENDARPERMISSIONS -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            calendarPermissions()
        } else {
            // Denied with "never ask again"
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALENDARPERMISSIONS)) {
                onNeverCalendar()
            }
        }
        REQUEST_SHOWCHOOSER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showChooser()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCHOOSER)) {
                onNeverContacts()
            } else {

                onDeniedContacts()
            }
        }
    }
}
