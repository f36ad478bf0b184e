/*
 * A View.OnClickListener that forwards each click to ReminderDialogs.openTimePickerForward,
 * together with the fragment manager, the shared NotificationSetting holder, both counters and the
 * text view it was built with.
 */
package a24me.veltaza.utils

import android.view.View
import android.widget.TextView

import androidx.fragment.app.s_2

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

class ActionClickListener(
    val fragmentManager: s_2,
    val holder: Ref.ObjectRef<NotificationSetting?>,
    val firstCounter: AtomicInteger,
    val secondCounter: AtomicInteger,
    val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view is passed last and may be null.
        ReminderDialogs.openTimePickerForward(
            fragmentManager,
            holder,
            firstCounter,
            secondCounter,
            textView,
            view
        )
    }
}
