package navigation

import a24me.veltaza.mvvm.model.SearchableDataModel

interface SearchResultsView {
    /**
     * A null result is allowed, and the index and count are read back separately.
     */
    fun showResult(result: SearchableDataModel?)
    fun getSelectedIndex(): Int
    fun getResultCount(): Int
}
