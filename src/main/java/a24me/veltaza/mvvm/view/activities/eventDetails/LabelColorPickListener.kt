/*
 * Previews a picked color in the add-label dialog: shows a circle on newLabelColor, tints it with
 * the display-mapped color and keeps a color string in the view's tag.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.databinding.AddLabelDialogBinding
import android.graphics.PorterDuff

class LabelColorPickListener(private val dialogBinding: AddLabelDialogBinding) : ColorManager.ColorPickListener {
    override fun onColorSelected(calendarColor: CalendarColor?) {
        dialogBinding.newLabelColor.setImageResource(R.drawable.shape_circle)
        dialogBinding.newLabelColor.setColorFilter(
                ColorManager.mapToDisplayColor(
                        calendarColor!!.color),
                PorterDuff.Mode.SRC_ATOP
        )
        // The tag stores the unmapped calendar color, while the tint above uses the mapped display
        // color.
        dialogBinding.newLabelColor.tag = DataConverterUtils.colorToString(calendarColor.color)
    }
}
