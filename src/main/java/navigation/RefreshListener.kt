/*
 * Single callback that asks its implementer to refresh.
 */
package navigation

interface RefreshListener {
    fun onRefresh()
}
