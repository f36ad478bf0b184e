/*
 * Logs the full stack trace of each received error at error level, with a fixed master-label
 * message and the event detail tag.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import android.util.Log
import io.reactivex.functions.Consumer

internal object InitLabelsErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable?) { Log.e(
            EventDetailActivity.TAG, "error while get master label " + Log.getStackTraceString(
            t
    )
    )
    }
}
