/*
 * Backs a spinner whose closed state is a fixed item_change_view layout. Its dropdown lists labels
 * from objects, each with the icon in resIds at the same index, so both arrays must have equal
 * length. setSelectedPosition records an index and triggers a redraw. getDropDownView then marks
 * that row as selected so its own highlight replaces the default one. Item ids are the icon
 * resource ids.
 */
package a24me.veltaza.mvvm.view.adapters.spinnerAdapters

import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.WidgetDimensionUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import a24me.veltaza.R

class CurrentViewAdapter(
    context: Context,
    resource: Int,
    private val objects: Array<String>,
    private var resIds: IntArray,
    private val userDataViewModel: UserDataViewModel
) :
    ArrayAdapter<String?>(context, resource, objects) {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItem(position: Int): String {
        return objects[position]
    }

    /**
     * -1 means no row is highlighted until setSelectedPosition is called.
     */
    private var mSelectedIndex: Int = -1

    /**
     * Sets the current selected position and repaints the dropdown view with the highlights
     *
     * @param position [Integer]
     */
    fun setSelectedPosition(position: Int) {
        mSelectedIndex = position
        notifyDataSetChanged()
    }

    /**
     * Sets the icon image and other attributes during the dropdown
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A new row is inflated on every call and convertView is ignored, so no state from an
        // earlier row carries over.
        val row: View = layoutInflater.inflate(R.layout.item_no_padding_spinner, parent, false)
        val textView: TextView = row.findViewById<View>(android.R.id.text1) as TextView
        val checkView: View = row.findViewById(R.id.spinner_check_view)

        // The icon goes at the end side of the text: on the left in right-to-left layouts, on the
        // right otherwise.
        if (getContext().resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            textView.setCompoundDrawablesWithIntrinsicBounds(resIds[position], 0, 0, 0)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIds[position], 0)
        }

        // Only the row whose label equals the sync_to_device string shows the check view; the
        // label text is set the same way in both branches.
        if (getItem(position) == parent.context.getString(R.string.sync_to_device)) {
            textView.text = getItem(position)
            checkView.visibility = View.VISIBLE
        } else {
            checkView.visibility = View.GONE
            textView.text = getItem(position)
        }

        textView.isSelected =
            mSelectedIndex == position // Highlight the selected item, dismiss default highlight
        // 40dp is converted to pixels for the screen density to space the icon from the text,
        // while the padding below is given in raw pixels.
        textView.compoundDrawablePadding = WidgetDimensionUtils.dpToPx(
            40f,
            context
        )
            .toInt()
        textView.setPadding(16, 16, 16, 16)

        return row
    }

    /**
     * The id is the icon resource at the same index, so two rows that share an icon also share an
     * id.
     */
    override fun getItemId(position: Int): Long {
        return resIds[position].toLong()
    }

    /**
     * Inflates the view shown while the spinner is closed
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Every position shows the same closed layout; no label from objects is put into it.
        val row: View = layoutInflater.inflate(R.layout.item_change_view, parent, false)

        return row
    }
}
