package navigation

/** Told how many items a search shows. */
interface SearchResultListener {
    fun onSearchResultCountChanged(amount: Int)
}
