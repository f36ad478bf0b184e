/*
 * Top-level extension functions and helpers for the app's screens. They cover dp-to-pixel
 * conversion, permission and notification checks that open ReminderDialogs prompts, pro and tier
 * gating that can launch MakePurchaseActivity, custom snackbars, view animations and bitmap
 * drawing. The file holds no state of its own, and every decision reads the view models or system
 * services passed in. Several helpers build on one another: dpToPx feeds the margin,
 * navigation-bar and snackbar code; getNavigationBarHeight sets the snackbar bottom margin;
 * findViewsByTag supplies the views that animateDimmedAndSmallViews fades; and the two private
 * click handlers serve showSnackBar's buttons.
 */
package a24me.veltaza.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import a24me.veltaza.R
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.ManagerStub
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity
import a24me.veltaza.mvvm.view.activities.WebViewActivity
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import io.reactivex.Single
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.ExecutionException
import a24me.veltaza.customComponents.weekview.DateTimeHelper
import org.joda.time.DateTime
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import io.reactivex.schedulers.Schedulers
import dialog.DialogBuilder

/**
 * Shows a generic error dialog and puts the caller's text in the body, after five leading line
 * breaks so it sits well below the message.
 */
fun Context.showBodyAlert(body: String) {
    DialogBuilder.from(this)
        .title(getString(R.string.app_name))
        .message(getString(R.string.dialog_error_body, getString(R.string.app_base)))
        .body("\n\n\n\n\n$body")
        .show()
}


/**
 * Delegates to Context.dpToPx, so the result uses this view's display density and is truncated to
 * a whole pixel.
 */
fun View.viewDpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

/**
 * Ensure notification permission. If not granted, shows the permission dialog.
 * If the dialog should be shown once only, caller responsibility.
 */
fun Activity.checkNotificationPermission(
    requestCode: Int,
    canceListener: ReminderDialogs.OnCancelCallback? = null,
    declineListener: DialogInterface.OnClickListener? = null,
    onContinue: (() -> Unit)? = null
): Boolean {
    // The return value is the state at call time. The dialog is only shown when notifications are
    // off, and any later grant made through it does not change what this call returns.
    val notificationManager = NotificationManagerCompat.from(this)
    val areEnabled = notificationManager.areNotificationsEnabled()

    if (!areEnabled) {
        ReminderDialogs.showApprovalDialog(
            this,
            getString(R.string.notifications),
            DialogInterface.OnClickListener { dialog, which ->
                onContinue?.invoke()
                // On API 33+ the runtime permission is requested only when the system says no
                // rationale is needed. Otherwise, and on every older API, the user goes to the
                // app's notification settings page. onContinue runs before either path.
                val contextActivity: Activity = this
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !this.shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
                } else {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, contextActivity.packageName)
                    }
                    contextActivity.startActivity(intent)
                }
            },
            getString(R.string.settings),
            getString(R.string.not_now_title),
            declineListener,
            getString(R.string.dialog_missing_permission_body, getString(R.string.app_base)),
            canceListener,
            ObservableBoolean(true),
            true
        )
    }
    return areEnabled
}

/**
 * Returns true without side effects when the pro status is at least moreThan. With the default 0,
 * any status of 0 or more passes. Otherwise it returns false and, if forceOpenProScreen is set,
 * opens the purchase screen from the fragment when one is given, or from this activity.
 */
fun Activity.requirePro(
    userDataViewModel: UserDataViewModel,
    fromAction: String,
    moreThan: Int = 0,
    forceOpenProScreen: Boolean = true,
    fragment: Fragment? = null,
    requestCode: Int? = null
): Boolean {
    // The `!!` means the pro-status LiveData must already hold a value when this runs; a null
    // value throws here.
    val isPro: Int = userDataViewModel.getProStatus().value!!
    AppLogger.instance.logMessage("TRYPRO", "ispro: $isPro")
    if (isPro >= moreThan) {
        return true
    } else {
        val promoModel: PromoModel? = userDataViewModel.getPromo()
        AppLogger.instance.logMessage("TRYPRO", "have promo? $promoModel")

        // A stored promo counts only while the current time is at or before its expiry in epoch
        // milliseconds. An expired or missing promo falls through to the plain purchase screen
        // with no promo attached.
        if (promoModel != null && System.currentTimeMillis() <= userDataViewModel.getPromoExpiry()) {
            if (forceOpenProScreen) {
                if (fragment != null) {
                    MakePurchaseActivity.launchFromFragment(fragment, fromAction, 0,
                                                            userDataViewModel.getSpInteractor().userId,
                                                            promoModel, requestCode)
                } else {
                    MakePurchaseActivity.launchFromActivity(this, fromAction, 0, false, promoModel,
                                                            requestCode,
                                                            screenType = userDataViewModel.getSpInteractor().userId)
                }
            }
        } else {
            if (forceOpenProScreen) {
                if (fragment != null) {
                    MakePurchaseActivity.launchFromFragment(fragment, fromAction,
                                                            screenType = userDataViewModel.getSpInteractor().userId,
                                                            requestCode = requestCode)
                } else {
                    MakePurchaseActivity.launchFromActivity(this, fromAction,
                                                            screenType = userDataViewModel.getSpInteractor().userId,
                                                            requestCode = requestCode)
                }
            }
        }
    }
    return false
}

fun View.performHapticFeedback() {
    try {
        // Reads the system haptic setting. If the setting is absent, the exception is caught and
        // no vibration happens. Only a value of exactly 1 triggers the buzz.
        if (Settings.System.getInt(context.contentResolver,
                                   Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1) {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A 15 ms one-shot at the default amplitude.
            v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Returns the last fragment held by the primary navigation fragment's child manager, or null when
 * there is no primary navigation fragment.
 */
fun FragmentManager.getLastChildFragment(): Fragment? {
    val navHostFragment = this.primaryNavigationFragment ?: return null
    val childFragmentManager = navHostFragment.childFragmentManager
    val fragments = childFragmentManager.fragments
    // last() throws NoSuchElementException if the child manager holds no fragments, so callers
    // should only use this once a destination has been added.
    return fragments.last()
}

// Bottom offset for the navigation bar based on the SDK API level
fun getNavigationBarHeight(context: Context): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On API 28+ the secure setting "navigation_mode" is read, with -1 when missing. Values 0
        // or 1 give a 20 dp offset; any other value, including the missing case, gives 0. Below
        // API 28 the result depends only on hasNoHardwareKeys().
        val navBarState = Settings.Secure.getInt(context.contentResolver, "navigation_mode", -1)
        if (navBarState == 0 || navBarState == 1) return context.dpToPx(20f)
    } else {
        if (hasNoHardwareKeys()) return context.dpToPx(20f)
    }

    return 0
}



/**
 * Copies the on-screen pixels under this view out of the activity window, asynchronously. Nothing
 * happens when the window is null.
 */
fun View.captureViewBitmap(
    activity: Activity,
    callback: (Bitmap) -> Unit) {
    val window = activity.getWindow()
    if (window != null) {
        // The bitmap is sized to the view's current width and height, so the view must already be
        // laid out.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val locationOfViewInWindow = IntArray(2)
        this.getLocationInWindow(locationOfViewInWindow)
        try {
            // The source rect is the view's bounds in window coordinates. For a 200x100 view at
            // window position (10, 50) it is (10, 50, 210, 150).
            PixelCopy.request(window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1],
                                           locationOfViewInWindow[0] + this.width,
                                           locationOfViewInWindow[1] + this.height), bitmap,
                              PixelCopy.OnPixelCopyFinishedListener {
                // The callback runs on the main looper and only on SUCCESS. Any other copy result
                // is dropped silently, so callers get no failure signal.
                if (it == PixelCopy.SUCCESS)
                    callback.invoke(bitmap)
            }, Handler(Looper.getMainLooper()))
        } catch (e: IllegalArgumentException) {
            // PixelCopy may throw IllegalArgumentException, make sure to handle it
            e.printStackTrace();
        }
    }
}

fun Context.hasBackgroundLocationAccess(): Boolean {
    // Below API 30 the foreground part is treated as satisfied. From API 30 it also needs location
    // services switched on, not just the fine-location grant.
    val foregroundLocationGranted =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            (this.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled &&
            this.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        else
            true
    // Below API 29 the background permission is treated as granted. On an API 29 device the result
    // therefore depends only on ACCESS_BACKGROUND_LOCATION.
    val backgroundLocationGranted =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        else
            PackageManager.PERMISSION_GRANTED

    return (backgroundLocationGranted == PackageManager.PERMISSION_GRANTED && foregroundLocationGranted)
}


fun NestedScrollView.scrollToView(viewToScrollTo: View): Int {
    // top is relative to the target's direct parent, so the scroll offset lines up with the target
    // only when that parent is the scroll view's content child. The returned value is that same
    // offset.
    val viewY = viewToScrollTo.top
    Log.d("SCROLL", "scrollToView: " + viewY)
    this.scrollTo(0, viewY)
    return viewY
}

/**
 * Grows the view to scaleTo while moving it down by the big_diameter dimension over 300 ms, then
 * returns it to scale 1 and translation 0. The end listener is added after then(), so it belongs
 * to the return step.
 */
fun View.animateScale(
    scaleTo: Float = 1.2f,
    animationEndListener: AnimationEndListener = AnimationEndListener {}
) {
    val smallBig = context.resources.getDimensionPixelSize(R.dimen.big_diameter)
    AdditiveAnimator()
        .target(this)
        .setDuration(300)
        .scale(scaleTo)
        .translationY(smallBig.toFloat())
        .then()
        .scale(1f)
        .translationY(0f)
        .addEndAction(animationEndListener)
        .start()
}

/** Executes callback after all RecyclerView animations are finished.
 *  If not animating, executes callback straight away. */
fun RecyclerView.executeAfterAllAnimationsAreFinished(callback: (RecyclerView) -> Unit): Boolean {
    // The post defers the check to the next main-loop pass. The Boolean returned is only whether
    // the runnable was queued, not whether the callback has run.
    return this.post(object : Runnable {
        override fun run() {
            if (isAnimating) {
                // While animating, the listener passed to isRunning re-posts this same runnable
                // once the item animator finishes. The check then repeats until nothing is
                // animating, and the callback runs exactly once.
                itemAnimator!!.isRunning {
                    post(this)
                }
            } else {
                callback(this@executeAfterAllAnimationsAreFinished)
            }
        }
    })
}

/**
 * Briefly brings tagged rows to full opacity so they stand out. Views tagged "DIMMED" and "SMALL"
 * each fade to alpha 1 over 300 ms, hold for 2000 ms, then return to initialAlpha.
 */
@SuppressLint("CheckResult")
fun RecyclerView.animateDimmedAndSmallViews(
    initialAlpha: Float,
    endAction: AnimationEndListener)
{
    // The tag search runs on the io scheduler and the animations are started on the main thread.
    // Errors go to the empty handler, so a failed search animates nothing.
    Single.fromCallable {
        val dimmedViews = findViewsByTag((this), "DIMMED")
        val smallViews = findViewsByTag(this, "SMALL")
        Pair(dimmedViews, smallViews)
    }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (first, second) ->
                if (first.isNotEmpty()) {
                    // endAction is attached to both animators. When both groups are non-empty it
                    // can run twice, and when both are empty it never runs.
                    AdditiveAnimator()
                            .targets(first)
                            .setDuration(300)
                            .alpha(1f)
                            .thenWithDelay(2000)
                            .alpha(initialAlpha)
                            .addEndAction(endAction)
                            .start()
                }
                if (second.isNotEmpty()) {
                    AdditiveAnimator()
                            .targets(second)
                            .setDuration(300)
                            .alpha(1f)
                            .thenWithDelay(2000)
                            .alpha(initialAlpha)
                            .addEndAction(endAction)
                            .start()
                }
            }, {})
}




/**
 * Returns false at once for a group this user does not own, with no logging and no dialog. For an
 * owner it returns whether the group uses any out-of-tier features. When it does, the blocked
 * event is logged and either a ManagerStub event is posted or the upgrade/downgrade dialog is
 * shown.
 */
fun Activity.showOutOfTierDialog(
        list: List<String>,
        negativeListener: DialogInterface.OnClickListener,
        groupsViewModel: GroupsViewModel,
        group: Group,
        flow: String
): Boolean {
    val outOfTierItems = groupsViewModel.getGroupFeatures(group)
    val outOfTierAsString = groupsViewModel.getFeatureLabels(group)
    val tierLabel = groupsViewModel.analyticsManager.tierFromSku(
            groupsViewModel.getGroupTierLabel(group)
    )
    // The owner flag is kept as "Yes"/"No" text because the same value is passed to the analytics
    // call below.
    val groupOwner = if (groupsViewModel.isGroupOwner(group.id)) "Yes" else "No"

    if (groupOwner == "No") {
        return false
    }
    val hasOutOfTierChanges = outOfTierItems.isNotEmpty()
    if (hasOutOfTierChanges) {
        val loginProductId = groupsViewModel.groupsManager.iapBillingManager.loginProduct?.id
        groupsViewModel.analyticsManager.logGroupBlocked(
                "Blocked_group_dialog_prenseted",
                loginProductId,
                outOfTierAsString,
                tierLabel,
                flow,
                groupOwner)
        // Only the single-feature LANDLINE case posts a ManagerStub on the default EventBus
        // instead of showing the dialog. Any other mix, even one that includes LANDLINE, gets the
        // dialog.
        val shouldOnlyUpgradeLandline =
                outOfTierItems.size == 1 && outOfTierItems[0] == IapBillingManager.Companion.PremiumFeature.LANDLINE
        if (shouldOnlyUpgradeLandline) {
            EventBus.getDefault().post(ManagerStub())
        } else {
            val titleText = this.getString(R.string.plan_title,
                                           this.getString(R.string.business))
            val messagePrefix = this.getString(R.string.features_not_supported)
            val subtitle = this.getString(R.string.you_can_either)
            val upgradeAction = this.getString(R.string.upgrade)

            // Each listener fetches the login product id again when clicked, so the analytics
            // event carries the id current at click time rather than at dialog creation.
            val upgradeListener = DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                val loginProductId = groupsViewModel.groupsManager.iapBillingManager.loginProduct?.id
                groupsViewModel.analyticsManager.logGroupBlocked(
                        "Blocked_group_dialog_upgrade_clicked",
                        loginProductId,
                        outOfTierAsString,
                        tierLabel,
                        null,
                        null
                                                                )
                val userId = groupsViewModel.spInteractor.userId
                // Feature codes passed to the purchase screen
                val referrenceMap = outOfTierItems.map {
                    // Each blocked feature maps to one code for the purchase screen, and unlisted
                    // features get 231. ADMINS depends on the group: more than 3 admins gives 240,
                    // otherwise 232. For example [PERMISSIONS, ADMINS] in a group with 5 admins
                    // yields [234, 240].
                    when (it) {
                        IapBillingManager.Companion.PremiumFeature.BUSINESS_INFO -> 233
                        IapBillingManager.Companion.PremiumFeature.ADMINS -> {
                            if (group.countAdmins() > 3) {
                                240
                            } else {
                                232
                            }
                        }
                        IapBillingManager.Companion.PremiumFeature.PERMISSIONS -> 234
                        IapBillingManager.Companion.PremiumFeature.VERIFIED_GROUP -> 238
                        IapBillingManager.Companion.PremiumFeature.LANDLINE -> 239
                        IapBillingManager.Companion.PremiumFeature.CHANNEL -> 237
                        IapBillingManager.Companion.PremiumFeature.EDIT_THEIR_EVENTS_ONLY -> 247
                        IapBillingManager.Companion.PremiumFeature.EVENT_OWNERSHIP -> 246
                        else -> 231
                    }
                }.toIntArray()
                // The purchase screen is opened with request code 231 plus the per-feature code
                // array, so the caller's onActivityResult sees 231 for this flow.
                MakePurchaseActivity.launchFromActivity(this,
                                                        "Group unlock",
                                                        requestCode = 231,
                                                        requestCodeArray = referrenceMap,
                                                        screenType = userId)
            }

            val cancelAction = this.getString(R.string.app_downgrade)
            // Cancelling the dialog only logs analytics. It does not call the caller's
            // negativeListener, which runs only through the downgrade button wrapper below.
            val dialogCallback = DialogInterface.OnCancelListener { dialog ->
                val loginProductId = groupsViewModel.groupsManager.iapBillingManager.loginProduct?.id
                groupsViewModel.analyticsManager.logGroupBlocked(
                        "Blocked_group_dialog_cancel_clicked",
                        loginProductId,
                        outOfTierAsString,
                        tierLabel,
                        null,
                        null
                                                                )
            }
            val negativeListenerWrapper =
                    DialogInterface.OnClickListener { dialog, which ->
                        val loginProductId = groupsViewModel.groupsManager.iapBillingManager.loginProduct?.id
                        groupsViewModel.analyticsManager.logGroupBlocked(
                                "Blocked_group_dialog_downgrade_clicked",
                                loginProductId,
                                outOfTierAsString,
                                tierLabel,
                                null,
                                null
                                                                        )
                        // The caller's negative listener runs after the downgrade analytics event,
                        // with the same dialog and button index.
                        negativeListener.onClick(dialog, which)
                    }
            // The caller-supplied list is what the dialog shows as the blocked items. The feature
            // set computed above is only used for analytics and purchase codes.
            ReminderDialogs.showDetailsDialog(
                    this,
                    titleText,
                    messagePrefix,
                    subtitle,
                    list,
                    upgradeAction,
                    upgradeListener,
                    cancelAction,
                    negativeListenerWrapper,
                    dialogCallback
                                             )

        }
    }

    return hasOutOfTierChanges
}



/**
 * Runs method immediately when the permission is already granted. Otherwise it shows an approval
 * dialog whose positive button either runs method (shouldExplain) or opens the app's system
 * details page.
 */
fun Activity.launchWithPermissionCheckIfNeeded(
        permissionToCheck: String,
        title: String,
        message: String,
        method: () -> Unit,
        canceListener: ReminderDialogs.OnCancelCallback? = null,
        fragment: Fragment? = null,
        negativeButton: String? = null,
        shouldExplain: Boolean = true) {

    // Only the grant state is checked, so a permanently denied permission still shows the dialog.
    // The caller picks the settings route by passing shouldExplain = false.
    if (ContextCompat.checkSelfPermission(this,
                                          permissionToCheck) != PackageManager.PERMISSION_GRANTED) {
        ReminderDialogs.showApprovalDialog(this, title, DialogInterface.OnClickListener { dialog, which ->
            if (shouldExplain) {
                method.invoke()
            } else {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The settings page is started for result with request code 1111, from the
                    // fragment when one is passed so the result reaches that fragment.
                    data = Uri.fromParts("package", this@launchWithPermissionCheckIfNeeded.packageName, null)
                }
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1111)
                } else {
                    this@launchWithPermissionCheckIfNeeded.startActivityForResult(intent,
                                                                                  1111)
                }
            }
        }, if (shouldExplain) getString(R.string.continue_button) else getString(R.string.go_to_settings),
                                             negativeButton, null,
                                             if (shouldExplain) message else this.getString(
                                                     R.string.calendar_sync_dialog_body,
                                                     this.getString(R.string.app_base)) + " " +
                                                     this.getString(R.string.preferences_button_help,
                                                                    this.getString(R.string.app_base)), canceListener,
                                             ObservableBoolean(negativeButton != null), true)
    } else {
        method.invoke()
    }
}

fun Fragment.checkPermissionFromFragment(
        permissionToCheck: String,
        title: String,
        message: String,
        method: () -> Unit,
        canceListener: ReminderDialogs.OnCancelCallback?,
        shouldExplain: Boolean,
        cancelBtn: String) {
    // Routes through the activity version with this fragment, so a settings launch returns its
    // result to the fragment.
    requireActivity().launchWithPermissionCheckIfNeeded(permissionToCheck, title, message, method, canceListener, this, cancelBtn, shouldExplain)
}

/**
 * Serializes a GroupMessage whose time text is the default-locale date, a comma, and the app's
 * time format of the event start.
 */
fun Event24Me.toGroupMessageJson(context: Context, what: String, who: String? = null): String {
    // effectiveStartDate must be a numeric epoch-millisecond string. A null value throws on the
    // `!!`, and non-numeric text throws NumberFormatException.
    val dateTime = Date(effectiveStartDate!!.toLong())
    return Gson().toJson(
            GroupMessage(
                    what,
                    name, DateFormat.getDateInstance().format(dateTime)
                    + ", " +
                    DateUtils.getTimeFormat(context)
                        .format(dateTime),
                    who
                        )
                        )
}




/**
 * Opens this app's system details page, where the user can change its permissions.
 */
fun Activity.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

/**
 * Any exception from startActivity triggers the fallback, not only a missing handler.
 */
fun Activity.openLink(link: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: Exception) {
        // No app can handle the link, fall back to the in-app web view
        WebViewActivity.start(this, "", link)
    }
}

/**
 * Only views whose layout params are MarginLayoutParams are affected. A null argument leaves that
 * side's margin unchanged, and each value is converted with the view's density.
 */
fun View.setViewMarginsDp(
        left: Float? = null,
        top: Float? = null,
        right: Float? = null,
        bottom: Float? = null
) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        left?.let { params.leftMargin = viewDpToPx(it) }
        top?.let { params.topMargin = viewDpToPx(it) }
        right?.let { params.rightMargin = viewDpToPx(it) }
        bottom?.let { params.bottomMargin = viewDpToPx(it) }
    }
}

/**
 * Values are already pixels and are truncated toward zero, so 2.9f becomes a 2 px margin.
 */
fun View.setViewMarginsPx(
        left: Float? = null,
        top: Float? = null,
        right: Float? = null,
        bottom: Float? = null
) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        left?.let { params.leftMargin = it.toInt() }
        top?.let { params.topMargin = it.toInt() }
        right?.let { params.rightMargin = it.toInt() }
        bottom?.let { params.bottomMargin = it.toInt() }
    }
}

/**
 * Shows an indefinite snackbar with the custom my_snackbar content. By default it offers
 * calendar-sync actions, and the text and first button change with whether calendar sync is on.
 * title sets the snackbar's own text resource, and the returned snackbar is already showing.
 */
@SuppressLint("InflateParams")
fun Fragment.showSnackBar(
        settingsViewModel: SettingsViewModel? = null,
        requestCode: Int? = 282,
        title: Int? = null,
        message: String? = null,
        actionOne: (() -> Unit)? = null,
        actionTwo: (() -> Unit)? = null,
        view: View? = null,
        shouldTrackClose: Boolean = false,
        translationY: Float = 0f): Snackbar {
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    val parentView = view ?: requireActivity().findViewById<View>(android.R.id.content)
    // Create the Snackbar
    val snackbar = Snackbar.make(parentView, title ?: R.string.removed_hours, Snackbar.LENGTH_INDEFINITE)
    val snackbarView = snackbar.view as ViewGroup
    // The bottom margin equals the navigation-bar offset from getNavigationBarHeight, so on
    // devices where that returns 20 dp the snackbar sits 20 dp above the bottom.
    val bottomTabHeight = getNavigationBarHeight(requireActivity())
    val snackbarParams = snackbarView.layoutParams as FrameLayout.LayoutParams
    snackbarParams.setMargins(0, 0, 0, bottomTabHeight)
    snackbarView.layoutParams = snackbarParams
    snackbarView.setPadding(0, 0, 0, 0)
    snackbarView.layoutParams = snackbarParams
    val customSnackView = layoutInflater.inflate(R.layout.my_snackbar, null)

    val primaryBtn = customSnackView.findViewById<TextView>(R.id.calendar_button)
    primaryBtn.text = if (settingsViewModel?.isCalendarSyncEnabled() == true)
        getString(R.string.calendar_settings)
    else
        getString(R.string.enable_calendar_sync)

    val snackTitle = customSnackView.findViewById<TextView>(R.id.message_text_view)
    // A null view model counts as sync off, so the snackbar shows the enable text and the
    // calendar-sync explanation unless a message is passed.
    if (settingsViewModel?.isCalendarSyncEnabled() == true) {
        snackTitle.text = message ?: getString(R.string.removed_hours)
    } else {
        snackTitle.text = message ?: (getString(R.string.calendar_sync_dialog_body,
                                                getString(R.string.app_base)) + " " +
                getString(R.string.preferences_button_help, getString(R.string.app_base)))
    }
    primaryBtn.setOnClickListener {
        onCalendarSnackClick(actionOne, settingsViewModel, this, requestCode, snackbar)
    }
    val close = customSnackView.findViewById<TextView>(R.id.close)
    close.setOnClickListener {
        onSnackbarActionClick(actionTwo, shouldTrackClose, settingsViewModel, snackbar)
    }
    // The close button exists only for callers that want dismissals tracked. Without
    // shouldTrackClose the only way out is the primary button or code.
    close.visibility = if (shouldTrackClose) View.VISIBLE else View.GONE
    // the layout's ALLOW (first_text_view) is showCalendarPermissionSnackBar's button; this snackbar's are calendar_button and close
    customSnackView.findViewById<TextView>(R.id.first_text_view).visibility = View.GONE
    snackbarView.addView(customSnackView, params)
    // translationY is given in dp and moves the snackbar up. For example 8 dp at density 3.0
    // becomes -24 px.
    snackbar.view.translationY = -requireContext().dpToPx(translationY).toFloat()
    snackbar.show()
    return snackbar
}

/**
 * Decision order: a caller action wins; otherwise a view model reporting sync off opens app
 * settings; otherwise the calendar permissions are requested. The request also covers a null view
 * model, and a null requestCode falls back to 222. The snackbar is dismissed in every case.
 */
private fun onCalendarSnackClick(
    actionOne: (() -> Unit)?,
    settingsViewModel: SettingsViewModel?,
    fragment: Fragment,
    requestCode: Int?,
    snackbar: Snackbar
) {
    if (actionOne != null) {
        actionOne.invoke()
    } else if (settingsViewModel?.isCalendarSyncEnabled() == false) {
        fragment.activity?.openAppSettings()
    } else {
        fragment.requestPermissions(
            arrayOf(android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR),
            requestCode ?: 222
        )
    }
    snackbar.dismiss()
}

/**
 * The caller's actionTwo replaces the tracking. The last-seen time is recorded only when no
 * actionTwo is given, tracking is on and a view model exists.
 */
private fun onSnackbarActionClick(actionTwo: (() -> Unit)?, shouldTrackClose: Boolean, settingsViewModel: SettingsViewModel?, snackbar: Snackbar) {
    if (actionTwo != null) {
        actionTwo.invoke()
    } else if (shouldTrackClose && settingsViewModel != null) {
        settingsViewModel.markLastSeenTime()
    }
    snackbar.dismiss()
}

/**
 * Builds a two-button indefinite snackbar from my_snackbar with no bottom margin. It is not shown
 * here, so the caller must call show() on the returned snackbar.
 */
@SuppressLint("InflateParams")
fun Activity.showSnackbarWithActions(
    snackText: String,
    approveText: String,
    cancelText: String,
    approveClickListener: View.OnClickListener,
    cancelClickListener: View.OnClickListener
): Snackbar {
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    val parentView = findViewById<View>(android.R.id.content)
    val snackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE)
    val snackbarView = snackbar.view as ViewGroup
    getNavigationBarHeight(this)
    val snackbarParams = snackbarView.layoutParams as FrameLayout.LayoutParams
    snackbarParams.setMargins(0, 0, 0, 0)
    snackbarView.layoutParams = snackbarParams
    snackbarView.setPadding(0, 0, 0, 0)
    snackbarView.layoutParams = snackbarParams
    val customSnackView = layoutInflater.inflate(R.layout.my_snackbar, null)
    val snackTitle = customSnackView.findViewById<TextView>(R.id.message_text_view)
    snackTitle.text = snackText

    val primaryBtn = customSnackView.findViewById<TextView>(R.id.calendar_button)
    // The layout's first button carries cancelText and fires cancelClickListener, while the close
    // button carries approveText and fires approveClickListener.
    primaryBtn.text = cancelText
    primaryBtn.setOnClickListener { view ->
        snackbar.dismiss()
        // The snackbar is dismissed first, and the listener runs 200 ms later on the main looper,
        // so the click is handled after the dismiss has started.
        Handler(Looper.getMainLooper()).postDelayed({ cancelClickListener.onClick(view) }, 200)
    }

    val close = customSnackView.findViewById<TextView>(R.id.close)
    close.setOnClickListener { view ->
        snackbar.dismiss()
        Handler(Looper.getMainLooper()).postDelayed({ approveClickListener.onClick(view) }, 200)
    }
    close.text = approveText
    snackbarView.addView(customSnackView, params)
    return snackbar
}

fun Context.dpToPx(dp: Float): Int {
    // Converts with the display density and truncates: 10 dp at density 2.0 gives 20 px, and 10.5
    // dp at density 1.5 gives 15.75, which becomes 15.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                                     resources.displayMetrics).toInt()
}

fun Activity.showNoInternetDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setCustomTitle(ReminderDialogs.createTitleView(getString(R.string.no_internet),
                                                           this))
    builder.setMessage(R.string.dialog_no_internet_message)
    builder.setPositiveButton(getString(R.string.ok_button)) { dialog, _ -> dialog.dismiss() }
    val dialog = builder.create()

    // Showing and styling are guarded together. If show() throws, for example on a finishing
    // activity, the exception is only recorded under the "NO_INET" tag.
    try {
        dialog.show()
        ReminderDialogs.styleButtons(dialog)
    } catch (e: Exception) {
        AppLogger.instance.recordException(e, "NO_INET")
    }
}

fun Activity.checkInternetOrShowDialog(): Boolean {
    // Returns the network state right away. The dialog is shown only when no network is found.
    val hasNetwork = NetworkUtils.isNetworkAvailable(this)

    if (!hasNetwork) {
        showNoInternetDialog()
    }

    return hasNetwork
}

fun WorkManager.hasUnfinishedWorkByTag(tag: String): Boolean {
    try {
        // get() blocks the calling thread until WorkManager answers. The result is true if any
        // work with this tag is in a state that is not finished.
        return getWorkInfosByTag(tag).get()
            .firstOrNull { !it.state.isFinished } != null
    } catch (e: Exception) {
        // Execution and interruption failures are printed and yield false. Every other exception
        // is rethrown to the caller.
        if (e is ExecutionException || e is InterruptedException) {
            e.printStackTrace()
        } else {
            throw e
        }
    }

    return false
}

/**
 * Recursively collects the views below the given ViewGroup whose `R.id.tag_id` tag equals the given value.
 * @param root: the parent ViewGroup
 * @param tag: the tag value to match
 * */
fun findViewsByTag(root: ViewGroup, tag: Any): List<View> {
    val views = mutableListOf<View>()

    // iterate through all child views
    for (i in 0 until root.childCount) {
        val child = root.getChildAt(i)
        // Tags are compared with equals. A matching ViewGroup is added without searching its
        // children, and only non-matching ViewGroups are searched deeper, so nested matches inside
        // a match are not returned.
        if (child.getTag(R.id.tag_id) == tag) {
            views.add(child)
        } else if (child is ViewGroup) {
            views.addAll(findViewsByTag(child, tag))
        } else {
            if (child.getTag(R.id.tag_id) != null && child.getTag(R.id.tag_id) == tag) {
                views.add(child)
            }
        }
    }

    return views
}

/**
 * Unlike showNoInternetDialog, show() here is not guarded, so calling it on a finishing activity
 * can throw to the caller.
 */
fun Activity.showTitledDialog(title: String) {
    val dialogBuilder = AlertDialog.Builder(this)
    dialogBuilder.setCustomTitle(ReminderDialogs.createTitleView(title, this))
    dialogBuilder.setMessage(getString(R.string.create_event_error_message, getString(R.string.app_base)))
    dialogBuilder.setPositiveButton(getString(R.string.ok_button)) { dialog, _ -> dialog.dismiss() }
    val dialog = dialogBuilder.create()
    dialog.show()
    ReminderDialogs.styleButtons(dialog)
}

/**
 * Returns a new bitmap with this image clipped to a centred circle and a white ring around it. It
 * returns null for a null or recycled bitmap, and the source is never modified.
 */
fun Bitmap?.addCircularBorder(borderWidth: Float): Bitmap? {
    if (this == null || isRecycled) {
        return null
    }

    // The border is added to each dimension once, not on both sides. A 100x80 bitmap with a 4 px
    // border gives a 104x84 canvas.
    val newWidth = width + borderWidth
    val newHeight = height + borderWidth

    val circularBitmap = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
    // The shader draws the source anchored at the canvas origin with edge pixels clamped, so the
    // extra border-width strip on the right and bottom repeats the edge pixels.
    val shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    val paint = Paint().apply {
        isAntiAlias = true
        this.shader = shader
    }

    val canvas = Canvas(circularBitmap)

    // The radius is half the shorter side, so the circle fits the canvas. For 104x84 that is
    // radius 42, centred at (52, 42).
    if (newWidth > newHeight) {
        canvas.drawCircle((newWidth / 2), (newHeight / 2), (newHeight / 2f), paint)
    } else {
        canvas.drawCircle((newWidth / 2), (newHeight / 2), (newWidth / 2f), paint)
    }

    // Draw white border
    paint.shader = null
    paint.style = Paint.Style.STROKE
    paint.color = Color.WHITE
    paint.strokeWidth = borderWidth
    val radius = if (newWidth > newHeight) (newHeight / 2f) else (newWidth / 2f)
    // A stroke is centred on its path, so inset by half the border width. With radius 42 and a 4
    // px border the stroke runs at radius 40, covering 38 to 42 and ending at the circle's edge.
    canvas.drawCircle((newWidth / 2), (newHeight / 2), radius - (borderWidth / 2), paint)

    return circularBitmap
}
