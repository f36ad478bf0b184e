/*
 * Small View helpers that convert dp by the display density, set uniform padding or a background
 * tint, remove a layout listener, and show or hide the soft keyboard through InputMethodManager.
 * The delayed keyboard variants post a lambda on the view, which then calls the immediate version
 * on the UI thread.
 */
package app.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.util.Log

val View.density: Float
    get() = context.resources.displayMetrics.density

/**
 * Focus is requested before showSoftInput, which acts on the focused view; any exception from that
 * call is logged, not rethrown.
 */
fun View.showKeyboard() {
    context?.let { ctxt ->
        requestFocus()
        val imm = ctxt.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            imm.showSoftInput(this, 0)
        } catch (exception: Exception) {
            Log.e("ViewExtensions", "Call to InputMethodManager.showSoftInput() resulted in an error", exception)

        }
    }
}

/**
 * Call [showKeyboard] after the specified delay.
 *
 * @param delayInMillis the display delay in milliseconds
 */
fun View.showKeyboardDelayed(delayInMillis: Long = 50) {
    // The return value of postDelayed is ignored, so a failed post goes unnoticed here.
    postDelayed({ showKeyboardNow() }, delayInMillis)
}

/**
 * The result truncates toward zero: 15 dp at density 2.625 is 39.375, giving 39 px.
 */
fun View.dpToPixels(deviceIndependentPixel: Int): Int = (deviceIndependentPixel * density).toInt()

/**
 * Negative values such as ViewGroup.LayoutParams.MATCH_PARENT (-1) pass through unscaled.
 */
fun View.dpToPixelsIfPositive(sizeInDp: Int): Int = if (sizeInDp < 0) sizeInDp else dpToPixels(sizeInDp)

fun View.setPaddingAll(paddingTopBottomLeftRight: Int) {
    setPadding(paddingTopBottomLeftRight, paddingTopBottomLeftRight, paddingTopBottomLeftRight, paddingTopBottomLeftRight)
}

fun View.removeLayoutListener(onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
    this.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
}

fun View.setBackgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

fun View.hideKeyboard(flags: Int = 0) {
    context?.let { ctxt ->
        val imm = ctxt.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this view's window token; the flags go through unchanged.
        imm.hideSoftInputFromWindow(windowToken, flags)
    }
}

/**
 * Call [hideKeyboard] after the specified delay.
 *
 * @param delayInMillis the hide delay in milliseconds
 */
fun View.hideKeyboardDelayed(delayInMillis: Long = 50, flags: Int = 0) {
    postDelayed({ hideKeyboardNow(flags) }, delayInMillis)
}

/**
 * Private wrappers called from the lambdas posted by the delayed variants.
 */
private fun View.showKeyboardNow() = showKeyboard()

private fun View.hideKeyboardNow(flags: Int) = hideKeyboard(flags)
