/*
 * RecyclerView smooth scroller whose scroll duration, in milliseconds, is one constant, so far
 * targets move faster per pixel than near ones.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothScroller(activity: FragmentActivity) : LinearSmoothScroller(activity) {
    override fun calculateTimeForScrolling(dx: Int): Int {
        return 200 // Fixed scroll time regardless of distance
    }
}
