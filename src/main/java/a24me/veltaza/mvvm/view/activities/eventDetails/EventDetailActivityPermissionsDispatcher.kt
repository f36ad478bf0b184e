/*
 * Guards the event detail screen's add-picture, contact selection and email-contacts actions
 * behind permission checks. Each action runs at once when its permission is held, or is requested
 * under its own code and rerun by the result handler after a grant. Adding a picture also needs
 * its note, so the note is parked in a pending request and replayed from there.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Note

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Internal rather than private so the pending request class can re-request with the same
 * permissions and code.
 */
internal val PERMISSION_ADDPICTURE = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)

private val PERMISSION_SELECTCONTACT = arrayOf<String>(Manifest.permission.READ_CONTACTS)

private val PERMISSION_SHOWEMAILCONTACTSFORTASK = arrayOf<String>(Manifest.permission.READ_CONTACTS)

internal const val REQUEST_ADDPICTURE = 2


private const val REQUEST_SELECTCONTACT = 3


private const val REQUEST_SHOWEMAILCONTACTSFORTASK = 4
fun EventDetailActivity.addPictureWithPermissionCheck(item: Note) {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_ADDPICTURE))) {
        addPicture(item)
    } else {
        pendingAddPicture = EventDetailActivityAddPicturePermissionRequest(this, item)
        ActivityCompat.requestPermissions(this, PERMISSION_ADDPICTURE, REQUEST_ADDPICTURE)
    }
}

/**
 * File-level, so at most one add-picture request is pending; a newer call replaces an unanswered
 * older one.
 */
private var pendingAddPicture: permissions.dispatcher.GrantableRequest? = null
fun EventDetailActivity.selectContactWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTCONTACT))) {
        selectContact()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SELECTCONTACT, REQUEST_SELECTCONTACT)
    }
}
fun EventDetailActivity.showEmailContactsForTaskWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWEMAILCONTACTSFORTASK))) {
        showEmailContactsForTask()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWEMAILCONTACTSFORTASK, REQUEST_SHOWEMAILCONTACTSFORTASK)
    }
}

fun EventDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ADDPICTURE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {

                pendingAddPicture?.grant()

            }
            // Cleared on grant and denial alike so a later result cannot replay this note.
            pendingAddPicture = null
        }
        REQUEST_SELECTCONTACT -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            selectContact()
        }

        REQUEST_SHOWEMAILCONTACTSFORTASK -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showEmailContactsForTask()
        }
    }
}
