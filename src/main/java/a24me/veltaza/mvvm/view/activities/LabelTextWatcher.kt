/*
 * Toggles the add-label button from the title text: it is visible when the text has at least one
 * character.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.databinding.AddLabelDialogBinding
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class LabelTextWatcher(private val dialogBinding: AddLabelDialogBinding) : TextWatcher{
    override fun afterTextChanged(s: Editable) {
        if(s.toString().isNotEmpty()) {
            dialogBinding.addBtn.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // text appears or is cleared.
            dialogBinding.addBtn.visibility = View.INVISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
