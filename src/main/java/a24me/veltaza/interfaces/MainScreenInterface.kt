/*
 * Contract between the main calendar screen and the views and view models it hosts. Through it,
 * callers ask the screen for identity, group, colors, alpha levels, sizes and pictures, and they
 * call it to add, save, show or scroll to events. Several providers return RxJava Observables, so
 * results such as label colors or group permissions arrive asynchronously, and callers must
 * subscribe to read them.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import calendar.DayItem
import a24me.veltaza.eventbus.SpecialCalendarItemAdded
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.Const

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.Observable

import java.util.ArrayList
import java.util.Calendar

interface MainScreenInterface {
    /**
     * The result is nullable, unlike getUserId, so only this id needs a null check.
     */
    fun getGroupId(): String?

    fun addSpecialItem(date: Calendar, label: Label, itemType: String)

    fun addEvent(date: Calendar)

    fun isSpecialItem(): Boolean

    fun updateLocally(event: VeltazaEvent)

    fun getUserId(): String

    fun handleTaskTypeClick(event: VeltazaEvent)

    fun tryProAction(textToShow: String): Boolean

    fun pressBack()

    fun getCurrentDegreeMode(): Int

    /**
     * Takes a nullable label name and emits the color as an Int through an Observable, so the
     * value arrives only after a subscription.
     */
    fun provideLabelColor(label: String?): Observable<Int>

    fun scaledCellHeight(heightToSet : Int)

    fun getScaledCellHeight(): Int

    fun dimToolbar(hover: View)

    fun unDimToolbar(hover: View)

    fun provideCurrentTab(): Int

    fun performEventSaving(event: Event24Me,
                           oldRule: String?,
                           oldStart: Long, mode: EventViewModel.FORCE_RECURRENT,
                           showDeleteRule: EventViewModel.SHOW_MODE = EventViewModel.SHOW_MODE.REGULAR)

    fun changeTaskStatus(event: Event24Me,
                         oldStart: Long, oldStatus: String)

    fun checkForTeach()

    fun showBlockToast(forSomeday: Boolean)

    fun flushPendingPoint()

    fun firstDayOfWeek(): Int

    fun hideMonthView()

    fun provideCurrentCalendarView(): Int

    /**
     * Returns an Int, unlike the Float month, past-event and agenda alphas below.
     */
    fun provideWeekViewAlpha(): Int

    fun provideMonthViewAlpha(): Float

    fun providePastEventAlpha(): Float

    fun provideAgendaViewAlpha(): Float

    fun provideAllCalendarsPic(calendar: Calendar): Bitmap

    fun getFromWidget(): Boolean

    fun showEvent(eventById : Event24Me, mode: Int, fromView: View, clearTop: Boolean)

    fun providePicByUserId(modifierID: String?): Bitmap

    fun provideMainActivity(): AppCompatActivity

    fun stopHighlightToday()

    fun highlightToday()

    fun toggleDatesBar()

    fun setCanAddEvents(canAddEvents: Boolean)

    fun scrollAllToDate(date: Calendar, show24hours: Boolean)

    fun initOtherTabs()

    fun updateDatesSelection(selectedDay: DayItem)

    fun showHideDimmed()

    fun provideCalendarPicker(): CalendarPickerController

    fun showAgendaDialog(startTime: Long, fromView: View)

    fun showSnack(message : String)

    fun pointTaskTo(daySelector: View)

    /**
     * May return null, so callers must check it before reading its id or flag.
     */
    fun providePendingPointId(): SpecialCalendarItemAdded?

    fun provideProBadge(title: String, enabled: Boolean, alpha: Float): CharSequence

    fun scrollTopBarCalendar(aCal: Calendar)

    fun provideCurrentMode(): CalendarActivity.CALENDAR_MODE

    fun provideCurrentCalMode(): Const.SHOWTYPES

    /**
     * Answers asynchronously, through an Observable of Boolean, for the given group id.
     */
    fun isGroupCanBeModified(groupId: String): Observable<Boolean>

    fun provideGroup(): Group?

    fun provideColorForPendingEvent(): Observable<Int>

    fun provideAttendeesPicForEvent(event: Event24Me, maxNumber: Int): ArrayList<Bitmap>

    fun showSomedayScreen(groupId: String)

    /**
     * The Context is nullable, so callers must handle its absence.
     */
    fun provideMainScreenContext(): Context?

    fun isDarkModeEnabled(): Boolean

    fun toolbarHeight(): Int

    fun weekNumbersEnabled(): Boolean
}
