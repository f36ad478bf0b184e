/*
 * A vertical linear layout manager that switches off auto-measure while removal animations play.
 * An adapter observer turns the flag off on any removal. onItemsRemoved then waits a frame and
 * asks the item animator to call back once it is idle, which turns the flag back on and requests
 * layout. While the flag is off, onMeasure keeps the current size and asks for simple animations.
 */
package a24me.veltaza.customComponents.customViews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AnimationsLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Also serves as the auto-measure switch. It stays false from a removal until the item
     * animator reports that it is done.
     */
    private var animationsEnabled = true
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private val removalObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            animationsEnabled = false
        }
    }
    override fun isAutoMeasureEnabled(): Boolean {
        return animationsEnabled
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {

        // Removals turn animations off here, before onItemsRemoved schedules them back on. A null
        // new adapter is not observed.
        observedAdapter?.unregisterAdapterDataObserver(removalObserver)
        observedAdapter = newAdapter
        newAdapter?.registerAdapterDataObserver(removalObserver)
        // Clears every child view on an adapter swap, so the next layout starts empty.
        removeAllViews()
    }


    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        // Runs on the next animation frame, after the removal has scheduled its animations.
        postOnAnimation { enableAnimationsAfterRun(recyclerView, this) }
    }

    private fun enableAnimationsAfterRun(recyclerView: RecyclerView, layoutManager: AnimationsLayoutManager) {
        // ItemAnimator.isRunning with a listener calls back at once if nothing is animating,
        // otherwise when all animations end. A null itemAnimator throws here.
        recyclerView.itemAnimator!!.isRunning { reenableAnimations(layoutManager) }
    }

    private fun reenableAnimations(layoutManager: AnimationsLayoutManager) {
        layoutManager.animationsEnabled = true
        layoutManager.requestLayout()
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)
        // When auto-measure is off, the measured size is pinned to the current width and height.
        if (!isAutoMeasureEnabled) {
            requestSimpleAnimationsInNextLayout()
            setMeasuredDimension(width, height)
        }
    }
}
