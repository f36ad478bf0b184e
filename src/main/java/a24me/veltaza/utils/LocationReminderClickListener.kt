/*
 * Forwards a click to ReminderDialogs.showLengthMenu with the clicked view and everything given at
 * construction, including the Ref.ObjectRef unit holder that the caller and the menu share.
 */
package a24me.veltaza.utils

import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Ref

class LocationReminderClickListener(val context: Context, val reminder: LocationReminder?, val selectedLengthUnit: Ref.ObjectRef<String>, val labelView: TextView, val slider: Slider, val valueView: TextView): View.OnClickListener {
    override fun onClick(v: View) {
        ReminderDialogs.showLengthMenu(context,reminder, selectedLengthUnit, labelView, slider, valueView,v)
    }
}
