/*
 * Decides when to ask the user for a store review and runs a two-step prompt. Launch count,
 * install date and a stop flag live in PreferenceStore, the use count lives in AppPreferences, and
 * the thresholds sit in the shared companion RateConfig, which create loads before building an
 * instance. Callers count launches with recordLaunch and call showIfMeetsConditions. Each such
 * call below the thresholds adds one use, while a passing call shows an enjoyment dialog and sets
 * the stop flag, after which calls do nothing while the flag stays set. A yes starts the in-app
 * review flow; a no opens a second dialog.
 */
package app.rating

import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.showBodyAlert
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import dagger.hilt.android.EntryPointAccessors
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Date
import injection.AppComponent

/**
 * The constructor is private, so instances come from create, which refreshes the shared config
 * before building one.
 */
class TwoStageRateManager private constructor(private val context: Context) {
    private val tag: String
    private val tracker: AnalyticsManager
    private val prefs: AppPreferences
    /**
     * When true, showIfMeetsConditions shows the prompt even if meetsConditions returns false.
     */
    private var promptShown = false
    private val links: IapBillingManager

    /**
     * Collaborators come from the Hilt entry point on the application context, and a null
     * application context throws IllegalStateException, so construction needs a context attached
     * to an application.
     */
    init {
        this.tag = this.javaClass.name
        val appContext = context.applicationContext
        if (appContext == null) {
            throw IllegalStateException()
        } else {
            val appComponent = EntryPointAccessors.fromApplication(appContext, AppComponent::class.java)
            this.tracker = appComponent.analyticsManager()
            this.prefs = appComponent.appPreferences()
            this.links = appComponent.iapBillingManager()
        }
    }

    companion object {
        /**
         * One object shared by every instance: create overwrites its thresholds from stored
         * values, and withInstallDays and withLaunchTimes update both the store and this object.
         */
        val config: RateConfig = RateConfig()

        // Opens the listing in the Play Store app if it is installed, otherwise in the browser.
        fun rateApp(context: Context) {
            val bigPackage = context.packageName
            // Removes every ".debug" substring so debug builds open the released listing, e.g.
            // "x.y.debug" becomes "x.y".
            val packageName = bigPackage.replace(".debug", "")
            val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
            var flag = false
            // Searches the activities that handle the market URI for one from the
            // com.android.vending package; the first match is targeted explicitly and ends the
            // loop.
            val otherApps = context.packageManager.queryIntentActivities(intent, 0)
            for (otherApp in otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                    val otherAppActivity = otherApp.activityInfo
                    val componentName = ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name)
                    intent.addFlags(268435456)
                    intent.addFlags(2097152)
                    intent.addFlags(67108864)
                    intent.component = componentName
                    context.startActivity(intent)
                    flag = true
                    break
                }
            }
            // With no matching activity, including an empty query result, the web listing URL is
            // opened instead.
            if (!flag) {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        /**
         * Defaults apply when nothing is stored: 3 events, 1 install day and 2 launches.
         */
        private fun loadConfig(context: Context) {
            config.eventsTimes = PreferenceStore.getIntOrDefault("TwoStageRateTotalEventCount", context, 3)
            config.installDays = PreferenceStore.getIntOrDefault("TwoStageRateTotalInstallDays", context, 1)
            config.launchTimes = PreferenceStore.getIntOrDefault("TwoStageRateTotalLaunchTimes", context, 2)
        }

        fun create(context: Context): TwoStageRateManager {
            loadConfig(context)
            return TwoStageRateManager(context)
        }
    }

    private fun meetsConditions(): Boolean {
        // Reading this property stores the install date when none exists and then yields false, so
        // the first evaluation on a fresh install never passes.
        val isOverInstall = isOverInstallDays
        val isOverLaunches = isOverLaunchTimes
        val timesAppUsed = prefs.appUse
        // All three must hold. With the defaults, an install at least one day old, 2 launches and
        // an appUse of 3 pass. The use threshold is the literal 3, not config.eventsTimes.
        val meetsCondition = isOverLaunches && isOverInstall && timesAppUsed >= 3
        AppLogger.instance.logMessage(tag, "checkIfMeetsCondition: conditions $meetsCondition")
        return meetsCondition
    }

    private fun daysSinceInstall(): Long {
        val installDate = Date(PreferenceStore.getLong("TWOSTAGEINSTALLDATE", context))
        val currentDate = Date(System.currentTimeMillis())
        return PreferenceStore.daysBetween(installDate, currentDate)
    }

    /**
     * False when the stored install date is 0, in which case the current time is recorded so days
     * count from this first check. Otherwise true once the elapsed days reach config.installDays,
     * e.g. 1 day elapsed against the default of 1 passes.
     */
    private val isOverInstallDays: Boolean
        private get() {
            var overInstallDays = false
            if (PreferenceStore.getLong("TWOSTAGEINSTALLDATE", context) == 0L) {
                Log.e(tag, "isOverInstallDays: No install date, need set")
                recordInstallDateIfMissing()
            } else {
                val daysFromInstall: Long = daysSinceInstall()
                AppLogger.instance.logMessage(tag, "isOverInstallDays: days from install $daysFromInstall")
                if (daysFromInstall >= config.installDays) {
                    overInstallDays = true
                }
            }
            return overInstallDays
        }

    private val isOverLaunchTimes: Boolean
        private get() {
            // The count rises only through recordLaunch; with the default threshold of 2, the
            // second recorded launch passes.
            val currentLaunchTimes = PreferenceStore.getInt("TWOSTAGELAUNCHCOUNT", context)
            AppLogger.instance.logMessage(tag, "isOverLaunchTimes: current launches $currentLaunchTimes")
            return currentLaunchTimes >= config.launchTimes
        }

    /**
     * Writes the current time only while the stored value is 0, so an existing install date is
     * never moved.
     */
    private fun recordInstallDateIfMissing() {
        if (PreferenceStore.getLong("TWOSTAGEINSTALLDATE", context) == 0L) {
            PreferenceStore.putLong("TWOSTAGEINSTALLDATE", Date(System.currentTimeMillis()).time, context)
        }
    }

    /**
     * Asks Play for a ReviewInfo asynchronously; the review UI is launched in onReviewFlowReady
     * once that request completes.
     */
    private fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            onReviewFlowReady(manager, activity, task)
        }
    }

    private fun onReviewFlowReady(manager: ReviewManager, activity: Activity, task: Task<ReviewInfo>) {
        // A failed request ends here with nothing shown to the user.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { flowTask ->
                onReviewFlowFinished(flowTask)
            }
        }
    }

    private fun onReviewFlowFinished(flowTask: Task<Void>) {
        // Nothing to do once the review flow has finished.
    }

    /**
     * Second stage, reached only from a no in the enjoyment dialog; its message is a format string
     * filled with another string resource.
     */
    private fun showRateDialog(activity: Activity) {
        val message = activity.getString(
            2132083408,
            activity.getString(2132082792)
        )

        val yesClick = DialogInterface.OnClickListener { dialog, which ->
            onRateClicked(activity, this@TwoStageRateManager, dialog, which)
        }

        val yesText = activity.getString(2132083993)
        val noText = activity.getString(2132083735)

        val noClick = DialogInterface.OnClickListener { dialog, which ->
            onDismissClicked(dialog, which)
        }

        ReminderDialogs.showApprovalDialog(activity, message, yesClick, yesText, noText, noClick, null, null, cancelable = false)
    }

    private fun onRateClicked(activity: Activity, manager: TwoStageRateManager, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.showBodyAlert(manager.links.buildDebugInfo())
    }

    private fun onDismissClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * First stage of the prompt: yes leads to the Play review flow and no leads to showRateDialog.
     */
    private fun showEnjoymentDialog(activity: Activity) {
        val message = activity.getString(2132082806, activity.getString(2132082792))

        val yesClick = DialogInterface.OnClickListener { dialog, which ->
            onEnjoyYes(this@TwoStageRateManager, activity, dialog, which)
        }

        val yesText = activity.getString(2132084204)
        val noText = activity.getString(2132083734)

        val noClick = DialogInterface.OnClickListener { dialog, which ->
            onEnjoyNo(this@TwoStageRateManager, activity, dialog, which)
        }

        ReminderDialogs.showApprovalDialog(activity, message, yesClick, yesText, noText, noClick, null, null, cancelable = false)
    }

    private fun onEnjoyYes(manager: TwoStageRateManager, activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        manager.requestReview(activity)
    }

    private fun onEnjoyNo(manager: TwoStageRateManager, activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        manager.showRateDialog(activity)
    }

    /**
     * Adds one to the app-use count that meetsConditions compares against 3.
     */
    private fun incrementEventCount() {
        prefs.setAppUse(prefs.appUse + 1)
    }

    /**
     * Adds one to the stored launch count, which isOverLaunchTimes compares with
     * config.launchTimes.
     */
    fun recordLaunch() {
        PreferenceStore.putInt("TWOSTAGELAUNCHCOUNT", PreferenceStore.getInt("TWOSTAGELAUNCHCOUNT", context) + 1, context)
    }

    /**
     * Ensures an install date exists, then stores the threshold and updates the shared config so a
     * later create loads the same value; returns this for chaining.
     */
    fun withInstallDays(installDays: Int): TwoStageRateManager {
        if (PreferenceStore.getLong("TWOSTAGEINSTALLDATE", context) == 0L) {
            Log.e(tag, "isOverInstallDays: No install date, need set")
            recordInstallDateIfMissing()
        }

        PreferenceStore.putInt("TwoStageRateTotalInstallDays", installDays, context)
        config.installDays = installDays
        return this
    }

    /**
     * Persists the threshold and updates the shared config, returning this for chaining.
     */
    fun withLaunchTimes(launchTimes: Int): TwoStageRateManager {
        PreferenceStore.putInt("TwoStageRateTotalLaunchTimes", launchTimes, context)
        config.launchTimes = launchTimes
        return this
    }

    /**
     * The stop flag is read twice, once for the log and once for the decision. It is written right
     * after the enjoyment dialog opens, so a second call does nothing even before the user
     * answers.
     */
    fun showIfMeetsConditions(activity: Activity) {
        AppLogger.instance.logMessage(tag, "showIfMeetsConditions: stop track " + PreferenceStore.getBoolean("TWOSTAGESTOPTRACK", context))
        val stopTrack: Boolean = PreferenceStore.getBoolean("TWOSTAGESTOPTRACK", context)
        if (!stopTrack) {
            // meetsConditions runs before promptShown is checked, so its install-date side effect
            // happens on every call made while tracking is on.
            if (meetsConditions() || promptShown) {
                showEnjoymentDialog(activity)
                PreferenceStore.putBoolean("TWOSTAGESTOPTRACK", true, context)
                tracker.logRateUsPopup()
            } else {
                // Uses are counted only while the conditions fail, e.g. with appUse at 2 and the
                // other checks passing, this call makes it 3 and the next call prompts.
                incrementEventCount()
            }
        }
    }
}
