/*
 * Watches a view group's children: as each child is added, its text is looked up in items, and the
 * child is disabled and made unclickable when the flag at that index is false. Removals are
 * ignored.
 */
package a24me.veltaza.mvvm.viewmodel

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.f_2

class EventViewModelShowVeltazaDeleteDialog4 internal constructor(private val items: Array<String>, private val disabledItems: BooleanArray) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewRemoved(parent: View, child: View) {
    }

    override fun onChildViewAdded(parent: View, child: View) {
        val text = (child as f_2).text
        // item views whose flag is false are made inert
        val pos = listOf(*items).indexOf(text)
        // Duplicate texts use the first matching index. A text not found in items gives -1, and
        // the array read then throws.
        if (!disabledItems[pos]) {
            child.isEnabled = false
            child.isClickable = false
            child.setOnClickListener(null)
        }
    }
}
