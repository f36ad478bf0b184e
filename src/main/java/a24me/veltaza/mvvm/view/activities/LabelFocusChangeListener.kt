/*
 * Shows the label title's cursor only while the watched view has focus, applying each change 200
 * ms later through a Handler post.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.databinding.AddLabelDialogBinding
import android.os.Handler
import android.view.View

class LabelFocusChangeListener(private val dialogBinding: AddLabelDialogBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        Handler().postDelayed({ dialogBinding.labelTitle.isCursorVisible = hasFocus }, 200)
    }
}
