package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.DateUtils2
import a24me.veltaza.utils.ReminderDialogs
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import navigation.ReminderSelectionListener

fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Collapses the selection to position 0 so the clicked link is not left
                // highlighted; the cast relies on the SPANNABLE buffer set below.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Only the first occurrence of each link text is linked, so that text must appear in the
        // current text.
        val startIndexOfLink = text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setLinkTextColor(ContextCompat.getColor(context, R.color.orange_main_24me))
    // Without a movement method, clicks never reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Zero means at event time, or the reminder date for all-day events; positive is minutes before,
 * and negative shows the after-event text.
 */
fun setReminderText(textView: TextView, minutes: Int, allDay: Boolean = false) {
    if (minutes == 0) {
        textView.setText(if (allDay) R.string.on_date_reminder else R.string.at_time_of_event)
    } else if (minutes > 0) {
        if (!allDay) {
            textView.setText(textView.context.getString(
                R.string.before_reminder_format_2, DateUtils2.formatReminderDuration(minutes, textView.context)))
        } else {
            textView.setText(DateUtils2.formatAllDayReminder(textView.context, minutes))
        }
    } else {
        textView.setText(textView.context.getString(R.string.after_event))
    }
}

fun showReminderDialog(
    activity: FragmentActivity,
    selectReminderInterface: ReminderSelectionListener,
    userDataViewModel: UserDataViewModel,
    existing: List<EventReminder>? = null,
    cancelListener: ReminderDialogs.OnCancelCallback? = null,
    allDay: Boolean = false
) {
    ReminderDialogs.showSelectReminderDialog(
        activity,
        null,
        selectReminderInterface,
        existing,
        true,
        allDay,
        cancelListener,
        userDataViewModel
    )
}
