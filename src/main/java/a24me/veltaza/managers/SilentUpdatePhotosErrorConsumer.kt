/*
 * Logs a photo-loading error with the groups manager's TAG and does nothing else.
 */
package a24me.veltaza.managers

import android.util.Log

import io.reactivex.functions.Consumer

class SilentUpdatePhotosErrorConsumer(private val consumer: SilentUpdatePhotosConsumer): Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(consumer.manager.TAG, "silentUpdatePhotos: $throwable")
    }

}
