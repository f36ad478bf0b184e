/*
 * Shows a horizontal strip of OverlapModel items whose spacing comes from the view_overlap
 * dimension: the item decoration gets half of it and the adapter gets the full value. The init
 * block wires up the layout manager, the decoration and the adapter, then seeds four identical
 * placeholder items, which setItems later replaces through the adapter.
 */
package a24me.veltaza.customComponents.overlappingRecyclerView

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.OverlapModel
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import minolix.OverlapAdapter
import minolix.SpaceItemDecoration

class OverlappingRecyclerView (context: Context, attrs: AttributeSet?) : RecyclerView(context,attrs) {

    /**
     * Must stay declared above init, because Kotlin runs initializers in textual order and init
     * would otherwise read 0. With a view_overlap of 24 px, the decoration gets 12.
     */
    private val overlapRatio = 0.5f
    var adapter: OverlapAdapter

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Add an item decorator to handle the overlapping effect
        val space = (overlapRatio * resources.getDimensionPixelSize(R.dimen.view_overlap).toFloat()).toInt()
        addItemDecoration(SpaceItemDecoration(space))
        adapter = OverlapAdapter(
            resources.getDimensionPixelSize(R.dimen.view_overlap)
        )
        setAdapter(adapter)
        setItems(listOf(
            OverlapModel(R.drawable.ic_calendar_view),
            OverlapModel(R.drawable.ic_calendar_view),
            OverlapModel(R.drawable.ic_calendar_view),
            OverlapModel(R.drawable.ic_calendar_view)
        ))
    }

    fun setItems(items : List<OverlapModel>){
        adapter.updateItems(items)
    }
}
