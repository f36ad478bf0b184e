/*
 * View helpers used across screens: delayed keyboard show, hide and toggle; text checks; spans for
 * image badges, colored appended lines and group titles; fade-based button enabling and disabling;
 * and striped event drawing. isPendingFor and drawStripes both read the event's color list, so an
 * event with colors counts as pending and gets one stripe per color. The single stripePaint is
 * reused and reset on each drawStripes call, and keeps the last stripe's color between calls. The
 * functions at the end only forward to the helpers above under other names.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import androidx.core.graphics.ColorUtils
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.tan

object ViewUtils {

    /**
     * Tag for the log lines written by hideKeyboardForView.
     */
    private val TAG = ViewUtils::class.java.simpleName

    /**
     * The view takes focus first because the input method shows the keyboard for the focused view.
     */
    private fun showKeyboardNow(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * Runs on every frame of the disabling fade. It pins alpha at 0.5 and disables the view, so
     * the button stops taking clicks from the first frame.
     */
    private fun applyDimmedState(createButton: View, animation: ValueAnimator) {
        createButton.alpha = 0.5f
        createButton.isEnabled = false
    }

    /**
     * Runs on every frame of the enabling fade, pinning alpha at 1 and enabling the view from the
     * first frame.
     */
    private fun applyEnabledState(createButton: View, animation: ValueAnimator) {
        createButton.alpha = 1.0f
        createButton.isEnabled = true
    }

    /**
     * Pixels trimmed from each side of the rectangle before drawStripes clips to it.
     */
    private var strokeInset = 4f
    private var firstLetterPattern: Pattern = Pattern.compile("([^\\p{L}]*)(\\p{L})(.*)")

    /**
     * A null view is ignored. The work is posted 50 ms later on the view's own queue, so it runs
     * on the UI thread after this call returns.
     */
    fun showKeyboard(view: View?) {
        if (view != null) {
            view.postDelayed({
                showKeyboardNow(view)
            }, 50L)
        }
    }

    fun hideKeyboard(view: View?) {
        if (view != null) {
            view.postDelayed({
                hideKeyboardNow(view)
            }, 50L)
        }
    }

    /**
     * Unlike show and hide, this posts through a main-looper Handler with a 200 ms delay. A null
     * view is passed on, and toggleKeyboardNow then ignores it.
     */
    fun toggleKeyboard(view: View?) {
        Handler(Looper.getMainLooper()).postDelayed({
            toggleKeyboardNow(view)
        }, 200L)
    }

    fun containsHebrew(string: String?): Boolean {
        if (string == null) {
            return false
        }

        return string.toCharArray().any {
            it.code in 0x05D0 until 0x0700 // Hebrew letters through the end of the Arabic block
        }
    }

    private class CenteredImageSpan(
        private val proPic: Drawable,
        private val center: Boolean,
        private val moveUp: Boolean,
        private val offsetVal: Float
    ) : ImageSpan(proPic, ALIGN_BASELINE) {

        /**
         * In centered mode the drawable moves down so that its middle meets the middle of the font
         * height. With bottom 60, bounds bottom 40, intrinsic height 40 and font height 30, transY
         * is 60 - 40 - (15 - 20) = 25.
         */
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            if (center) {
                val b = drawable
                canvas.save()
                val transY: Int =
                    bottom - b.bounds.bottom - ((paint.fontMetricsInt.bottom - paint.fontMetricsInt.top) / 2 -
                            b.intrinsicHeight / 2)
                canvas.translate(x, transY.toFloat())
                b.draw(canvas)
                canvas.restore()
            } else {
                val b = drawable
                canvas.save()
                // Otherwise the offset is measured from the canvas origin, not from top or y. The
                // image shifts left by offsetVal of its width, and up by offsetVal of its height
                // only when moveUp is set: a 40 px wide image with 0.24 moves 9.6 px left.
                val transY = 0 - proPic.intrinsicHeight * if (moveUp) offsetVal else 0f
                canvas.translate(x - proPic.intrinsicWidth * offsetVal, transY)
                b.draw(canvas)
                canvas.restore()
            }
        }
    }


    fun isValidEmail(target: String): Boolean {
        // Empty input fails before the regex runs; otherwise the whole string must match the
        // platform email pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }

    fun underline(textView: TextView) {
        // ORs the flag in, so any other paint flags are kept.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun buildImageText(
        initialText: String,
        proPic: Drawable,
        moveUp: Boolean = false,
        offsetVal: Float = 0.24f,
        blank: String = " ",
        center: Boolean = false
    ): SpannableString {
        val ss: SpannableString
        // The blank, one space by default, gives the image its own character. The span covers only
        // the last character, so initialText plus blank must not be empty.
        val text = initialText + blank
        ss = SpannableString(text)
        // Bounds are set to the intrinsic size because ImageSpan draws the drawable within its
        // bounds.
        proPic.setBounds(0, 0, proPic.intrinsicWidth, proPic.intrinsicHeight)
        ss.setSpan(
            CenteredImageSpan(proPic, center, moveUp, offsetVal), text.length - 1, text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    fun isFoldable(context: Context): Boolean {
        // A true resource flag decides the result at once; otherwise the result is false.
        if (context.resources.getBoolean(R.bool.is_foldable)) {
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+
            // The hinge sensor check does not affect the result.
            val pm = context.packageManager
            pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
        }
        return false
    }

    fun setVisibilityIfChanged(view: View, state: Int) {
        // Writes only when the state differs, which skips a redundant visibility update.
        if(view.visibility != state) {
            view.visibility = state
        }
    }

    /**
     * text must not be null, because the span start uses text!!. Both spans start at the old
     * length and cover the newline plus the appended text: "Lunch" plus "Room 2" turns offsets 5
     * to 12 blue and 14 dp.
     */
    fun appendColoredLine(context: Context, text: CharSequence?, appendText: String): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            append("\n")
            append(appendText)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.td_blue)), text!!.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(14, true), text.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
    }

    fun buildGroupTitle(
        context: Context,
        group: Group,
        text: String?
    ): SpannableString {
        // Only verifiedStatus "2" gets the badge, centered with no offset, on the given text or
        // else the group name. Other groups show the name alone and ignore text.
        return if (group.verifiedStatus == "2") {
            val title = text ?: group.name ?: ""
            buildImageText(
                title,
                ContextCompat.getDrawable(context, R.drawable.ic_officially_verified_small)!!,
                offsetVal = 0f,
                center = true
            )
        } else {
            return SpannableString(group.name ?: "");

        }
    }

    fun capitalize(original: String?): String? {
        // Null and empty strings come back unchanged. Locale.ROOT keeps the upper-casing of the
        // first character independent of the device language, so "istanbul" becomes "Istanbul"
        // even under a Turkish locale.
        if (original.isNullOrEmpty()) {
            return original
        }
        return original.substring(0, 1).uppercase(Locale.ROOT) + original.substring(1)
    }


    fun isPendingFor(event24Me: Event24Me?, userId: String?): Boolean {
        if (event24Me == null || userId == null) return false

        // Any entry in the color list marks the event pending before any other check.
        if (!event24Me.getColorList().isEmpty()) {
            return true;
        }

        if (!event24Me.isVeltazaEvent) {
            // For non-Veltaza events only attendees count, and only with status 0 or 3.
            return event24Me.isAttendee() && (event24Me.getAttendeeStatus() == 3 || event24Me.getAttendeeStatus() == 0)
        }

        // Veltaza events are never pending without a participant map or when confirmation is "0"
        // or empty.
        if (event24Me.getParticipantStatus() == null || event24Me.requestConfirmation == "0" || event24Me.requestConfirmation?.isEmpty() == true) return false

        // A null requestConfirmation passes the check above. The user is then pending with no
        // entry, an empty status, or status "4"; an entry for this user with status "1" gives
        // false.
        val myStatus = event24Me.getParticipantStatus()?.get(userId)
        return myStatus == null || myStatus.status.isNullOrEmpty() || myStatus.status == "4"
    }

    fun getMeasureUnitName(context: Context, measureType: String): String {
        val choiceCodes = AppConfig.ChoiceCodes

        // Codes come from AppConfig.ChoiceCodes. Any unknown code yields the meters string, just
        // as the meters code does.
        return when(measureType) {
            choiceCodes.yards -> context.getString(R.string.yard)
            choiceCodes.miles -> context.getString(R.string.miles)
            choiceCodes.meters -> context.getString(R.string.meters)
            choiceCodes.kilometers -> context.getString(R.string.abbr_kmeters)
            else -> context.getString(R.string.meters)
        }
    }

    private const val stripeGap = 15
    private val stripePaint = Paint()
    /**
     * Horizontal run of a 60-degree stripe over one gap: 15 × tan 60° is about 25.98 px.
     */
    private val stripeSlant = (stripeGap * tan(Math.toRadians(60.0))).toFloat()

    fun drawStripes(canvas: Canvas, rectF: RectF, alpha: Int, event24Me: Event24Me?) {
        if(event24Me == null) {
            return
        }

        // A copy of rectF, so the caller's rectangle is not changed; the stripes are clipped to
        // this inset copy.
        val activeRect = RectF(rectF).apply {
            left += strokeInset
            top += strokeInset
            right -= strokeInset
            bottom -= strokeInset
        }

        val colorList = event24Me.getColorList()
        stripePaint.strokeWidth = stripeGap.toFloat()
        canvas.save()
        canvas.clipRect(activeRect)
        activeRect.apply {
            left -= stripeSlant
            top -= stripeSlant
            bottom += stripeSlant
            right += stripeSlant
        }

        // Without colors the stripe count follows the longer side: a 300 by 100 rectangle gives
        // lineCount 20, and because the loop starts at 1, 19 stripes. With colors lineCount is
        // size plus one, so each color is drawn once, in list order.
        val maxLines = if (rectF.height() > rectF.width()) rectF.height() else rectF.width()
        var lineCount = (maxLines / stripeGap).toInt()
        if(colorList.isNotEmpty()) {
            lineCount = colorList.size + 1
        }
        for (i in 1 until lineCount) {
            // Stripe i starts i × 30 px above the bottom edge and meets the bottom i × 51.96 px in
            // from the side. Every stripe therefore has the same slope, and they are 30 px apart
            // vertically.
            val offset = i * stripeSlant * 2
            val color: Int
            if(colorList.isNotEmpty()) {
                color = colorList[i - 1]
            } else {
                // Without a color list, each stripe uses the event's mapped color darkened by
                // blending in 10% black.
                val initialColor = event24Me.getMappedColor()
                color = ColorUtils.blendARGB(initialColor, Color.BLACK, 0.1f)
            }
            // The caller's alpha replaces the color's own alpha; only the red, green and blue
            // parts are kept.
            stripePaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))

            // Any character in containsHebrew's range in the event name anchors the stripes at the
            // left edge instead of the right.
            if (containsHebrew(event24Me.name)) {
                // Hebrew: stripes from top left to bottom right
                canvas.drawLine(
                    rectF.left,
                    rectF.bottom - (i * stripeGap * 2f),
                    rectF.left + offset,
                    rectF.bottom,
                    stripePaint
                )
            } else {
                // Default: stripes from top right to bottom left
                canvas.drawLine(
                    rectF.right,
                    rectF.bottom - (i * stripeGap * 2f),
                    rectF.right - offset,
                    rectF.bottom,
                    stripePaint
                )
            }
        }
        // Restores the canvas saved before clipping, so later drawing on it is not clipped.
        canvas.restore()
    }

    /**
     * Inserts the style text before every "src" found after index 0, in attributes or plain text
     * alike. Each earlier insertion shifts later positions by 19, the length of the inserted text.
     * In "<img src=a><img src=b>" the second src, at 16, is therefore written at 35.
     */
    fun addImageWidthStyle(content: String):String{
        val stringBuilder=StringBuilder(content)
        var currentIndex = 0
        var insertedItems = 0
        while (currentIndex != -1) {
            currentIndex = content.indexOf("src", currentIndex + 1)
            if(currentIndex != -1) {
                stringBuilder.insert(currentIndex + insertedItems*(19), "style=\"width:100%\" ")
            }
            insertedItems++
        }
        return stringBuilder.toString()
    }

    fun disableButtonWithFade(createButton: View) {
        // The isEnabled guard keeps a repeat call from fading a button that is already disabled.
        // The 250 ms set on the AnimatorSet applies to its single animator.
        if (createButton.isEnabled) {
            val animator = ObjectAnimator.ofFloat(createButton, "alpha", 1.0f, 0.5f)
            animator.addUpdateListener { animation -> applyDimmedState(createButton, animation) }
            animator.repeatCount = 0
            val animatorSet = AnimatorSet()
            animatorSet.duration = 250
            animatorSet.play(animator)
            animatorSet.start()
        }
    }

    fun enableButtonWithFade(createButton: View) {
        // Mirrors the disabling fade: only a disabled button is faded back to full alpha and
        // enabled.
        if (!createButton.isEnabled) {
            val animator = ObjectAnimator.ofFloat(createButton, "alpha", 0.5f, 1.0f)
            animator.addUpdateListener { animation -> applyEnabledState(createButton, animation) }
            animator.repeatCount = 0 // How many time the animation should repeat. -1 if you want to loop forever
            val animatorSet = AnimatorSet()
            animatorSet.duration = 250 // Set in ms
            animatorSet.play(animator)
            animatorSet.start()
        }
    }

    fun withLeftToRightMark(name: String?): String {
        // Prefixes U+200E, the left-to-right mark, so mixed-direction text starts left to right. A
        // null name gives the mark followed by "null".
        return "\u200E" + name
    }

    fun hideKeyboardForActivity(activity: Activity){
        // When nothing has focus, currentFocus!! throws, and the empty catch absorbs it, so the
        // call then does nothing.
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        try{
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }catch (e: Exception){

        }
    }

    fun hideKeyboardForView(view: View?) {
        if(view == null) {
            return
        }
        AppLogger.instance.logMessage(TAG,  "showKeyboard: hide called")
        // Focus is taken before hiding and cleared afterwards, leaving the view unfocused. A
        // failure to hide is logged, and focus is still cleared.
        view.requestFocus()
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try{
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }catch (e: Exception){
            Log.e(TAG,  "showKeyboard: ex hide "+Log.getStackTraceString(e))
        }
        view.clearFocus()
    }

    private fun hideKeyboardNow(v: View) {
        val imm: InputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for the view's window without touching focus, unlike
        // hideKeyboardForView.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun toggleKeyboardNow(view: View?) {
        if (view != null) {
            view.requestFocus()
            val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view takes focus, then the keyboard is toggled with SHOW_FORCED using the
            // application window token.
            imm.toggleSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
        }
    }

    // Older names callers use for the members above.
    fun capitalizeFirstLetter(original: String?): String? = capitalize(original)
    fun updateVisibilityIfNeeded(view: View, state: Int) = setVisibilityIfChanged(view, state)
    fun showKeyboardDelayed(view: View?) = showKeyboard(view)
    fun showKeyboardForEditText(view: View?) = showKeyboard(view)
    fun hideKeyboardDelayed(view: View?) = hideKeyboard(view)
    fun hideKeyboardFromEditText(view: View?) = hideKeyboardForView(view)
    fun toggleKeyboardDelayed(view: View?) = toggleKeyboard(view)
    fun isEmailValid(target: String): Boolean = isValidEmail(target)
    fun underlineTextView(textView: TextView) = underline(textView)
    /**
     * These text variants only test containsHebrew's character range; the Context overload reads
     * the layout direction instead.
     */
    fun isRtl(text: String?): Boolean = containsHebrew(text)
    fun isRtlText(text: String?): Boolean = containsHebrew(text)
    fun isRtl(context: Context): Boolean = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    fun checkForExtraStyle(event24Me: Event24Me?, userId: String?): Boolean = isPendingFor(event24Me, userId)
    fun drawPendingMask(canvas: Canvas, rectF: RectF, alpha: Int, event24Me: Event24Me?) = drawStripes(canvas, rectF, alpha, event24Me)
}
