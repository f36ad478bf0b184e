/*
 * Abstract Hilt fragment base for search tabs, keeping the last search text.
 */
package a24me.veltaza.mvvm.view.fragments.abstractFragments

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class SearchTabFragment : Hilt_SearchTabFragment() {
    var lastSearch = ""
}
