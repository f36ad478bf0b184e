/*
 * Declares what calendar, agenda and task views ask of the screen that hosts them: the host
 * activity and context, display settings such as alphas, week start, column count and dark mode,
 * moving to dates and events, and creating, saving, deleting and changing the status of events and
 * tasks. The colour and permission loaders return RxJava Observables, so their answers arrive
 * later and callers must subscribe to get them.
 */
package navigation

import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AppConfig
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import a24me.veltaza.eventbus.SpecialCalendarItemAdded
import calendar.DayItem
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime

interface CalendarScreen {
    fun setSpecialEvent(specialEvent: Boolean)
    fun addSomedayTask()
    fun getHostActivity(): AppCompatActivity
    fun isValidGroupId(groupId: String?): Boolean
    fun setFirstVisibleDay(newFirstVisibleDay: DateTime)
    /**
     * The answer comes only when the Observable emits, so nothing should rely on the permission
     * before then.
     */
    fun loadGroupPermission(currentGroup: String): Observable<Boolean>
    fun getColumnCount(): Int
    fun flushPendingPoint()
    fun showSomedayScreen(title: String)
    fun getCalendarMode(): CALENDAR_MODE
    fun formatHint(text: String?, moveUp: Boolean, offset: Float): CharSequence
    fun loadPendingEventColor(): Observable<Int>
    fun getAgendaDimmedAlpha(): Float
    fun setCanAddEvents(canAddEvents: Boolean)
    fun goToToday()
    fun showEvent(event24Me: Event24Me, action: Int, fromView: View?, withAnimation: Boolean)
    /**
     * Unlike getHostActivity, this may return null, so callers have to check before using it.
     */
    fun getHostContext(): Context?
    fun getPastEventAlpha(): Float
    fun addsGroupEvents(): Boolean
    /**
     * onComplete may be null when the caller needs no answer.
     */
    fun changeTaskStatus(event24Me: Event24Me, initialEventStartTime: Long, status: String, onComplete: ChangeStateCallback?)
    fun showStatusMessage(text: String?)
    /**
     * Both the start time and the result may be null, so callers must handle a missing icon.
     */
    fun renderDayIcon(startTime: DateTime?): Bitmap?
    fun getCurrentTab(): Int
    fun isDarkModeEnabled(): Boolean
    fun executeTaskAction(veltazaEvent: Event24Me)
    fun getEventPosition(veltazaEvent: Event24Me?): Int
    fun dimToolbar(hover: View)
    fun loadLabelColor(id: String): Observable<Int>
    fun flashDimmedEvents()
    fun getGroupId(): String?
    fun updateDatesSelection(day: DayItem?)
    fun getPendingPoint(): SpecialCalendarItemAdded?
    /**
     * This takes a Long, while addEventAt and setFirstVisibleDay take DateTime values, so
     * convert before calling.
     */
    fun setSelectedDate(date: Long)
    fun getFirstDayOfWeek(): Int
    fun getDimmedAlpha(): Float
    fun getLastVisibleDate(): Long
    /**
     * Both this and getViewMode return a nullable AppConfig.ViewMode, so callers need a null
     * branch.
     */
    fun getEventSource(): AppConfig.ViewMode?
    fun getWeekStartDay(): Int
    fun addEventAt(date: DateTime?)
    fun setScaleFactor(scaleFactor: Int)
    fun deleteEvent(veltazaEvent: Event24Me)
    fun pointTaskTo(view: View)
    fun getViewMode(): AppConfig.ViewMode?
    fun getCalendarController(): CalendarPickerController
    fun unDimToolbar(hover: View?)
    fun isWeekNumbersEnabled(): Boolean
    fun addSpecialItem(instance: DateTime, label: Label?, docType: String)
    /**
     * The showMode default of REGULAR belongs to this interface, because an overriding function
     * cannot declare defaults of its own; callers that leave it out always get REGULAR.
     */
    fun performEventSaving(
        event24Me: Event24Me,
        initialRule: String?,
        initialTime: Long,
        applyForAll: EventViewModel.FORCE_RECURRENT,
        showMode: EventViewModel.SHOW_MODE = EventViewModel.SHOW_MODE.REGULAR
    )
    fun loadOwnerAvatar(ownerID: String?): Bitmap?

    /** The colour an event is drawn with (its group's colour in the all-calendars view). */
    fun getEventColor(veltazaEvent: Event24Me?): Int
}
