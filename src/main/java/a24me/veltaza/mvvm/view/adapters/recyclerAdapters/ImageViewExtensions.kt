/*
 * Adds a Glide loader to ImageView that center-crops the image, rounds its corners by 16, and
 * shows the given error resource when loading fails.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun <T> ImageView.loadImage(model: T, error: Int) {
    Glide.with(context)
        .load(model)
        .error(error)
        .transform(
            CenterCrop(),
            RoundedCorners(16)
        )
        .into(this)
}
