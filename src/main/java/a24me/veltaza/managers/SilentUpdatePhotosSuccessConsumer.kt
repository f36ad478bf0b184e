/*
 * Accepts the 0 returned by GroupPhotoCallable and ignores it.
 */
package a24me.veltaza.managers

import io.reactivex.functions.Consumer

object SilentUpdatePhotosSuccessConsumer : Consumer<Int> {
    override fun accept(t: Int) {

    }
}
