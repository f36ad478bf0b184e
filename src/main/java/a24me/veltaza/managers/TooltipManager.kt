/*
 * Shows in-app tooltip bubbles in two styles: one-time hints with white backgrounds, and a chained
 * onboarding tour in the brand color whose progress is stored through SPInteractor. Each tour
 * method returns early while currentStep already names its step. It builds a bubble from
 * provideGeneralBuilderForTeach and attaches an Action. That Action's actionBeforeDismiss clears
 * currentStep and then, in most cases, records the step with completeStep and starts the next
 * bubble or calls the caller's action. currentTooltip keeps the most recent tour bubble so the
 * hide methods can dismiss it.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCase
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCaseBuilder
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCaseListener
import a24me.veltaza.customComponents.tooltip.ShowTooltipWithAction
import a24me.veltaza.interfaces.Action
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.SPInteractor
import a24me.veltaza.utils.ViewUtils

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

/**
 * Holds only in-memory guards (currShowing, currentStep, currentTooltip), so a new instance starts
 * with no step marked as showing. Persisted progress lives in spInteractor.
 */
class TooltipManager(private val application: Application, private val spInteractor: SPInteractor) {


    /**
     * Used only as the currentStep marker for the faded-events bubble; that bubble's done state is
     * kept in spInteractor.fadedState, not in teachSteps.
     */
    private val FADED_EVENTS = "FAdedEven"
    /**
     * Package names that getChatAppName looks up when picking a chat app name for tour texts.
     */
    private val TELEGRAM_PCKG = "org.telegram.messenger"
    private val VIBER_PCKG = "com.viber.voip"
    private val WECHAT_PCKG = "com.tencent.mm"
    private val FB_PCKG = "com.facebook.orca"
    private val WHATSAPP_PCKG = "com.whatsapp"
    private val TAG = javaClass.name

    init {
        Log.d("APP_STARTUP","called "+TAG)
    }

    /**
     * Prefixes for showOnce keys; each is joined with spInteractor.userId, so every user gets
     * their own key.
     */
    private val duplicate = "Duplicate"
    private val save = "Save"
    private val archive = "Archive"
    private val someday = "Someday"
    /**
     * Guard for showSomedaySave only; holds "SOMEDAY" while that bubble is up.
     */
    var currShowing = ""

    /**
     * Assigned by most tour methods after show(); showFadedEventsTooltip does not store its bubble
     * here.
     */
    var currentTooltip: BubbleShowCase? = null
    /**
     * Name of the tour step now on screen, or empty. Tour methods compare it on entry to avoid
     * stacking the same bubble twice.
     */
    var currentStep: String = ""

    /**
     * Style for one-time hints: dark text on white with a close image. The listener wraps the
     * optional action, so null means nothing extra runs on dismiss.
     */
    private fun provideGeneralBuilder(activity: Activity, action: Action?, onlyBubble: Boolean = false): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(activity)
            .textColor(ContextCompat.getColor(activity, R.color.very_dark_grey))
            .closeActionImage(application.getDrawable(R.drawable.ic_cross_dark_grey))
            .backgroundColor(ContextCompat.getColor(activity, R.color.white))
            .titleTextSize(application.resources.getInteger(R.integer.tooltip_title_textsize))
            .listener(ShowTooltipWithAction(action, onlyBubble))
            .descriptionTextSize(application.resources.getInteger(R.integer.tooltip_desc_textsize))
    }

    /**
     * Style for tour bubbles: white text on the brand color with no close action. It captures the
     * currentStep value at build time, so callers must set currentStep before calling this if the
     * bubble should carry it.
     */
    private fun provideGeneralBuilderForTeach(activity: Activity, action: Action?, onlyBuble: Boolean = false, disableDim: Boolean = false, roundCorners: Boolean = false, arrowOnLeft: Boolean): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(activity)
            .textColor(ContextCompat.getColor(activity, android.R.color.white))
            .backgroundColor(ContextCompat.getColor(activity, R.color.veltaza_color)).disableCloseAction(true)
            .titleTextSize(application.resources.getInteger(R.integer.tooltip_title_textsize)).roundHighlight(roundCorners)
            .disableDim(disableDim).arrowOnLeft(arrowOnLeft).currentStep(currentStep).highlightMode(BubbleShowCase.HighlightMode.VIEW_LAYOUT)
            .listener(ShowTooltipWithAction(action, onlyBuble))
            .descriptionTextSize(application.resources.getInteger(R.integer.tooltip_desc_textsize))
    }

    /**
     * Untargeted bubble. The "Someday" prefix makes its showOnce key separate from the one
     * showSomedaySave uses, even though the text is the same.
     */
    fun showSomedayTooltip(activity: FragmentActivity) {
        val builder = provideGeneralBuilder(activity, null)
        builder
            .title(application.getString(R.string.your_someday_tasks))
            .description(application.getString(R.string.someday_tasks_desc))
            .showOnce(someday + spInteractor.userId)
            .show()
    }

    fun showSomedaySave(activity: Activity, pointTo: View?) {
        // Prevents a second Someday bubble while one is still marked as showing.
        if (currShowing == "SOMEDAY") {
            return
        }
        // With a target view, the bubble points at it and clears currShowing on dismiss. Without
        // one, it shows untargeted and resets nothing.
        if (pointTo != null) {
            val builder = provideGeneralBuilder(activity, object : Action {
                override fun actionBeforeDismiss() {
                    currShowing = ""
                }

            })
            builder
                .title(application.getString(R.string.your_someday_tasks))
                .description(application.getString(R.string.someday_tasks_desc)).targetView(pointTo)
                .showOnce(save + spInteractor.userId)
                .show()
        } else {
            val builder = provideGeneralBuilder(activity, null)
            builder
                .title(application.getString(R.string.your_someday_tasks))
                .description(application.getString(R.string.someday_tasks_desc))
                .showOnce(save + spInteractor.userId)
                .show()
        }
        // Set after show() in both branches, so the guard holds from now on.
        currShowing = "SOMEDAY"
    }


    fun showArchiveTaskTooltip(activity: Activity, action: Action?) {
    }


    fun showDuplicateTooltip(activity: Activity) {
        val builder = provideGeneralBuilder(activity, null)
        builder
            .title(activity.getString(R.string.you_duplicated_item))
            .description(activity.getString(R.string.once_duplicated_you_can))
            .showOnce(duplicate + spInteractor.userId)
            .show()
    }

    /**
     * Loads the stored step list, flips done on the first entry with this name, and writes the
     * whole list back as JSON. An unknown name saves the list unchanged.
     */
    fun completeStep(step: String) {
        val steps = spInteractor.teachSteps
        steps.firstOrNull { it.name == step }?.done = true
        val finalResult = Gson().toJson(steps)
        spInteractor.saveTeachSteps(finalResult)
        // Reads the steps back from storage, so the log shows what was actually persisted.
        LoggingUtils.logDebug(TAG, "completeStep: steps " + spInteractor.teachSteps)
    }

    /**
     * Entry point of the tour. It checks only currentStep, not the stored done flag, so callers
     * decide whether the home step is still due.
     */
    fun showHomeScreenTooltip(activity: Activity, firstCalendar: View, nextAction: Action) {
        Log.d(TAG, "showHomeScreenTooltip: " + currentStep)
        if (currentStep == "homescreen") return
        // Falls back to the generic messages string when no name is returned.
        var chatAppName: String = getChatAppName()
        if (chatAppName.isEmpty()) {
            chatAppName = application.getString(R.string.messages_app)
        }
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                completeStep("homescreen")
                // The 50 ms delay lets this bubble finish dismissing before the next one is built
                // on the same activity.
                Handler().postDelayed({
                    showSharedCalendarTooltip(activity, firstCalendar, nextAction)
                    // Set after the call on purpose: showSharedCalendarTooltip returns at once if
                    // currentStep already equals "sharedcalendar".
                    currentStep = "sharedcalendar"
                }, 50)
            }

        }, arrowOnLeft = false)
        val title = activity.getString(R.string.showcase_home_screen_title)
        // Format arguments are the app name followed by the chat app name three times, matching
        // the placeholders of that string resource.
        val description = activity.getString(R.string.showcase_home_screen_description_upd, activity.getString(R.string.app_name), chatAppName, chatAppName, chatAppName)
        val show = builder.title(title).description(description).show()
        currentTooltip = show
    }

    fun showSharedCalendarTooltip(activity: Activity, firstCalendar: View, nextScreenIntent: Action) {
        if (currentStep == "sharedcalendar") return
        // Stops if the stored step is already done, which includes users in AB group "B" (see
        // isStepNotDone).
        if (isStepNotDone("sharedcalendar").not()) return
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                completeStep("sharedcalendar")
                // The caller's action runs after the step is saved, so its next screen sees the
                // step as done.
                nextScreenIntent.actionBeforeDismiss()
            }
        }, onlyBuble = true, arrowOnLeft = true)
        val title = activity.getString(R.string.showcase_shared_calendar_title)
        val description = activity.getString(R.string.showcase_shared_calendar_description, getChatAppName())
        val show = builder.title(title).targetView(firstCalendar).description(description).show()
        currentTooltip = show
    }

    /**
     * Does not check the stored flag for this step; only the in-memory guard stops repeats.
     */
    fun showSharedCalendarScreen(activity: Activity, veltazaSubtitle: View, groupInfoAction: Action) {
        if (currentStep == "sharedcalendarscreen") return
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                completeStep("sharedcalendarscreen")
                Handler().postDelayed({
                    // Checked when the delay fires, not when the screen bubble was shown, so a
                    // completion made in between is respected.
                    if (isStepNotDone("sharedcalendarinfo").not()) return@postDelayed
                    // Phones in landscape skip the info tooltip
                    if (!ViewUtils.isTablet(activity) && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return@postDelayed
                    showSharedCalendarInfoScreen(activity, veltazaSubtitle, groupInfoAction)
                    // Set after the call for the same reason as the home-screen chain:
                    // showSharedCalendarInfoScreen returns early if currentStep already equals
                    // "sharedcalendarinfo".
                    currentStep = "sharedcalendarinfo"
                }, 50)
            }

        }, arrowOnLeft = false)
        val title = activity.getString(R.string.showcase_shared_calendar_screen_title)
        val description = activity.getString(R.string.showcase_shared_calendar_screen_description, getChatAppName())
        // Overrides the step value that the teach builder copied from currentStep at build time.
        val show = builder.title(title).currentStep("sharedcalendarscreen").description(description).show()
        currentTooltip = show
    }

    /**
     * No dim and bubble-only mode. Dismissal clears the guard and forwards to addGroupAction
     * without calling completeStep here.
     */
    fun showAddCalendarTooltip(activity: Activity, view: View, addGroupAction: Action) {
        if (currentStep == "addsharedcalendar") return
        if (isStepNotDone("addsharedcalendar").not()) return
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                addGroupAction.actionBeforeDismiss()
            }
        }, onlyBuble = true, disableDim = true, arrowOnLeft = false)
        val title = activity.getString(R.string.showcase_add_calendar_title)
        val show = builder.title(title).targetView(view).show()
        currentTooltip = show
    }

    fun showAllCalendarExplainTooltip(activity: Activity, pointTo: View, allCalendarAction: Action) {
        if (currentStep == "mastercalendar") return
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                completeStep("mastercalendar")
                allCalendarAction.actionBeforeDismiss()
            }
        }, onlyBuble = true, arrowOnLeft = false).targetView(pointTo)
        val title = activity.getString(R.string.showcase_all_calender_title)
        val description = activity.getString(R.string.showcase_all_calendar_desc)
        val show = builder.title(title).description(description).show()
        currentTooltip = show
    }


    /**
     * Reached either directly or from the delayed chain in showSharedCalendarScreen. Both paths
     * are blocked once "sharedcalendarinfo" is stored as done.
     */
    fun showSharedCalendarInfoScreen(activity: Activity, poitTo: View, groupInfoAction: Action) {
        if (currentStep == "sharedcalendarinfo") return
        if (isStepNotDone("sharedcalendarinfo").not()) return
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                completeStep("sharedcalendarinfo")
                groupInfoAction.actionBeforeDismiss()
            }
        }, onlyBuble = true, roundCorners = true, arrowOnLeft = true)
        val title = activity.getString(R.string.showcase_shared_calendar_info_title)
        val description = activity.getString(R.string.showcase_shared_calendar_info_desc)
        val bubbleShowCase = builder.title(title).targetView(poitTo).description(description)
        val show = bubbleShowCase.show()
        currentTooltip = show
    }

    fun showFadedEventsTooltip(activity: Activity) {
        if (currentStep == FADED_EVENTS) return
        // Once the faded-events bubble has been dismissed, the stored flag keeps it from ever
        // showing again.
        if (spInteractor.fadedState) return
        // Set before building, unlike the other tour methods, so the builder captures FADED_EVENTS
        // as its current step.
        currentStep = FADED_EVENTS
        val builder = provideGeneralBuilderForTeach(activity, object : Action {
            override fun actionBeforeDismiss() {
                currentStep = ""
                spInteractor.fadedState = true
            }
        }, arrowOnLeft = false)
        val title = activity.getString(R.string.faded_events_title)
        val description = activity.getString(R.string.faded_events_desc)
        builder.title(title)
            .description(description)
            .show()
    }

    /**
     * Returns true when the named stored step has done == false. The name must exist in the stored
     * list: the !! assertion throws a NullPointerException if no entry matches.
     */
    fun isStepNotDone(homeScreen: String): Boolean {
        // Users in AB group "B" get the shared calendar steps marked as done
        if (spInteractor.currentUserABGRoup == "B") {
            completeStep("sharedcalendar")
            completeStep("addsharedcalendar")
            completeStep("sharedcalendarinfo")
        }
        val teachStep = spInteractor.teachSteps.firstOrNull { it.name == homeScreen }
        return teachStep!!.done.not()
    }

    /**
     * Clears only the in-memory guard and leaves any visible bubble and stored progress as they
     * are.
     */
    fun refresh() {
        currentStep = ""
    }

    /**
     * Dismisses whatever tour bubble is stored, not only the info bubble, and leaves currentStep
     * unchanged.
     */
    fun hideSharedCalendarInfoScreen() {
        currentTooltip?.dismiss()
        currentTooltip = null
    }

    /**
     * Also clears currentStep, so the next tour call is not blocked by the old marker.
     */
    fun hideCurrent() {
        currentStep = ""
        currentTooltip?.dismiss()
        currentTooltip = null
    }

    /**
     * Tries WhatsApp, Facebook Messenger, Messenger Lite, WeChat, Viber and then Telegram,
     * stopping at the first one installed. For example, with only Viber installed the result is
     * Viber's installed label.
     */
    private fun getChatAppName(): String {
        val packageManager = application.packageManager
        var appInfo = seekFor(WHATSAPP_PCKG)
        if (appInfo == null) {
            appInfo = seekFor(FB_PCKG)
        }
        val fbMessengerApp = "com.facebook.mlite"
        if (appInfo == null) {
            appInfo = seekFor(fbMessengerApp)
            if (appInfo != null) {
                // Messenger Lite is the only match that returns a fixed name instead of the
                // installed label.
                return "Messenger"
            }
        }
        if (appInfo == null) {
            appInfo = seekFor(WECHAT_PCKG)
        }
        if (appInfo == null) {
            appInfo = seekFor(VIBER_PCKG)
        }
        if (appInfo == null) {
            appInfo = seekFor(TELEGRAM_PCKG)
        }
        // Falls back to the generic messages string when none of the listed apps is installed.
        return if (appInfo != null) packageManager.getApplicationLabel(appInfo).toString() else application.getString(R.string.messages_app)
    }

    private fun seekFor(
        packageName: String
    ): ApplicationInfo? {
        val packageManager = application.packageManager
        // Fetches the full installed-application list on every call, so getChatAppName can run up
        // to six such scans.
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .firstOrNull { it.packageName == packageName }
    }
}
