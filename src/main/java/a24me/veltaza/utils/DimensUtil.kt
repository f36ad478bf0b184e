/*
 * Converts sizes between dp, pixels and sp using the context's display metrics, names the screen's
 * density bucket, and works out a home-screen widget's usable width and height in pixels.
 * storeWidgetData reads the widget's dp bounds from AppWidgetManager, converts them with
 * convertDpToPixel, subtracts fixed dimension resources and passes the result to AppPreferences.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object DimensUtil
{
    fun convertDpToPixel(dp: Float, context: Context): Float
    {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // densityDpi over the 160 dpi baseline gives the scale, e.g. 10dp at 480 dpi is 10 * 3 =
        // 30px.
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun pxToSp(context: Context, px: Float): Float
    {
        val scaleDensity = context.resources.displayMetrics.scaledDensity
        // scaledDensity includes the user's font scale, so the same px gives fewer sp when system
        // text is enlarged.
        return px / scaleDensity
    }

    fun spToPx(sp: Float, context: Context): Int
    {
        // toInt truncates, so a 20.7px result becomes 20.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
    }

    fun getCurrentDensityString(resources: Resources): String
    {
        val density = resources.displayMetrics.density.toDouble()
        // Checks run from largest to smallest, e.g. density 2.625 fails the 4.0 and 3.0 tests and
        // lands in xhdpi; density below 1.0 falls through and returns the raw densityDpi as text,
        // such as "120".
        if (density >= 4.0)
            return "xxxhdpi"
        if (density >= 3.0 && density < 4.0)
            return "xxhdpi"
        if (density >= 2.0)
            return "xhdpi"
        if (density >= 1.5 && density < 2.0)
            return "hdpi"
        return if (density >= 1.0 && density < 1.5)
            "mdpi"
        else "" + resources.displayMetrics.densityDpi
    }

    fun storeWidgetData(context: Context, spInteractor: AppPreferences?, appWidgetId: Int)
    {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)

        val minWidth =
            convertDpToPixel(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).toFloat(), context).toInt()
        val maxWidth =
            convertDpToPixel(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH).toFloat(), context).toInt()
        var minHeight =
            convertDpToPixel(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).toFloat(), context).toInt()
        var maxHeight =
            convertDpToPixel(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).toFloat(), context).toInt()

        val resources = context.resources
        var widgetW: Int
        var widgetH: Int
        val config = resources.configuration
        // In portrait the height comes from the max bound and the width from the min bound; in any
        // other orientation the height stays at the min bound and the width uses the max bound.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            minHeight = maxHeight
        }

        if (config.orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            widgetW = maxWidth
        }
        else
        {
            widgetW = minWidth
        }

        // Reserves room for the button row, the day header and a 1dp line, e.g. 600 - 120 - 60 - 3
        // = 417px before padding.
        widgetH =
            (minHeight - resources.getDimensionPixelSize(R.dimen.square_button_size) -
                    resources.getDimensionPixelSize(R.dimen.day_header_size) - convertDpToPixel(1f, context)).toInt()

        widgetH -= resources.getDimensionPixelSize(R.dimen.base_padding)

        // With a null spInteractor the sizes are computed but nothing is saved.
        if (spInteractor != null)
        {
            spInteractor.setWidgetHeight(widgetH)
            spInteractor.setWidgetWidth(widgetW)
        }
    }

    fun getTaskWidth(context: Context): Int
    {
        // Resolves the dimension to whole pixels for the current density.
        return context.resources.getDimensionPixelSize(R.dimen.task_stroke_width)
    }
}
