/*
 * Runs two settings actions only once contact permissions are held. Each ...WithPermissionCheck
 * function calls its action at once if every listed permission is granted, or else asks the system
 * with its own request code. onRequestPermissionsResult maps that code back to the action.
 */
package a24me.veltaza.mvvm.view.fragments

import android.content.Context
import permissions.dispatcher.PermissionUtils

private const val REQUEST_INITTESTCONTACTS = 8

private val PERMISSION_INITTESTCONTACTS = arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")

fun SettingsFragment.initTestContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_INITTESTCONTACTS)) {
        initTestContacts()
    } else {
        requestPermissions(PERMISSION_INITTESTCONTACTS, REQUEST_INITTESTCONTACTS)
    }
}

private const val REQUEST_PERFORMDELETE = 9

private val PERMISSION_PERFORMDELETE = arrayOf("android.permission.WRITE_CONTACTS")

fun SettingsFragment.performDeleteWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_PERFORMDELETE)) {
        performDelete()
    } else {
        requestPermissions(PERMISSION_PERFORMDELETE, REQUEST_PERFORMDELETE)
    }
}

/**
 * The action runs only if the results for its code pass verifyPermissions; a denied result or any
 * code other than 8 or 9 does nothing.
 */
fun SettingsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITTESTCONTACTS -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            initTestContacts()
        }
        REQUEST_PERFORMDELETE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            performDelete()
        }
    }
}
