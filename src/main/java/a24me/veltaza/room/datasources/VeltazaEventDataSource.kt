/*
 * Pages calendar events through an ItemKeyedDataSource keyed by each event's start time. Each load
 * runs on a background thread through doAsync. It asks EventManager for all events in a window
 * that CalendarUtils builds, either from its own default or from the page key, and hands the list
 * to the paging callback. The nested factory makes a new source whenever paging asks for one and
 * publishes it through sourceLD, so observers can reach the current instance.
 */
package a24me.veltaza.room.datasources

import app.veltaza.managers.EventManager
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.LoggingUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import org.jetbrains.anko.doAsync

class VeltazaEventDataSource(private val eventManager: EventManager) :
    ItemKeyedDataSource<Long, VeltazaEvent>() {

    val TAG: String = javaClass.simpleName
    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<VeltazaEvent>
    ) {
        // The load params are not used; the window comes from provideTimeFrameBothSides alone.
        doAsync {
            val timeFrameBothSides = CalendarUtils.provideTimeFrameBothSides(30)
            val list: List<VeltazaEvent> = eventManager.loadVeltazaEvents(
                timeFrameBothSides.first,
                timeFrameBothSides.second, CalendarActivity.CALENDAR_MODE.ALL
            )
            LoggingUtils.logDebug(TAG, "event " + list.size)
            callback.onResult(list)
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<VeltazaEvent>
    ) {
        doAsync {
            val timeFrameBothSides =
                CalendarUtils.provideTimeFrameBothSidesFromDate(30, params.key)
            val list: List<VeltazaEvent> = eventManager.loadVeltazaEvents(
                timeFrameBothSides.first,
                timeFrameBothSides.second, CalendarActivity.CALENDAR_MODE.ALL
            )
            // Only events that start strictly after the key are passed on: with key 1000, events
            // starting at 900, 1000 and 1100 yield just the 1100 one.
            callback.onResult(list.filter { getKey(it) > params.key })
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<VeltazaEvent>) {
        doAsync {
            val timeFrameBothSides =
                CalendarUtils.provideTimeFrameBothSidesFromDate(30, params.key)
            val list: List<VeltazaEvent> = eventManager.loadVeltazaEvents(
                timeFrameBothSides.first,
                timeFrameBothSides.second, CalendarActivity.CALENDAR_MODE.ALL
            )
            callback.onResult(list.filter { getKey(it) < params.key })
        }
    }

    /**
     * If getStartDate returns null or the conversion throws, the current time becomes the key, so
     * such an event's key differs between calls.
     */
    override fun getKey(item: VeltazaEvent): Long {
        return try {
            item.getStartDate()!!.toLong()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    class VeltazaEventDataSourceFactory(private val eventManager: EventManager) :
        DataSource.Factory<Long, VeltazaEvent>() {

        var latestSource: VeltazaEventDataSource? = null
        val sourceLD = MutableLiveData<VeltazaEventDataSource>()

        override fun create(): DataSource<Long, VeltazaEvent> {
            // Keeps the newest source in latestSource and posts it, so observers of sourceLD
            // receive it later on the main thread.
            latestSource = VeltazaEventDataSource(eventManager)
            sourceLD.postValue(latestSource)

            return latestSource as VeltazaEventDataSource
        }
    }

}
