/*
 * Handles a photo picked for a note on the event detail screen. It stores the picture as Base64 in
 * the note, gives an untitled note a default title, flags the screen as changed and then reopens
 * the note. The details and remove callbacks do nothing.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import app.veltaza.managers.PhotoPicker
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.PicUtils
import text.TextNormalizer
import java.io.File

class AddPictureCallback(
    private val item: Note,
    private val activity: EventDetailActivity
) : PhotoPicker.PhotoCallback {
    override fun onPhotoSelected(pathToFile: String) {
        item.fileBytes = PicUtils.instance.encodeFileToBase64(File(pathToFile))
        // Only blank or null note text is replaced, so a title the user typed is kept.
        if (AppUiUtils.isBlankOrNullString(item.note))
            item.note = TextNormalizer.capitalize(activity.getString(R.string.photo))
        EventDetailActivity.getEventDetailViewModel(activity).markChanged(true)
        EventDetailActivity.refreshView(activity)
        EventDetailActivity.onNote(activity, item)
    }
    override fun onDetailsOpening() {}
    override fun onRemoveRequested() {}
}
