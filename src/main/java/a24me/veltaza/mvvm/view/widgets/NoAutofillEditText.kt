/*
 * An AppCompatEditText that reports AUTOFILL_TYPE_NONE, so autofill services skip it, and sets
 * 16dp padding on every side in init, replacing any padding that the XML style applied during
 * construction.
 */
package a24me.veltaza.mvvm.view.widgets

import a24me.veltaza.utils.WidgetDimensionUtils
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NoAutofillEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_NONE
    }

    init {
        val padding = WidgetDimensionUtils.dpToPx(16f, context).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
