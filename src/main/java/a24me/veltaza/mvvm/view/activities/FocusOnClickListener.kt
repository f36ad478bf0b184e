/*
 * A single shared stateless listener that gives focus to whichever view is clicked; a null view
 * throws.
 */
package a24me.veltaza.mvvm.view.activities

import android.view.View

object FocusOnClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        v!!.requestFocus()
    }
}
