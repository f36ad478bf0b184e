/*
 * Drives the app's teaching tooltips, building every one that is shown from one of two private
 * builders: a bubble style for one-off hints and a custom-layout style for onboarding steps.
 * Onboarding progress lives in spInteractor.teachSteps, which shouldShowStep reads and
 * markStepCompleted rewrites as JSON. currentStep names the step on screen, so a repeated call
 * does not stack the same tooltip. Each step's dismiss action clears currentStep, records
 * completion and may post the next step 50 ms later on the main looper: home screen leads to
 * shared calendar, and shared calendar screen leads to group info. One-off hints rely instead on a
 * per-user show-once key or a preference flag.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ViewUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import a24me.veltaza.customComponents.tooltip.ShowTooltipWithAction
import a24me.veltaza.interfaces.Action
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCase
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCaseBuilder

/**
 * Manages the teaching tooltips shown to the user.
 */
class TeachTooltipManager(
    private val application: Application,
    private val spInteractor: AppPreferences
) {
    /**
     * Computing the tag also logs a startup line, once per instance.
     */
    private val tag = TeachTooltipManager::class.java.name.also { Log.d("APP_STARTUP", "called $it") }

    /**
     * Only the add-calendar, all-calendars, shared-calendar-screen, shared-calendar, group-info
     * and home-screen tooltips are stored here. The other hints cannot be dismissed through
     * dismissTooltip or dismissAndClearStep.
     */
    var currentTooltip: BubbleShowCase? = null
        private set
    /**
     * An empty string means no step is active. Dismiss actions reset it to empty, and buildTooltip
     * copies its current value into stepName.
     */
    var currentStep: String = ""
    /**
     * Becomes "SOMEDAY" after showSomedayTooltip runs, which blocks further calls until a targeted
     * someday tooltip is dismissed.
     */
    var somedayState: String = ""

    // Tooltip keys
    private val duplicateKey = "Duplicate"
    /**
     * The user id is appended to these keys before they are passed to showOnceKey, so each user
     * sees each hint at most once. fadedEventsKey also serves as a currentStep value.
     */
    private val fadedEventsKey = "FAdedEven"
    private val saveKey = "Save"
    private val archiveKey = "Archive"
    private val somedayKey = "Someday"

    // Package names of known chat apps
    private val whatsappPackage = "com.whatsapp"
    /**
     * Checked in the order set by getChatAppName, not in declaration order.
     */
    private val messengerPackage = "com.facebook.orca"
    private val wechatPackage = "com.tencent.mm"
    private val viberPackage = "com.viber.voip"
    private val telegramPackage = "org.telegram.messenger"

    /**
     * Determine the name of a chat app installed on the device.
     */
    private fun getChatAppName(): String {
        // Looks for WhatsApp, Messenger, Messenger Lite, WeChat, Viber and Telegram in that order
        // and returns the label of the first one installed. Each probe re-reads the full
        // installed-app list, so a device with none of them costs six queries.
        val pm = application.packageManager
        // When Messenger Lite is found, the apply block returns "Messenger" from the whole
        // function instead of reading its label.
        val app = findInstalledApp(whatsappPackage)
            ?: findInstalledApp(messengerPackage)
            ?: findInstalledApp("com.facebook.mlite")?.apply { return "Messenger" }
            ?: findInstalledApp(wechatPackage)
            ?: findInstalledApp(viberPackage)
            ?: findInstalledApp(telegramPackage)

        // Falls back to the generic messages-app string when none of the chat apps is installed.
        return app?.let { pm.getApplicationLabel(it).toString() } ?: application.getString(R.string.messages_app)
    }

    /**
     * Light style with a down arrow, used for the one-off hints. onlyBubble is passed to the
     * listener along with the action.
     */
    private fun buildBubbleTooltip(
        activity: Activity,
        action: Action?,
        onlyBubble: Boolean
    ): BubbleShowCaseBuilder = BubbleShowCaseBuilder(activity)
        .backgroundColor(ContextCompat.getColor(activity, R.color.whiteSmoke))
        .arrowDrawable(application.getDrawable(R.drawable.tooltip_arrow_down))
        .textColor(ContextCompat.getColor(activity, R.color.storageStorageGrey))
        .padding(application.resources.getInteger(R.integer.guideview_intro_padding))
        .listener(ShowTooltipWithAction(action, onlyBubble))
        .radius(application.resources.getInteger(R.integer.guideview_intro_radius))

    /**
     * Custom-layout style for the onboarding steps. stepName records currentStep as it is at build
     * time, so a caller that changes currentStep afterwards must override stepName itself.
     */
    private fun buildTooltip(
        activity: Activity,
        action: Action?,
        onlyBubble: Boolean,
        disableDim: Boolean,
        roundCorners: Boolean,
        arrowOnLeft: Boolean
    ): BubbleShowCaseBuilder = BubbleShowCaseBuilder(activity)
        .backgroundColor(ContextCompat.getColor(activity, android.R.color.white))
        .textColor(ContextCompat.getColor(activity, R.color.secondaryTextColor))
        .customLayout(true)
        .padding(application.resources.getInteger(R.integer.guideview_intro_padding))
        .roundCorners(roundCorners)
        .disableDim(disableDim)
        .arrowOnLeft(arrowOnLeft)
        .stepName(currentStep)
        .layoutMode(BubbleShowCase.LayoutMode.VIEW_LAYOUT)
        .listener(ShowTooltipWithAction(action, onlyBubble))
        .radius(application.resources.getInteger(R.integer.guideview_intro_radius))

    /**
     * Search for an installed app matching the given package name
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun findInstalledApp(packageName: String) =
        application.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .find { it.packageName == packageName }

    fun showDuplicatedTooltip(activity: Activity) {
        // No action and no target. It appears once per user, and currentTooltip does not track it.
        buildBubbleTooltip(activity, null, false)
            .title(activity.getString(R.string.you_duplicated_item))
            .description(activity.getString(R.string.once_duplicated_you_can))
            .showOnceKey(duplicateKey + spInteractor.userId)
            .show()
    }

    fun showAddCalendarTooltip(activity: Activity, view: View, addGroupAction: Action) {
        // Needs the "addsharedcalendar" step to be still undone. Its dismiss action clears
        // currentStep and forwards to the caller, but it does not mark the step complete.
        if (currentStep != "addsharedcalendar" && shouldShowStep("addsharedcalendar")) {
            // Positional flags: onlyBubble true, disableDim true, roundCorners false, arrowOnLeft
            // false.
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        addGroupAction.actionBeforeDismiss()
                    }
                },
                true,
                true,
                false,
                false
            )
                .title(activity.getString(R.string.showcase_add_calendar_title))
                .target(view)
                .show()
        }
    }

    fun showPlaceholderTooltip(activity: Activity, action: Action) {
        // No-op.
    }

    fun showAllCalendarsTooltip(activity: Activity, pointTo: View, allCalendarAction: Action) {
        // Only the currentStep guard applies here, because shouldShowStep is not consulted.
        // Dismissing the tooltip marks "mastercalendar" complete.
        if (currentStep != "mastercalendar") {
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        markStepCompleted("mastercalendar")
                        allCalendarAction.actionBeforeDismiss()
                    }
                },
                onlyBubble = true,
                disableDim = false,
                roundCorners = false,
                arrowOnLeft = false
            )
                .target(pointTo)
                .title(activity.getString(R.string.showcase_all_calender_title))
                .description(activity.getString(R.string.showcase_all_calendar_desc))
                .show()
        }
    }

    fun showSomedayTooltip(activity: Activity, pointTo: View?) {
        // Once a someday tooltip has been requested, later calls do nothing until the state is
        // reset.
        if (somedayState == "SOMEDAY") return

        // With a target, the tooltip points at the view and resets somedayState on dismiss.
        // Without one, nothing resets the state. Both branches share the saveKey-based once key.
        if (pointTo != null) {
            buildBubbleTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        somedayState = ""
                    }
                },
                false
            )
                .title(application.getString(R.string.your_someday_tasks))
                .description(application.getString(R.string.someday_tasks_desc))
                .target(pointTo)
                .showOnceKey(saveKey + spInteractor.userId)
                .show()
        } else {
            buildBubbleTooltip(
                activity,
                null,
                false
            )
                .title(application.getString(R.string.your_someday_tasks))
                .description(application.getString(R.string.someday_tasks_desc))
                .showOnceKey(saveKey + spInteractor.userId)
                .show()
        }

        // Set after show in both branches, even when the show-once key has already hidden the
        // tooltip.
        somedayState = "SOMEDAY"
    }

    fun showFadedEventsTooltip(activity: Activity) {
        // Gated by the isFadede preference instead of teachSteps. currentStep is set before the
        // build, so stepName becomes fadedEventsKey.
        if (currentStep != fadedEventsKey && !spInteractor.isFadede) {
            currentStep = fadedEventsKey
            buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        // Persisting the flag keeps this tooltip from ever showing again, even
                        // after currentStep is cleared.
                        spInteractor.setFadede(true)
                    }
                },
                false,
                false,
                roundCorners = false,
                arrowOnLeft = false
            )
                .title(activity.getString(R.string.faded_events_title))
                .description(activity.getString(R.string.faded_events_desc))
                .show()
        }
    }

    fun showYourSomedayTasksTooltip(activity: FragmentActivity) {
        // Uses somedayKey, so its show-once record is separate from the one showSomedayTooltip
        // writes under saveKey.
        buildBubbleTooltip(
            activity,
            null,
            false
        )
            .title(application.getString(R.string.your_someday_tasks))
            .description(application.getString(R.string.someday_tasks_desc))
            .showOnceKey(somedayKey + spInteractor.userId)
            .show()
    }

    fun showSharedCalendarScreenTooltip(
        activity: Activity,
        veltazaSubtitle: View,
        groupInfoAction: Action
    ) {
        // Guarded only by currentStep, so this screen step can reappear even after
        // markStepCompleted has recorded it.
        if (currentStep != "sharedcalendarscreen") {
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        markStepCompleted("sharedcalendarscreen")
                        // Posting 50 ms later runs the follow-up on the main thread after this
                        // dismiss action has returned.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // Group info follows only while its step is undone, and only on a
                                // foldable or in a non-landscape orientation. For example, a
                                // landscape phone skips it.
                                if (shouldShowStep("sharedcalendarinfo") &&
                                    (ViewUtils.isFoldable(activity) || activity.resources.configuration.orientation !=
                                            Configuration.ORIENTATION_LANDSCAPE)
                                ) {
                                    showGroupInfoTooltip(activity, veltazaSubtitle, groupInfoAction)
                                    // Must come after the call, because showGroupInfoTooltip
                                    // refuses to run while currentStep already equals
                                    // "sharedcalendarinfo".
                                    currentStep = "sharedcalendarinfo"
                                }
                            },
                            50
                        )
                    }
                },
                false,
                false,
                roundCorners = false,
                arrowOnLeft = false
            )
                .title(activity.getString(R.string.showcase_shared_calendar_screen_title))
                .stepName("sharedcalendarscreen")
                .description(activity.getString(R.string.tm_inside_shared_calendar_details, getChatAppName()))
                .show()
        }
    }

    fun showSharedCalendarTooltip(
        activity: Activity,
        firstCalendar: View,
        nextScreenIntent: Action
    ) {
        // Needs both a different currentStep and an undone "sharedcalendar" step. This tooltip is
        // reached as the follow-up to the home-screen tooltip.
        if (currentStep != "sharedcalendar" && shouldShowStep("sharedcalendar")) {
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        markStepCompleted("sharedcalendar")
                        nextScreenIntent.actionBeforeDismiss()
                    }
                },
                true,
                false,
                true,
                true
            )
                .title(activity.getString(R.string.showcase_shared_calendar_title))
                .target(firstCalendar)
                .description(activity.getString(R.string.tm_shared_calendar_details, getChatAppName()))
                .show()
        }
    }

    fun showGroupInfoTooltip(activity: Activity, poitTo: View, groupInfoAction: Action) {
        // Same styling as the shared-calendar tooltip. It is shown directly or posted after the
        // shared-calendar screen step.
        if (currentStep != "sharedcalendarinfo" && shouldShowStep("sharedcalendarinfo")) {
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        markStepCompleted("sharedcalendarinfo")
                        groupInfoAction.actionBeforeDismiss()
                    }
                },
                true,
                false,
                true,
                true
            )
                .title(activity.getString(R.string.showcase_shared_calendar_info_title))
                .target(poitTo)
                .description(activity.getString(R.string.showcase_shared_calendar_info_desc))
                .show()
        }
    }

    fun showHomeScreenTooltip(activity: Activity, firstCalendar: View, nextAction: Action) {
        Log.d(tag, "showHomeScreenTooltip: $currentStep")
        if (currentStep != "homescreen") {
            var chatAppName = getChatAppName()
            // Covers an installed chat app whose label is empty, because getChatAppName already
            // falls back when no app is found.
            if (chatAppName.isEmpty()) {
                chatAppName = application.getString(R.string.messages_app)
            }
            currentTooltip = buildTooltip(
                activity,
                object : Action {
                    override fun actionBeforeDismiss() {
                        currentStep = ""
                        markStepCompleted("homescreen")
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // If the shared-calendar step is already done, this call shows
                                // nothing, but currentStep is still set to "sharedcalendar"
                                // afterwards.
                                showSharedCalendarTooltip(activity, firstCalendar, nextAction)
                                // Set after the call, because showSharedCalendarTooltip skips when
                                // currentStep already equals "sharedcalendar".
                                currentStep = "sharedcalendar"
                            },
                            50
                        )
                    }
                },
                false,
                false,
                roundCorners = false,
                arrowOnLeft = false
            )
                .title(activity.getString(R.string.showcase_home_screen_title))
                .description(
                    activity.getString(
                        R.string.tm_organize_your_schedule_details,
                        activity.getString(R.string.app_name),
                        chatAppName,
                        chatAppName,
                        chatAppName
                    )
                )
                .show()
        }
    }

    /**
     * Whether the given step has not been completed yet.
     */
    fun shouldShowStep(homeScreen: String): Boolean {
        // For "B" users, the three shared-calendar steps are recorded as done on every call, which
        // writes preferences each time. Those users therefore never see those tooltips.
        if (spInteractor.abUser == "B") {
            markStepCompleted("sharedcalendar")
            markStepCompleted("addsharedcalendar")
            markStepCompleted("sharedcalendarinfo")
        }

        val steps = spInteractor.teachSteps
        // The named step must exist in teachSteps, or the non-null assertion throws. It returns
        // true while that step's done flag is false.
        return !steps.firstOrNull { it.name == homeScreen }!!.done
    }

    /**
     * Mark the given step as complete and store the updated steps.
     */
    fun markStepCompleted(step: String) {
        val steps = spInteractor.teachSteps
        val isStep = steps.firstOrNull { it.name == step }
        // An unknown step name changes nothing, but the unchanged list is still rewritten.
        isStep?.done = true

        val gson = Gson()
        // Serializes the same list whose entry was just flagged, then stores the whole list as
        // JSON in place of the previous value.
        val json = gson.toJson(steps)
        spInteractor.setTeachSteps(json)

        // Re-reads teachSteps so the log shows what was actually stored.
        CrashReporter.logMessage(tag, "completeStep: steps " + spInteractor.teachSteps)
    }

    /**
     * Cancel the on-screen tooltip, and clear the current step.
     */
    fun dismissAndClearStep() {
        // Clears the step before dismissing, which combines dismissTooltip and clearCurrentStep.
        currentStep = ""
        currentTooltip?.dismiss()
        currentTooltip = null
    }

    fun dismissTooltip() {
        // Leaves currentStep as it is, so the step's guard stays active until something clears it.
        currentTooltip?.dismiss()
        currentTooltip = null
    }

    fun clearCurrentStep() {
        currentStep = ""
    }
}
