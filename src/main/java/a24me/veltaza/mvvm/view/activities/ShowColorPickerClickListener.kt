/*
 * Opens the activity's colorManager picker when the add-label dialog's color view is tapped, then
 * shows the chosen color in that view. The value it puts in the view's tag becomes the label's
 * color when AddLabelClickListener creates the label.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.AddLabelDialogBinding
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.utils.DataConverterUtils
import android.graphics.PorterDuff
import android.view.View

class ShowColorPickerClickListener(private val activity: EventDetailActivity,
                                   private val dialogBinding: AddLabelDialogBinding): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.colorManager.showColorPicker(activity, object : ColorManager.ColorPickListener {
            // The preview shows the display color, while the tag stores the value from
            // colorToString, which AddLabelClickListener reads back.
            override fun onColorSelected(color: CalendarColor?) {
                // The filled circle replaces circle_outline so the SRC_ATOP filter tints the whole
                // shape.
                dialogBinding.newLabelColor.setImageResource(R.drawable.ic_circle)
                // A null color from the picker throws here.
                dialogBinding.newLabelColor.setColorFilter(ColorManager.mapToDisplayColor(color!!.color), PorterDuff.Mode.SRC_ATOP)
                dialogBinding.newLabelColor.tag = DataConverterUtils.colorToString(color.color)
            }
        }, null)
    }

}
