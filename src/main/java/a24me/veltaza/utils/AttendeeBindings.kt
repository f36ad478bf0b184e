/*
 * Static binding helpers, marked @JvmStatic so they can be called as plain static methods, for
 * attendee rows: a circular avatar loaded through Glide, a fade and a selected flag for selection,
 * and text labels. Both label setters choose between the attendee's email and a label from
 * buildAttendeeLabel. That label joins an optional name with a reply status whose text and color
 * come from the status code.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventAttendee
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.JvmStatic

object AttendeeBindings {

    @JvmStatic
    fun loadAvatar(imageView: ImageView, path: Any?) {
        // A null path returns before Glide is called, so the view keeps whatever image it already
        // shows.
        if (path == null) return
        try {
            Glide.with(imageView)
                .load(path)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        } catch (ignored: Exception) {
            // Loading errors are silently ignored.
        }
    }

    @JvmStatic
    fun animateSelectionAlpha(view: View, selected: Boolean) {
        // Selecting fades the view fully in over 500 ms; deselecting fades it fully out over 300
        // ms.
        view.animate()
            .alpha(if (selected) 1.0f else 0.0f)
            .setDuration(if (selected) 500L else 300L)
            .start()
    }

    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    fun setStatusOnlyLabel(textView: TextView, eventAttendee: EventAttendee) {
        // Only a present but empty name gets the status label. It is built with an empty name, so
        // it holds just the colored status at normal size. A null or non-empty name shows the
        // email instead.
        if (eventAttendee.aName != null && eventAttendee.aName?.length == 0) {
            textView.text = buildAttendeeLabel(textView.context, eventAttendee, "")
        } else {
            textView.text = eventAttendee.aEmail
        }
    }

    @JvmStatic
    fun setNameWithStatus(textView: TextView, eventAttendee: EventAttendee) {
        // A null name leaves the text untouched, an empty name falls back to the email, and any
        // other name gets the name plus the status.
        if (eventAttendee.aName != null) {
            if (eventAttendee.aName?.length == 0) {
                textView.text = eventAttendee.aEmail
            } else {
                textView.text = buildAttendeeLabel(textView.context, eventAttendee, eventAttendee.aName!!)
            }
        }
    }

    /**
     * Build the attendee label: the name followed by the reply status, with the status
     * colored and, when a name is present, shown in a smaller size.
     */
    private fun buildAttendeeLabel(
        context: Context,
        attendee: EventAttendee,
        aName: String,
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(aName)
        if (aName.length > 0) {
            ssb.append(" ")
        }
        // textLen marks where the status starts: with the name Team the builder holds "Team "
        // here, so textLen is 5.
        val textLen = ssb.length
        var replyText = ""
        var colorSpan: ForegroundColorSpan? = null
        // Status 1 is accepted in green, 2 is declined in red, and 0, 3 and 4 are pending in
        // amber. Any other code leaves replyText empty and colorSpan null.
        if (attendee.status == 1) {
            replyText = context.getString(R.string.accepted)
            colorSpan = ForegroundColorSpan(Color.GREEN)
        } else if (attendee.status == 2) {
            replyText = context.getString(R.string.declined)
            colorSpan = ForegroundColorSpan(Color.RED)
        } else if (attendee.status == 0 || attendee.status == 3 || attendee.status == 4) {
            replyText = context.getString(R.string.pending)
            colorSpan = ForegroundColorSpan(Color.parseColor("#e2ab4c"))
        }

        ssb.append(replyText, colorSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The 14 dp size (the dip flag is true) applies only after a name, from textLen to the
        // end. "Team " followed by an 8-character status gets the span over offsets 5 to 13.
        if (aName.length > 0) {
            ssb.setSpan(
                AbsoluteSizeSpan(14, true),
                textLen,
                ssb.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }
        return ssb
    }
}
