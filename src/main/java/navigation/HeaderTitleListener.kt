/*
 * Callback through which callers set a header's title text.
 */
package navigation

interface HeaderTitleListener {
    fun setHeaderTitle(title:String)
}
