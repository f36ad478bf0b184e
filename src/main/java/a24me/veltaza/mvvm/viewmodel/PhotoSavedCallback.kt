/*
 * Logs that a photo was cached locally; the received Int is ignored.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal class PhotoSavedCallback(val model: GroupsViewModel):(Int)-> Unit {
    override fun invoke(i: Int) {
        AppLogger.logMessage(model.logTag,"cachePhotoLocally: photo saved")
    }

}
