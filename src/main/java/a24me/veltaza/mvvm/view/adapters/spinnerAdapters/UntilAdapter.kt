/*
 * Backs a spinner that lists full labels in its dropdown and, when closed, shows the shorter label
 * from shortObjects for the chosen position. For special events, the dropdown row at position 2 is
 * collapsed to one pixel high, which effectively hides it while its item stays in the adapter. A
 * missing short label is logged through AppLogger instead of crashing, and the row then keeps
 * whatever text its layout provides.
 */
package a24me.veltaza.mvvm.view.adapters.spinnerAdapters

import a24me.veltaza.utils.AppLogger
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import a24me.veltaza.R

class UntilAdapter(
    private val isSpecialEvent: Boolean,
    context: Context,
    resource: Int,
    objects: Array<String>,
    private var shortObjects: Array<String>
) : ArrayAdapter<String?>(context, resource, objects) {
    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val TAG = javaClass.simpleName

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Rows are inflated fresh on every call, so a collapsed height at position 2 never leaks
        // into another row.
        val row: View = layoutInflater.inflate(R.layout.item_no_padding_spinner, parent, false)
        val textView: TextView = row.findViewById<View>(android.R.id.text1) as TextView
        textView.text = getItem(position)

        when (position) {
            2 -> {
                //hide this item
                if (isSpecialEvent) {
                    val layoutParams: ViewGroup.LayoutParams = row.getLayoutParams()
                    layoutParams.height = 1
                }
            }
        }

        return row
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View = layoutInflater.inflate(R.layout.item_syp_no_padding, parent, false)
        val textView: TextView = row.findViewById<View>(android.R.id.text1) as TextView
        // shortObjects can be shorter than objects; an index out of range is caught here and
        // logged.
        try {
            textView.text = shortObjects[position]
        } catch (e: Exception) {
            AppLogger.instance.logError(TAG, e, TAG)
        }

        return row
    }
}
