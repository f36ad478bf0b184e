/*
 * Fetches one group's photo through Glide on the calling thread and updates the manager's
 * groupPhotos map by group id, returning 0 once done.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.Group

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.concurrent.Callable

// Loads the group photo as a circle-cropped bitmap into the manager's photo cache
class GroupPhotoCallable(private val consumer: SilentUpdatePhotosConsumer, val group: Group): Callable<Int> {
    override fun call(): Int {
        if (!TextUtils.isEmpty(group.photo)) {
            try {
                // submit(...).get() blocks until the bitmap is decoded at ic_size square, so this
                // must run on a background scheduler.
                val bm = Glide.with(consumer.manager.application)
                        .asBitmap()
                        .load(group.photo)
                        .apply(RequestOptions.circleCropTransform())
                        .submit(consumer.manager.application.resources.getDimensionPixelSize(R.dimen.ic_size), consumer.manager.application.resources.getDimensionPixelSize(R.dimen.ic_size))
                        .get()
                // A group with a null id gets no cache entry.
                group.id?.let { consumer.manager.groupPhotos[it] = bm }
            } catch (e: Exception) {
                // Any load failure drops the entry, so no earlier bitmap is kept.
                consumer.manager.groupPhotos.remove(group.id)
            }

        } else {
            consumer.manager.groupPhotos.remove(group.id)
        }
        return 0
    }

}
