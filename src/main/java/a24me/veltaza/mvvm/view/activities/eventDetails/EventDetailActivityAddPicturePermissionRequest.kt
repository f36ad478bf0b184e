/*
 * Holds a pending add-picture call and its note until the storage permission is granted: proceed
 * re-requests the permission, grant runs addPicture, and cancel does nothing.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Note

import androidx.core.app.ActivityCompat

internal class EventDetailActivityAddPicturePermissionRequest(target: EventDetailActivity, private val item: Note) : permissions.dispatcher.GrantableRequest {

        /**
         * Held weakly so this request does not keep the activity alive; once the activity is
         * collected, calls are skipped.
         */
        private val weakTarget: java.lang.ref.WeakReference<EventDetailActivity> = java.lang.ref.WeakReference(target)

        override fun proceed() {
            weakTarget.get()?.let {
                 ActivityCompat.requestPermissions(
                    it, PERMISSION_ADDPICTURE,
                    REQUEST_ADDPICTURE)
            }
        }

        override fun cancel() {
        }

        override fun grant() {
            weakTarget.get()?.addPicture(item)
        }
    }
