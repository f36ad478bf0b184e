/*
 * Builds the search pager's pages from a search mode given once at construction. The list is
 * filled in init and never changes afterwards, so getCount and getItem only read it.
 */
package a24me.veltaza.mvvm.view.adapters.viewPagerAdapters

import a24me.veltaza.mvvm.view.activities.SearchVeltazaActivity
import a24me.veltaza.mvvm.view.fragments.search.EventsTab
import a24me.veltaza.mvvm.view.fragments.search.GroupsTab
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SearchTabAdapter(fm: FragmentManager, searchMode: Int) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    init {
        // searchMode is compared with MODE ordinals. BOTH gives three pages (events, then groups
        // with "1" and "3"), while GROUPS and EVENTS give one page each. Any other value leaves
        // the pager with no pages.
        if (searchMode == SearchVeltazaActivity.Companion.MODE.BOTH.ordinal) {
            fragments.add(EventsTab())
            fragments.add(GroupsTab.newInstance("1"))
            fragments.add(GroupsTab.newInstance("3"))
        } else if (searchMode == SearchVeltazaActivity.Companion.MODE.GROUPS.ordinal) {
            fragments.add(GroupsTab.newInstance("1"))
        } else if (searchMode == SearchVeltazaActivity.Companion.MODE.EVENTS.ordinal) {
            fragments.add(EventsTab())
        }
    }
}
