/*
 * Handles data items sent from a paired Wear OS watch through the Wearable data layer.
 * onDataChanged dispatches on each item's URI: a request for items resends events to the watch, a
 * completion sets a new status on an app event, and a deletion either gives an app item status "3"
 * or moves or deletes an OS calendar event. Lookups and writes run on RxJava io threads, and each
 * finished change calls syncWatch, which posts a WatchRefreshEvent, reloads events and pushes them
 * to the watch again. Hilt injects the managers and database, which must be in place before any
 * data arrives.
 */
package a24me.veltaza.services

import app.veltaza.managers.EventManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.WearEventSyncManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.SpInteractor
import android.annotation.SuppressLint
import android.util.Log
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMapItem
import dagger.hilt.android.AndroidEntryPoint
import events.WatchRefreshEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@AndroidEntryPoint
public class WatchDataService  : Hilt_WatchDataService() {

    private val tag = WatchDataService::class.java.name

    @Inject
    lateinit var eventManager : EventManager

    @Inject
    lateinit var settings: SpInteractor

    @Inject
    lateinit var veltazaDatabase: VeltazaDatabase

    @Inject
    lateinit var watchManager : WearEventSyncManager

    @Inject
    lateinit var osCalendarManager: OsCalendarManager

    /**
     * Sets [newStatus] on the stored event with the given id; recurring events go through
     * [EventManager.excludeThisInstance] with [startDate]. The watch is synced afterwards.
     */
    @SuppressLint("CheckResult")
    private fun updateEventStatus(id: Long, startDate: String, newStatus: String){
        // fetch event from DB using given id
        val eventFlow : Single<Event24Me> = eventManager.getEvent24MeById(id).subscribeOn(Schedulers.io())

        // The lookup runs on an io thread and both branches subscribe again on io, so syncWatch
        // runs off the main thread on this path, unlike the OS-calendar delete path.
        eventFlow.subscribe({ event->

            if(!event.hasRecurrence()){

                eventManager.setEventStatusAsync(event, newStatus)
                    .subscribeOn(Schedulers.io())
                    .subscribe{ _ ->
                        syncWatch()
                    }

            }else{
                // startDate is parsed with toLong, so it must hold a decimal long value; a
                // recurring event has only this one instance changed, not the whole series.
                eventManager.excludeThisInstance(event, startDate.toLong(), event.getLocalId(), newStatus)
                    .subscribeOn(Schedulers.io())
                    .subscribe{ _ ->
                        syncWatch()
                    }
            }

        }) { throwable: Throwable ->
            CrashReporter.recordException(
                throwable,
                tag
            )
        }
    }

    /**
     * Listeners are notified first, then events are reloaded, then the watch gets the latest
     * events.
     */
    private fun syncWatch(){
        EventBus.getDefault().post(WatchRefreshEvent())

        eventManager.reloadEvents(null, "WatchService", null)

        // sync watch data for calendar instances
        watchManager.sendEventsToWear()
    }


    @SuppressLint("CheckResult")
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Log.d(tag, "onDataChanged: $dataEvents")

        // Items are copied out of the buffer before handling; 10 is only the initial capacity, so
        // larger buffers still fit.
        val events = ArrayList<DataItem>(10)

        for (dataEvent in dataEvents) {
            events.add(dataEvent.dataItem)
        }

        for (item in events){

            Log.d(tag, "onDataChanged: $item")

            // Only the first matching branch runs; matching uses contains on the whole URI string,
            // and items whose URI matches none of the paths are ignored.
            when{

                item.uri.toString().contains("/request-items") -> {
                    watchManager.sendEventsToWear()
                }

                item.uri.toString().contains("/complete-task") -> {
                    val dataMap = DataMapItem.fromDataItem(item).dataMap
                    val id = dataMap.getLong("id")
                    val startDate = dataMap.getString("start")
                    val newStatus = dataMap.getString("status")

                    // Items lacking a start or a status are skipped without any sync.
                    if(startDate != null && newStatus != null) {
                        updateEventStatus(id, startDate, newStatus)
                    }
                }

                item.uri.toString().contains("/delete-item") -> {
                    val dataMap = DataMapItem.fromDataItem(item).dataMap
                    // get event payload
                    val id = dataMap.getLong("id")
                    val startDate = dataMap.getString("start")
                    // type is required: a missing value throws here, and the remaining items in
                    // this call are not handled.
                    val type = dataMap.getString("type")!!
                    // App items are not removed here; they get status "3" through
                    // updateEventStatus, and without a start date nothing happens.
                    if(type == "Note" || type == "Task" || type == "GroupEvent"){
                        if(startDate != null) {
                            updateEventStatus(id, startDate, "3")
                        }
                    } else {
                        // on a background thread: a recurring event gets its start moved to startDate,
                        // any other event found is deleted; then the watch is synced
                        Single.fromCallable{
                            // A null result leaves the calendar unchanged, yet syncWatch still
                            // runs because the returned Boolean is ignored.
                            val event = osCalendarManager.getEventById(id)
                            event?.apply {
                                // A recurring event with a start date has its start moved; a
                                // recurring one without a start date is deleted outright like a
                                // single event.
                                if(AppUiUtils.isNonEmptyString(this.getRecurrenceRule()) && startDate != null){
                                    osCalendarManager.updateEventStart(this.getLocalId(),startDate.toLong())
                                }else {
                                    osCalendarManager.deleteEvent(this.getLocalId())
                                }
                            }
                            event != null
                        }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { syncWatch()}
                        ) { throwable: Throwable ->
                            CrashReporter.recordException(
                                throwable,
                                tag
                            )
                        }
                    }

                }
            }
        }
    }
}
