/*
 * Single callback that reports a search result as an integer.
 */
package a24me.veltaza.interfaces

interface SearchableInterface {
    fun foundItems(searchResponse: Int)
}
