/*
 * Shows the dialog's clear button while the label-name field holds text and hides it once the text
 * is empty.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.databinding.AddLabelDialogBinding

public class LabelNameTextWatcher(private val dialogBinding: AddLabelDialogBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
    override fun afterTextChanged(s: Editable) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // text comes and goes.
        if (s.toString().length > 0)
            dialogBinding.clearButton.visibility = View.VISIBLE
        else
            dialogBinding.clearButton.visibility = View.INVISIBLE
    }
}
