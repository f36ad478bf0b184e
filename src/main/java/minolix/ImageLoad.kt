package minolix

import android.widget.ImageView
import com.bumptech.glide.c_2
import dismissDialog.RequestOptionsFactory
import sendGroupFrom.ViewSizes

/**
 * Generic over the image source. errorRes goes with the default request options and
 * ViewSizes.dp(150).
 */
fun <T : Any> ImageView.loadImage(imageRes: T?, errorRes: Int) {
    c_2.t(context)
        .d()
        .M0(imageRes)
        .j(errorRes)
        .a(RequestOptionsFactory.defaultOptions())
        .T0(ViewSizes.dp(150))
        .G0(this)
}
