/*
 * Glide extension that loads any model into an ImageView, crops it to a circle, and shows errorRes
 * when loading fails.
 */
package minolix

import android.widget.ImageView
import android.content.res.Resources
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun <T : Any> ImageView.loadImage(imageRes: T?, errorRes: Int) {
    // The target size is 150 dp converted to pixels, for example 450 px at density 3.
    Glide.with(context)
        .asDrawable()
        .load(imageRes)
        .error(errorRes)
        .apply(RequestOptions.circleCropTransform())
        .override((150 * Resources.getSystem().displayMetrics.density).toInt())
        .into(this)
}
