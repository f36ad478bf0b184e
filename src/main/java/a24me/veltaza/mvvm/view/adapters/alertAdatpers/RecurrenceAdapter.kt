/*
 * Shows the recurrence choices as a single-choice list of radio buttons, where some rows can be
 * disabled. The chosen row is tracked in a local SparseBooleanArray and also written to the
 * caller's AtomicInteger, so the caller can read the choice after the list closes. Each getView
 * call rebinds a row from that state. A click goes through selectItem, which updates both stores
 * and redraws the list.
 */
package a24me.veltaza.mvvm.view.adapters.alertAdatpers

import a24me.veltaza.R
import a24me.veltaza.utils.AppLogger
import android.annotation.SuppressLint
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.concurrent.atomic.AtomicInteger

class RecurrenceAdapter(
    private val items: Array<CharSequence>,
    private val disabledItems: BooleanArray,
    private val selectedIndex: AtomicInteger
) :
    BaseAdapter() {

    /**
     * Maps a row position to its checked state. Positions that were never put read back as false.
     */
    private val sparse: SparseBooleanArray = SparseBooleanArray(3)
    private val TAG = this::class.java.simpleName

    init {
        // Marks the caller's starting index as checked so that the first bind shows it. For
        // example, a selectedIndex of 2 makes row 2 checked.
        sparse.put(selectedIndex.get(), true)
    }

    /**
     * Unchecks every other index, publishes the new index through the shared AtomicInteger, then
     * redraws. The redraw lets the radio buttons in recycled rows show the single new choice.
     */
    private fun selectItem(index: Int, view: View?) {
        val max = count
        // Covers indices 0 through count inclusive.
        for (i in 0..max) if (i != index) sparse.put(i, false)
        selectedIndex.set(index)
        sparse.put(index, true)
        notifyDataSetChanged()
    }



    override fun getItem(position: Int): CharSequence {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // Inflates with no parent, which the SuppressLint annotation accepts. The holder is
            // stored in the view's tag so a recycled view can skip the findViewById lookups.
            view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_recurrence, null)
            holder = ViewHolder(view)
            holder.tv = view.findViewById(R.id.tvDisplayName)
            holder.checker = view.findViewById(R.id.recurrenceRadioButton)
            holder.root = view.findViewById<View>(R.id.root) as ConstraintLayout
            view.tag = holder

        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        try {
            holder.tv?.text = getItem(position)
            holder.checker?.text = getItem(position)
            // Disabled rows can be neither used nor clicked, so selectItem never runs for them.
            holder.checker?.isEnabled = !disabledItems[position]
            holder.checker?.isClickable = !disabledItems[position]
            // Checked state is read from sparse on every bind, so a recycled view never keeps the
            // state of the row it showed before.
            holder.checker?.isChecked = sparse.get(position)

            // The listener is replaced on each bind so that it captures this row's position and
            // not the one the recycled view last held.
            holder.checker?.setOnClickListener { v -> selectItem(position, v) }

        } catch (e: Exception) {
            // Any failure while binding is logged. The row is still returned, possibly only partly
            // bound.
            AppLogger.instance.logError(TAG, e, TAG)
        }

        return view
    }

    class ViewHolder(private val containerView: View?) {
        var checker: RadioButton? = null
        var tv: TextView? = null
        var root: ConstraintLayout? = null
    }
}
