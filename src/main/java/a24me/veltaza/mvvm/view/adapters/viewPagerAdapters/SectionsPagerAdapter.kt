/*
 * Supplies a pager whose page titles and fragments come from the caller as two parallel
 * collections.
 */
package a24me.veltaza.mvvm.view.adapters.viewPagerAdapters

import a24me.veltaza.mvvm.view.fragments.ListDataFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SectionsPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String>,
    val items: List<ListDataFragment>
) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count is fixed at two, so only indices 0 and 1 of titles and items are ever read,
     * whatever their sizes.
     */
    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): ListDataFragment {
        val pairModel = items as List<ListDataFragment>
        return pairModel[position]
    }
}
