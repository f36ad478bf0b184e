/*
 * Builds a Note titled with the localized photo string, each word capitalized by WordUtils, and
 * passes it to activity.addPicture.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.Note
import org.apache.commons.lang.WordUtils

internal class InitViewsPhotoAction(val activity: EventDetailActivity) : () -> Unit {
    override fun invoke() {
        val n = Note(WordUtils.capitalize(activity.getString(R.string.photo)))
        activity.addPicture(n)
    }
}
