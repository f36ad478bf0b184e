/*
 * RichTextEditor themed from app colours that defaults to sans-serif and ignores multi-touch
 * input.
 */
package a24me.veltaza.customComponents.richTextEditor

import a24me.veltaza.R
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import net.dankito.richtexteditor.android.RichTextEditor

class RobotoRichEditTextEditor : RichTextEditor {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEditorFontColor(ContextCompat.getColor(context,R.color.text))
        setEditorBackgroundColor(ContextCompat.getColor(context,R.color.environment))
        // attrs must be non-null, because a null value throws here. The font and background
        // colours are set before the XML attributes are applied.
        applyAttributes(context,attrs!!)
    }

    override fun getDefaultFontFamily(): String {
        return "sans-serif"
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events with two or more pointers are consumed without reaching the editor.
        return if (event.pointerCount == 1){
            super.onTouchEvent(event)
        } else true
    }


}
