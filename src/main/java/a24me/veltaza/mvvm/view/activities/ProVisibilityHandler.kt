package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppLogger
import android.view.View

/**
 * Handles showing/hiding pro banner based on purchase status
 */
class ProVisibilityHandler : Function1<Int?, Unit> {
    /**
     * Must be set before the first invoke, since reading an unset lateinit throws.
     */
    lateinit var activity: CalendarActivity

    /**
     * A null purchased value hides the banner, as any value other than -1 does.
     */
    override fun invoke(purchased: Int?) {
        AppLogger.instance.logMessage(CalendarActivity.logTag, "adoptViewsToPro: have pro " + purchased)
        // The banner is shown only for the value -1
        CalendarActivity.getHeaderViewHolder(activity)?.containerView?.proBanner?.root?.visibility =
            if (purchased == -1) View.VISIBLE else View.GONE
    }
}
