package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import sendGroupFrom.CropTransformation
import sendGroupFrom.RoundedCornerTransformation

/**
 * Loads any Glide model into this view, cropped and then rounded with radius 16.
 */
fun <T> ImageView.loadImage(model: T, error: Int) {
    Glide.with(context)
        .load(model)
        .j(error)
        .t0(
            CropTransformation(),
            RoundedCornerTransformation(16)
        )
        .into(this)
}
