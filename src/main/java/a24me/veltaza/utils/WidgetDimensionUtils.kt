/*
 * Converts sizes between dp, sp and pixels using the display metrics, and works out a home-screen
 * widget's usable pixel width and content height. applyWidgetSize reads the widget's dp size
 * bounds from AppWidgetManager, converts them with dpToPx, keeps one bound per orientation,
 * subtracts fixed chrome heights and writes the results through AppPreferences.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.TypedValue

object WidgetDimensionUtils {
    fun dpToPx(dp: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10dp becomes 30px.
        return dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun getWidgetMarginPx(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.margin_widget)
    }

    fun pxToSp(context: Context, px: Float): Float {
        val scale = context.resources.displayMetrics.scaledDensity
        // scaledDensity includes the user's font scale, so the same px gives fewer sp when larger
        // text is set.
        return (px / scale)
    }

    fun spToPx(sp: Float, context: Context): Int {
        val pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
        // toInt truncates, so 20.7px becomes 20.
        return pixel.toInt()
    }

    /**
     * @param spInteractor Optional SharedPref object to write widget height/width to
     */
    fun applyWidgetSize(context: Context, spInteractor: AppPreferences?, globalId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(globalId)

        val minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        var minWidth = WidgetDimensionUtils.dpToPx(minWidthDp.toFloat(), context).toInt()
        var maxWidth = WidgetDimensionUtils.dpToPx(maxWidthDp.toFloat(), context).toInt()
        var minHeight = WidgetDimensionUtils.dpToPx(minHeightDp.toFloat(), context).toInt()
        var maxHeight = WidgetDimensionUtils.dpToPx(maxHeightDp.toFloat(), context).toInt()
        // Portrait uses the maximum height; any other orientation uses the maximum width.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            minHeight = maxHeight
        }
        if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            minWidth = maxWidth
        }

        // With height 600px, header 100, padding 20 and 3x density, this gives 600 - 100 - 20 - 3
        // = 477.
        var contentHeight = (minHeight - context.resources.getDimensionPixelSize(R.dimen.widget_header_height) - context.resources.getDimensionPixelSize(R.dimen.widget_content_padding) - WidgetDimensionUtils.dpToPx(1f, context))
        val width = minWidth
        // maxHeight is reused to hold the final content height, less the description bar.
        maxHeight = contentHeight.toInt() - context.resources.getDimensionPixelSize(R.dimen.widget_description_bar_height)
        // With a null spInteractor the sizes are computed but not saved.
        spInteractor?.setWidgetHeight(maxHeight)
        spInteractor?.setWidgetWidth(width)

    }
}
