/*
 * Routes the operations of a three-page calendar screen to the fragments on its pages. Page 0 is
 * the calendar fragment: most methods cast getItem(0) to it and then forward the call or return
 * one of its binding views. Pages 1 and 2 only receive show-mode switches. getItem first asks the
 * FragmentManager for the fragment stored under the pager's tag, so calls reach the instance that
 * is actually displayed after recreation.
 */
package a24me.veltaza.mvvm.view.adapters.viewPagerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView
import a24me.veltaza.customComponents.weekview.WeekView

import android.graphics.RectF
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.BaseTransientBottomBar

import org.joda.time.DateTime

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page currently shown is moved to the
 * resumed state; the other pages stop at started.
 */
class CalendarPagerAdapter(private val fragmentManager: FragmentManager, currentGroup: String?) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val TAG = this.javaClass.name
    /**
     * Eager instances with fixed positions (0 calendar, 1 tasks, 2 notes). getItem returns these
     * only when the FragmentManager has no fragment under that page's tag.
     */
    private val fragments = listOf<Fragment>(CalendarItemsFragment.newInstance(currentGroup), TaskFragment(), NotesFragment())
    private var alreadyInit = false

    fun getSelectedDate(): DateTime {
        return  (getItem(0) as CalendarItemsFragment).getCurrentDayForEvent()
    }

    fun getAgendaView(): CalendarView {
        return  (getItem(0) as CalendarItemsFragment).binding.calendarView
    }

    fun getAnchorView(): View {
        return  (getItem(0) as CalendarItemsFragment).binding.eventRipple
    }

    fun getWeekView(): WeekView {
        return  (getItem(0) as CalendarItemsFragment).binding.weekView
    }

    fun highlightEvent(event24Me: Event24Me) {
        (getItem(0) as CalendarItemsFragment).scrollToEvent(event24Me)
    }

    fun enterPrintMode() {
        (getItem(0) as CalendarItemsFragment).hideAgendaViews()
    }

    /**
     * Returns whatever canScrollToDate reports for the given date, unchanged.
     */
    fun isDateNotVisible(scrollTo: DateTime): Boolean {
        return (getItem(0) as CalendarItemsFragment).canScrollToDate(scrollTo)

    }

    /**
     * True only while the undo snackbar is shown or queued; a null undo yields false.
     */
    fun handleBackPressed(): Boolean {
        return (getItem(0) as CalendarItemsFragment).getUndo()?.isShownOrQueued ?: false
    }

    fun refresh() {
        (getItem(0) as CalendarItemsFragment).performRefresh()
    }

    fun selectEvent(event: Event24Me) {
        (getItem(0) as CalendarItemsFragment).scrollToEventView(event)
    }

    fun refreshTasks() {
        (getItem(0) as CalendarItemsFragment).refreshCalendarViews()
    }

    fun scrollTo(scrollTo: DateTime, exactTime: Boolean) {
        (getItem(0) as CalendarItemsFragment).scrollToDate(scrollTo, exactTime)
    }

    fun setTitle(title: String) {
        (getItem(0) as CalendarItemsFragment).setTitleText(title)
    }

    fun setGroup(group: Group) {
        (getItem(0) as CalendarItemsFragment).setLookingGroup(group)
    }

    fun setCurrentDate(go: DateTime) {
        (getItem(0) as CalendarItemsFragment).setAgendaPending(go)
    }

    fun showHideDimmedAgenda() {
        (getItem(0) as CalendarItemsFragment).binding.agendaCalendarView.showHideDimmed()
    }

    /**
     * Any exception from refreshing the week view's animations is recorded through AppLogger and
     * swallowed, so callers never see it.
     */
    fun showHideDimmed() {
        try {
            (getItem(0) as CalendarItemsFragment).binding.weekView.refreshAnimationManager()
        } catch (e: Exception) {
            AppLogger.instance.recordException(e, TAG)
        }
    }

    fun pointToTask(addedId: Long) {
        (getItem(0) as CalendarItemsFragment).setNeedShowTaskId(addedId)
    }

    fun hideSideView() {
        val fragment = getItem(0) as CalendarItemsFragment
        // Toggles only when the side calendar layout is visible, so this call can close the month
        // picker but never open it.
        if (fragment.binding.calendarLayout.visibility == View.VISIBLE) fragment.toggleMonthPicker()
    }

    fun exitPrintMode() {
        (getItem(0) as CalendarItemsFragment).showAgendaViews()
    }

    /**
     * The notes fragment sits at index 2 of the fragments list.
     */
    fun setNotesPosition(position: Int) {
        (getItem(2) as NotesFragment).switchShowMode(position)
    }

    /**
     * The task fragment sits at index 1 of the fragments list.
     */
    fun setTaskPosition(position: Int) {
        (getItem(1) as TaskFragment).switchTaskShowingTo(position)
    }

    fun setDaysCount(days: Int, animate: Boolean, delay: Long) {
        // A failure while switching the number of visible days is logged with its stack trace and
        // not rethrown.
        try {
            (getItem(0) as CalendarItemsFragment).switchVisibleDaysAmount(days, animate, delay)
        } catch (e: Exception) {
            Log.e(TAG, "performEventAdding: ${android.util.Log.getStackTraceString(e)}")
        }

    }

    fun toggleSlider() {
        (getItem(0) as CalendarItemsFragment).toggleMonthPicker()
    }

    fun onEventSynced(id: Long, serverId: String?, rev: String?) {
        (getItem(0) as CalendarItemsFragment).updateEventRevision(id, serverId, rev)
    }

    override fun getCount(): Int {
        // Always 3, because the fragments list is fixed when the adapter is constructed.
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter registers each page under "android:switcher:<viewId>:<position>",
        // so this lookup finds a page only when the pager's id is container_calendar. If nothing
        // is registered yet, it falls back to the list instance for that position.
        return fragmentManager.findFragmentByTag("android:switcher:${R.id.container_calendar}:$position") ?: fragments[position]
    }

    fun highlightRect(it: RectF) {
        (getItem(0) as CalendarItemsFragment).positionEventRect(it)
    }

    fun getSideView(): View {
        return (getItem(0) as CalendarItemsFragment).binding.calendarLayout
    }

    fun getCalendarController(): CalendarPickerController {
        // The calendar fragment itself serves as the CalendarPickerController.
        return getItem(0) as CalendarItemsFragment
    }

    fun getCurrentMonth(): Int {
        return (getItem(0) as CalendarItemsFragment).getCurrentMonth()
    }
}
