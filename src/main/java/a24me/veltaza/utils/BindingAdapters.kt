/*
 * Binding adapters that let layout XML fade a view, load a circle-cropped image with Glide and
 * show an event attendee's name or email with a colored status label. Both attendee adapters use
 * one shared builder. With a non-empty name, the name line carries the name plus status and the
 * email line shows the email. With an empty name, the name line shows the email and the email line
 * shows the bare status.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import com.bumptech.glide.Glide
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

import androidx.databinding.BindingAdapter

import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.JvmStatic

class BindingAdapters {
    companion object {
        @JvmStatic
        @BindingAdapter("app:alphaWithAnim")
        fun setAlphaWithAnim(view: View, selected: Boolean) {
            // Fades in over 500 ms when selected and out over 300 ms otherwise; alpha 0 hides the
            // view but keeps its layout space.
            view.animate()
                .alpha(if (selected) 1.0f else 0.0f)
                .setDuration(if (selected) 500L else 300L)
                .start()
        }

        @JvmStatic
        @BindingAdapter("app:loadPic")
        fun loadPicBy(imageView: ImageView, path: Any?) {
            // Any exception from Glide is swallowed, and a null path leaves the current image
            // unchanged.
            try {
                if (path != null) {
                    Glide.with(imageView)
                        .load(path).apply(RequestOptions.circleCropTransform())
                        .into(imageView)
                }
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        @BindingAdapter("app:attendeeStatusForName")
        fun showStatusFName(textView: TextView, eventAttendee: EventAttendee) {
            // A null name leaves the text untouched.
            eventAttendee.aName?.apply {
                if (this.isEmpty()) {
                    textView.text = eventAttendee.aEmail
                } else {
                    textView.text = getAttendeeStatusAsString(textView.context, eventAttendee, this)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("app:attendeeStatusForEmail")
        fun showStatusFEmail(textView: TextView, eventAttendee: EventAttendee) {
            // With a null or non-empty name this falls through and shows the email.
            eventAttendee.aName?.apply {
                if (this.isEmpty()) {
                    textView.text = getAttendeeStatusAsString(textView.context, eventAttendee, "")
                    return
                }
            }
            textView.text = eventAttendee.aEmail
        }

        private fun getAttendeeStatusAsString(
            context: Context,
            eventAttendee: EventAttendee,
            name: String
        ): SpannableStringBuilder {
            // For name "Ann" and status 2, this yields "Ann " followed by the declined string in
            // red. start marks the index just after the space.
            val result = SpannableStringBuilder(name)
            if (name.isNotEmpty()) result.append(" ")
            val start = result.length
            var span: ForegroundColorSpan? = null
            val status = when (eventAttendee.status) {
                1 -> {
                    span = ForegroundColorSpan(Color.GREEN)
                    context.getString(R.string.accepted)
                }
                2 -> {
                    span = ForegroundColorSpan(Color.RED)
                    context.getString(R.string.declined)
                }
                // Statuses 0, 3 and 4 share the pending label and color.
                0, 3, 4 -> {
                    span = ForegroundColorSpan(Color.parseColor("#e2ab4c"))
                    context.getString(R.string.pending)
                }
                else -> ""
            }
            result.append(status, span, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The 14dp size covers only the status text and is skipped for the bare status, which
            // keeps the view's own size.
            if (name.isNotEmpty())
                result.setSpan(
                    AbsoluteSizeSpan(14, true),
                    start,
                    result.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            return result
        }
    }
}
