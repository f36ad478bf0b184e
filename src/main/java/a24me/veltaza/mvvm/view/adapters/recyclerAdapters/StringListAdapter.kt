/*
 * Shows a fixed list of strings in a RecyclerView, one row per string, with an optional row
 * height, typeface and text size given at construction. Callers mark rows through
 * highlightPosition, which records the index and asks for only that row to be rebound. Binding
 * then colors recorded rows purple and all other rows white. Highlights only accumulate: nothing
 * in this adapter removes an index once it is added.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView.AUTO_SIZE_TEXT_TYPE_NONE
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.R
import app.databinding.SimpleStringItemBinding

class StringListAdapter(
    private val items: List<String>,
    private val rowSize: Int? = null,
    private val font: Typeface? = null, private val fontSizeInSp: Float? = null
) :
    RecyclerView.Adapter<SimpleStringItemHolder>() {


    private var toHighlight: Int = -1
    /**
     * Every position ever highlighted; the contains check keeps each index in the list at most
     * once.
     */
    private var toHighlightArr: MutableList<Int> = mutableListOf()
    fun highlightPosition(position: Int) {
        toHighlight = position

        if(!toHighlightArr.contains(position))
            toHighlightArr.add(position)

        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: SimpleStringItemHolder, position: Int) {
        holder.binding.text = items[position]

        // Both branches set a color because a recycled holder keeps the previous row's color, so a
        // plain row would otherwise stay purple.
        if (toHighlightArr.contains(position))
            holder.binding.textView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.purple_500
                )
            )
        else
            holder.binding.textView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white
                )
            )


        font?.let {
            holder.binding.textView.typeface = font
        }

        // Auto-sizing is switched off first, because while it is on the TextView ignores an
        // explicit text size.
        fontSizeInSp?.let {
            holder.binding.textView.setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE)
            holder.binding.textView.setTextSize(fontSizeInSp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleStringItemHolder {
        val binding = SimpleStringItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = SimpleStringItemHolder(binding)

        val lp: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // rowSize is taken as raw pixels; without it the row falls back to the _35sdp dimension.
        lp.height = rowSize ?: parent.resources.getDimensionPixelSize(R.dimen._35sdp)

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
