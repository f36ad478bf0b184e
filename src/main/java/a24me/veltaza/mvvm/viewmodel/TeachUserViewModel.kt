/*
 * Chooses which onboarding tooltip to show on the calendar and select group screens, asking the
 * tooltip manager about step keys in a fixed priority order and showing only the first pending
 * one. Each shown step's key is written to tooltipManager.currentStep, which is the state the two
 * screens share. The calendar path clears currentStep to an empty string when no calendar step
 * applies. The select group path starts only while currentStep is empty, so an in-progress step
 * blocks it. Both paths run only while spInteractor.shouldTeachUser is true.
 */
package a24me.veltaza.mvvm.viewmodel

import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.AndroidViewModel
import app.veltaza.managers.TeachTooltipManager
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.interfaces.Action

/**
 * ViewModel responsible for managing tooltip display logic and user onboarding flow.
 * Coordinates the display of appropriate tooltips across different screens based on
 * the user's progress through the tutorial.
 */
class TeachUserViewModel(
    private val app: Application,
    private val tooltipManager: TeachTooltipManager,
    private val spInteractor: SpInteractor) : AndroidViewModel(app) {

    private val TAG = TeachUserViewModel::class.java.name

    private fun showCalendarTooltips(calendarActivity: CalendarActivity, veltazaSubtitle: View, groupInfoAction: Action,
        ) {
        // The screen tooltip outranks the info tooltip. The info tooltip needs a foldable device
        // or a non-landscape orientation. Example: a non-foldable phone in landscape with only
        // "sharedcalendarinfo" pending falls to the else branch, so the step key is cleared and
        // nothing is shown.
        when {
            tooltipManager.shouldShowStep("sharedcalendarscreen") -> {
                tooltipManager.showSharedCalendarScreenTooltip(calendarActivity, veltazaSubtitle, groupInfoAction)
                tooltipManager.currentStep = "sharedcalendarscreen"
            }
            tooltipManager.shouldShowStep("sharedcalendarinfo") &&
                (ViewUtils.isFoldable(app) || calendarActivity.resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) -> {
                tooltipManager.showGroupInfoTooltip(calendarActivity, veltazaSubtitle, groupInfoAction)
                tooltipManager.currentStep = "sharedcalendarinfo"
            }
            else -> {
                tooltipManager.currentStep = ""
                tooltipManager.dismissTooltip()
            }
        }
    }

    private fun showSelectGroupTooltips(selectGroupActivity: SelectGroupActivity, firstCalendarItem:View, showGroupAction: Action,
                                        addGroupButton:View, addGroupAction: Action, allCalendarsItem:View, allCalendarAction: Action) {
        // Checked in order homescreen, sharedcalendar, addsharedcalendar, mastercalendar, and at
        // most one is shown per call. When none is pending, no branch matches, and both the screen
        // and currentStep are left as they were.
        when {
            tooltipManager.shouldShowStep("homescreen") -> {
                tooltipManager.showHomeScreenTooltip(selectGroupActivity, firstCalendarItem, showGroupAction)
                tooltipManager.currentStep = "homescreen"
            }
            tooltipManager.shouldShowStep("sharedcalendar") -> {
                tooltipManager.showSharedCalendarTooltip(selectGroupActivity, firstCalendarItem, showGroupAction)
                tooltipManager.currentStep = "sharedcalendar"
            }
            tooltipManager.shouldShowStep("addsharedcalendar") -> {
                tooltipManager.showAddCalendarTooltip(selectGroupActivity, addGroupButton, addGroupAction)
                tooltipManager.currentStep = "addsharedcalendar"
            }
            tooltipManager.shouldShowStep("mastercalendar") -> {
                tooltipManager.showAllCalendarsTooltip(selectGroupActivity, allCalendarsItem, allCalendarAction)
                tooltipManager.currentStep = "mastercalendar"
            }
        }
    }

    /**
     * The argument is passed straight to markStepCompleted as a step key, so any of the step names
     * used in this class can be given.
     */
    fun hideTooltip(sharedCalendar: String) {
        tooltipManager.markStepCompleted(sharedCalendar)
    }

    /**
     * Retrieves the tooltip manager instance
     */
    fun getTooltipManager(): TeachTooltipManager = tooltipManager

    /**
     * Shows the next calendar screen tooltip while the user is still being taught
     */
    fun showCalendarTooltipsIfNeeded(calendarActivity: CalendarActivity, veltazaSubtitle: View, groupInfoAction: Action) {
        val shouldShowTooltips = spInteractor.shouldTeachUser
        // Runs on every call while teaching, even with a step in progress, so each call clears any
        // open tooltip and re-picks from the first pending calendar step.
        if (shouldShowTooltips) {
            if (tooltipManager.currentTooltip != null) {
                tooltipManager.dismissAndClearStep()
            }
            showCalendarTooltips(calendarActivity, veltazaSubtitle, groupInfoAction)
        }
    }

    /**
     * Schedules the select group tooltips when no step is in progress
     * @return false if one of the select group tooltips is still to be shown, true otherwise
     */
    fun shouldShowSelectGroupTooltips(
        selectGroupActivity: SelectGroupActivity, firstCalendarItem:View, showGroupAction: Action,
        addGroupButton: View, addGroupAction: Action, allCalendarsItem:View, allCalendarAction: Action
    ): Boolean {
        val shouldShowTooltips = spInteractor.shouldTeachUser
        // With a step already recorded in currentStep, this returns true at once and schedules
        // nothing.
        return if (shouldShowTooltips && tooltipManager.currentStep.isEmpty()){
            if (tooltipManager.currentTooltip != null) {
                tooltipManager.dismissAndClearStep()
            }
            // The select group tooltips appear 250 ms later on the main thread. The posted lambda
            // keeps the activity and views until then, and no reference to the Handler is kept.
            val delay = 250L
            Handler(Looper.getMainLooper()).postDelayed({
                showSelectGroupTooltips(selectGroupActivity, firstCalendarItem, showGroupAction,
                    addGroupButton, addGroupAction, allCalendarsItem, allCalendarAction)
            }, delay)
            // Computed now, before the delayed show runs: true only when none of the four select
            // group steps is pending. Example: with only "mastercalendar" pending, its term is
            // false and the method returns false.
            !tooltipManager.shouldShowStep("homescreen") &&
            !tooltipManager.shouldShowStep("mastercalendar") &&
            !tooltipManager.shouldShowStep("addsharedcalendar") &&
            !tooltipManager.shouldShowStep("sharedcalendar")
        } else {
            true
        }
    }
}
