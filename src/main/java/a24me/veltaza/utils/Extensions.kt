/*
 * Extension and top-level helpers used across screens: input checks, margins in dp, circular
 * bitmap cropping, custom snackbars, dialogs, haptics, animations, WorkManager queries, and
 * permission or purchase gating. The JvmName annotation names the generated class ExtensionsKt, so
 * Java callers reach these as static methods on that class. Both snackbar builders inflate the
 * same my_snackbar layout and use getNavBarHeight to shift the bar's bottom margin. The helpers
 * keep no shared state and act only on their receiver and arguments. showHideDimmed searches views
 * on a background thread and animates them back on the UI thread.
 */
@file:JvmName("ExtensionsKt")

package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity
import a24me.veltaza.mvvm.view.activities.WebViewActivity
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.google.android.material.snackbar.Snackbar

import java.util.concurrent.ExecutionException

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Trimming drops every character up to and including space, so control characters go too, before
 * ViewUtils checks the email format.
 */
fun String.validateAsEmail(): Boolean = this.trim { it <= ' ' }.let{
	ViewUtils.isEmailValid(it)
}

/**
 * Returns true when the string is blank after trimming, for example "  " gives true and " a "
 * gives false.
 */
fun String.validateAsNotEmpty(): Boolean = TextUtils.isEmpty(this.trim { it <= ' ' })

/**
 * Each non-null argument is in dp and is converted to pixels. A null argument leaves that margin
 * unchanged. Nothing happens unless the view's params are MarginLayoutParams.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
	layoutParams<ViewGroup.MarginLayoutParams> {
		left?.run { leftMargin = dpToPx(this) }
		top?.run { topMargin = dpToPx(this) }
		right?.run { rightMargin = dpToPx(this) }
		bottom?.run { bottomMargin = dpToPx(this) }
	}
}

/**
 * The block runs only when the current params are an instance of T. Otherwise the call does
 * nothing, with no cast error.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
	if (layoutParams is T) block(layoutParams as T)
}

fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

/**
 * Returns the online state, so callers can stop when it is false. The dialog appears only when
 * offline.
 */
fun Activity.showNoInternetIfNeeded(): Boolean {
	val isOnline = NetworkUtils.isOnline(this)
	if (!isOnline) showNoInternet()
	return isOnline
}

/**
 * Draws the bitmap through a clamped shader into a circle on a canvas borderWidth larger, then
 * strokes a white ring inside its edge. Example: a 100x80 bitmap with borderWidth 2 gives a 102x82
 * result, radius 41 centered at (51, 41), and a ring of radius 40 and width 2 reaching the
 * circle's edge. Returns null for a null or recycled bitmap.
 */
fun Bitmap?.addWhiteBorder(borderWidth: Float = 2.0f): Bitmap? {
	if (this != null && !isRecycled) {
		val newW = width + borderWidth
		val newH = height + borderWidth
		val newBitmap = Bitmap.createBitmap(newW.toInt(), newH.toInt(), Bitmap.Config.ARGB_8888)
		val localCanvas = Canvas(newBitmap)

		val bitmapShader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		val imagePaint = Paint().apply {
			isAntiAlias = true
			shader = bitmapShader
		}

		// The radius is half the smaller side, so the circle fits both dimensions.
		val radius = if (newW > newH) newH / 2.0f else newW / 2.0f

		val cx = newW / 2.0f
		val cy = newH / 2.0f
		localCanvas.drawCircle(cx, cy, radius, imagePaint)
		imagePaint.apply {
			shader = null
			style = Paint.Style.STROKE
			color = Color.WHITE
			strokeWidth = borderWidth
		}

		localCanvas.drawCircle(newW / 2.0f, newH / 2.0f,
				radius - borderWidth / 2, imagePaint)

		return newBitmap
	} else return null
}


/**
 * Builds and shows an indefinite snackbar over the given view, or over the activity content, with
 * the custom layout added into it. The first button opens settings or requests both calendar
 * permissions. The second button only dismisses, and it is visible only when shouldTrackClose is
 * true.
 */
fun Fragment.showCalendarPermissionSnackBar(
	settingsViewModel: SettingsViewModel?,
	requestCode: Int,
	view: View? = null,
	shouldTrackClose: Boolean = false,
): Snackbar {
	val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT)
	val snackView = view ?: requireActivity().findViewById(android.R.id.content)
	val snackBar = Snackbar.make(snackView, R.string.no_access_to_your, Snackbar.LENGTH_INDEFINITE)
	val snackBarLayout = snackBar.view as ViewGroup
	val navBarHeight = getNavBarHeight(requireActivity())
	val snackBarParams = (snackBarLayout.layoutParams as FrameLayout.LayoutParams).apply {
		// A bottom margin of 50 minus the nav bar height, for example 50 - 126 = -76 px, moves the
		// bar down by about the nav bar's height.
		setMargins(0, 0, 0, (0 - navBarHeight) + 50)
	}
	snackBarLayout.layoutParams = snackBarParams
	snackBarLayout.setPadding(0, 0, 0, 0)
	snackBarLayout.layoutParams = snackBarParams
	val viewBottom = layoutInflater.inflate(R.layout.my_snackbar, null)

	viewBottom.findViewById<TextView>(R.id.first_text_view).setOnClickListener {
		// Settings opens only when a view model is present and calendarNeverAsk is false.
		// Otherwise calendar access is requested and the result arrives under
		// requestCode.
		if (settingsViewModel != null && !settingsViewModel.isCalendarSyncEnabled()) {
			activity?.openAppSettings()
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Runtime permission requests exist only from API 23. Below that the click just
				// dismisses.
				requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), requestCode)
			}
		}
		snackBar.dismiss()
	}

	viewBottom.findViewById<TextView>(R.id.second_text_view).apply{
		setOnClickListener {
			if (shouldTrackClose){
				// Records the time the user last saw this prompt, only when closing is tracked.
				settingsViewModel?.markLastSeenTime()
			}
			snackBar.dismiss()
		}
		visibility = if (shouldTrackClose){
			View.VISIBLE
		}else{
			View.GONE
		}
	}


	snackBarLayout.addView(viewBottom, params)

	snackBar.show()
	return snackBar

}

fun getNavBarHeight(context: Context): Int {

	// height of the system navigation bar from the platform dimension, 0 if it is not defined
	val resources: Resources = context.resources
	// Looks up the framework's own dimension by name.
	val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

	return if (resourceId > 0) {
		resources.getDimensionPixelSize(resourceId)
	} else {
		0
	}
}



/**
 * The view must have nonzero width and height, because createBitmap rejects zero sizes before the
 * try block. On API 26+ PixelCopy copies the view's window rectangle asynchronously, and the
 * callback runs only on SUCCESS. Older versions draw the view into the bitmap and call back at
 * once.
 */
fun View.getScreenshotFromView(activity: Activity, callback: (Bitmap) -> Unit) {
	val window = activity.window
	if (window != null) {

		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		val locationOfViewInWindow = IntArray(2)
		getLocationInWindow(locationOfViewInWindow);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				PixelCopy.request(
						window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + width,
						locationOfViewInWindow[1] + height), bitmap, { copyResult ->
					if (copyResult == PixelCopy.SUCCESS) {
						callback(bitmap)
					}
				},
						Handler())
			} else {
				val canvas = Canvas(bitmap)
				draw(canvas)
				callback(bitmap)
			}
		} catch (e: IllegalArgumentException) {
			e.printStackTrace()
			// PixelCopy may throw IllegalArgumentException, make sure to handle it
		}


	}
}

/**
 * Returns the snackbar without showing it, so the caller must call show(). The first button
 * carries cancelText and the second carries approveText.
 */
fun Activity.buildTwoButtonsSnack(snackText: String, approveText: String, cancelText: String, approveClickListener: View.OnClickListener, cancelClickListener: View.OnClickListener): Snackbar {
	val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT)
	val snackBar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE)
	val snackBarLayout = snackBar.view as ViewGroup
	val navBarHeight = getNavBarHeight(this)
	val snackBarParams = (snackBarLayout.layoutParams as FrameLayout.LayoutParams).apply {
		setMargins(0, 0, 0, (0 - navBarHeight) + 50)
	}
	snackBarLayout.layoutParams = snackBarParams
	snackBarLayout.setPadding(0, 0, 0, 0)
	snackBarLayout.layoutParams = snackBarParams
	val viewBottom = layoutInflater.inflate(R.layout.my_snackbar, null)
	viewBottom.findViewById<TextView>(R.id.message_text_view).text = snackText

	viewBottom.findViewById<TextView>(R.id.first_text_view).apply {
		text = cancelText
		setOnClickListener {
			snackBar.dismiss()
			// The listener runs 200 ms after dismiss starts, on the main looper, and receives the
			// clicked button view.
			Handler(Looper.getMainLooper()).postDelayed(Runnable {
				cancelClickListener.onClick(it)
			}, 200)
		}
	}
	viewBottom.findViewById<TextView>(R.id.second_text_view).apply {
		text = approveText
		setOnClickListener {
			snackBar.dismiss()
			Handler(Looper.getMainLooper()).postDelayed(Runnable {
				approveClickListener.onClick(it)
			}, 200)
		}
	}

	snackBarLayout.addView(viewBottom, params)

	return snackBar
}


/**
 * Blocks on the WorkManager future until the query finishes. Returns true when any work with the
 * tag is in a not-finished state such as enqueued, running or blocked. Execution and interruption
 * failures give false, and any other exception is rethrown.
 */
fun WorkManager.isAnyWorkScheduled(tag: String): Boolean {
	return try {
		val workInfoStatuses: List<WorkInfo> = getWorkInfosByTag(tag).get()
		val scheduled = workInfoStatuses.firstOrNull { !it.state.isFinished }
		scheduled != null
	} catch (e: Exception) {
		when (e) {
			is ExecutionException,
			is InterruptedException -> {
				e.printStackTrace()
				false
			}
			else -> throw e
		}
	}
}

fun Activity.showNoInternet() {
	val dialogBuilder = AlertDialog.Builder(this, R.style.DialogTheme)
	dialogBuilder.setCustomTitle(AlertUtils.generateTitleTv(getString(R.string.no_internet), this))
	dialogBuilder.setMessage(R.string.no_internet_message)
			.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
				dialog.dismiss()
			}
	val dialog = dialogBuilder.create()
	// If showing fails, the error is logged under NO_INET and the buttons are not recolored.
	try {
		dialog.show()
		AlertUtils.colorButtons(dialog)
	} catch (ex: Exception) {
		LoggingUtils.logError(ex, "NO_INET")
	}
}

fun View.vibrate() {
	try {
		// Reading the system haptic setting throws SettingNotFoundException when the setting is
		// absent. That case is caught and there is no vibration.
		val hapticFeedbackEnabled = Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED)
		// Only the value 1 vibrates, for 15 ms.
		if (hapticFeedbackEnabled == 1) {
			context.apply {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
					v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
				} else {
					@Suppress("DEPRECATION")
					val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
					v.vibrate(15)
				}
			}
		}
	} catch (e: Settings.SettingNotFoundException) {
		e.printStackTrace()
	}

}


/**
 * Returns whether the user is pro, so callers continue only on true. For non-pro users it opens
 * the purchase screen, with the active promo only while the current time is at or before
 * endPromoTime. The isProUser value must already be set, or the non-null assertion throws.
 */
fun Activity.tryProAction(userDataViewModel: UserDataViewModel, fromAction: String): Boolean {
	val proUser = userDataViewModel.isProUser().value!!
	if (!proUser) {
		val promoModel: PromoModel? = userDataViewModel.checkForActivePromo()
		LoggingUtils.logDebug("TRYPRO", "have promo? $promoModel")
		if (promoModel != null && System.currentTimeMillis() <= userDataViewModel.endPromoTime()) {
			MakePurchaseActivity.launchFromActivity(this, fromAction, 0, false, promoModel, screenType = userDataViewModel.userSession.sessionId)
		} else {
			MakePurchaseActivity.launchFromActivity(this, fromAction, screenType = userDataViewModel.userSession.sessionId)
		}
	}
	return proUser
}

fun Activity.showNeedUpdateDialog(title: String) {
	val dialogBuilder = AlertDialog.Builder(this)
	dialogBuilder.setCustomTitle(AlertUtils.generateTitleTv(title, this))
	// The message is formatted with the app name.
	dialogBuilder.setMessage(getString(R.string.need_update_app_message,getString(R.string.app_name)))
		.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
			dialog.dismiss()
		}
	val dialog = dialogBuilder.create()
	dialog.show()
	AlertUtils.colorButtons(dialog)
}


@Suppress("DEPRECATION")
fun isNavigationBarAvailable(): Boolean {
	// Returns true unless the device reports both hardware back and home keys.
	val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
	val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
	return !(hasBackKey && hasHomeKey)
}

fun debugToast(context: Context, s: String, enabledDebugToasts: Boolean) {
}

fun View.scaleUpDown(scaleTo: Float = 1.2f, animationEndListener: AnimationEndListener = object : AnimationEndListener {
	override fun onAnimationEnd(wasCanceled: Boolean) {}
}) {
	// Over 300 ms it scales to scaleTo while raising elevation to the elevation dimension, then
	// scales back to 1 with zero elevation. The end listener defaults to doing nothing.
	AdditiveAnimator().target(this@scaleUpDown).setDuration(300).scale(scaleTo).elevation(this@scaleUpDown.context.resources.getDimensionPixelSize(R.dimen.elevation).toFloat()).then().scale(1.0f).elevation(0f).addEndAction(animationEndListener).start()
}

fun RecyclerView.showHideDimmed(
	initialAlpha: Float,
	endAction: AnimationEndListener = object : AnimationEndListener {
		override fun onAnimationEnd(wasCanceled: Boolean) {}
	},
	pastEventAlpha: Float
) {
	doAsync {
		val views = ArrayList<View>()
		val viewsSmall= ArrayList<View>()
		// Matches views by content description. Views tagged DIMMED and SMALL are collected
		// separately.
		findViewsWithText(views, "DIMMED", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
		findViewsWithText(viewsSmall, "SMALL", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
		uiThread {
			if (views.isNotEmpty()) {
				// DIMMED views fade to full opacity and then, 2000 ms later, back to initialAlpha.
				// The same endAction is attached to both animations, so it can fire twice.
				AdditiveAnimator().targets(views).setDuration(300).alpha(1f).thenWithDelay(2000).alpha(
					initialAlpha
				).addEndAction(endAction).start()
			}
			if (viewsSmall.size > 0) {
				AdditiveAnimator().targets(viewsSmall).setDuration(300).alpha(
					pastEventAlpha
				).thenWithDelay(2000).alpha(
					initialAlpha
				).addEndAction(endAction).start()
			}

		}
	}
}




/**
 * Returns null when there is no primary navigation fragment. The first() call throws if that
 * fragment has no child fragments.
 */
fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
		primaryNavigationFragment?.childFragmentManager?.fragments?.first()

fun Fragment.launchWithPermissionCheckIfNeeded(permissionToCheck: String, title: String, message: String,
											   method: () -> Unit, canceListener: ReminderDialogs.OnCancelCallback?,
											   shouldExplain: Boolean, cancelBtn: String) {
	// Delegates to the Activity version and passes this fragment along, with cancelBtn as the
	// negative button text.
	requireActivity().launchWithPermissionCheckIfNeeded(
		permissionToCheck = permissionToCheck,
		title = title,
		message = message,
		method = method,
		canceListener = canceListener,
		fragment = this,
		negativeButton = cancelBtn,
		shouldExplain = shouldExplain
	)
}

/**
 * Resolves an https link to the deeplink host using only default handlers. The result is true only
 * when that link resolves to this package, so no resolution or another package gives false.
 */
fun Context.isOurAppDefault(): Boolean {
	val httpIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://" + getString(R.string.deeplink_host)))
	val resolveInfo = packageManager.resolveActivity(httpIntent, PackageManager.MATCH_DEFAULT_ONLY)
	val resolvedPackageName = if (resolveInfo?.activityInfo != null) {
		resolveInfo.activityInfo.packageName
	} else null
	return TextUtils.equals(packageName, resolvedPackageName)
}

/**
 * Inflates the menu into a popup anchored to this view, attaches the listener and shows it right
 * away.
 */
fun View.showPopup(menuResId: Int, listener: PopupMenu.OnMenuItemClickListener) = PopupMenu(context, this).apply {
	inflate(menuResId)
	setOnMenuItemClickListener(listener)
}.show()

/** Grows the view to [scale] and back, drawing the eye to it. */
fun View.pulse(scale: Float) {
	// The scale back to 1 starts only when the first 150 ms scale ends, so a pulse takes about 300
	// ms.
	animate().scaleX(scale).scaleY(scale).setDuration(150L).withEndAction {
		animate().scaleX(1f).scaleY(1f).setDuration(150L)
	}
}

/** Puts the text back to the normal (not bold or italic) style of its typeface. */
fun TextView.resetTextStyle() {
	// Building from the current typeface keeps its family and drops only bold or italic.
	setTypeface(android.graphics.Typeface.create(typeface, android.graphics.Typeface.NORMAL))
}
