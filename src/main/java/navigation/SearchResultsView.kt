package navigation

import a24me.veltaza.mvvm.model.SearchableDataModel

interface SearchResultsView {
    /**
     * The picked result; the index and count are read back separately.
     */
    fun onResultSelected(result: SearchableDataModel)
    fun getSelectedIndex(): Int
    fun getResultCount(): Int
}
